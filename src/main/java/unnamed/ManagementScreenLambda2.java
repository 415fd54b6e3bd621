/*
 * Holds the captured values for three content composables: chat settings, relay settings and
 * search options. It forwards them together with the receiver, Composer and int supplied when
 * invoked. Each constructor fixes the selector and fills a shared set of slots, and invoke casts
 * those slots back in the order its target expects. The same field therefore holds values of
 * different types depending on which constructor built the instance.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.data.SearchOptions;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementScreenLambda2 implements Function3 {
    /**
     * Set only by the constructors, to 0, 1 or 2; the default branch serves 2.
     */
    public final int $arity;
    /**
     * Shared slots. controller is a RelayManagementController for 0 and 1 but the SearchOptions
     * for 2. settings is a RelaySettings or the search String. extra is a Function1, a
     * RelayInformation or a MutableState, depending on the selector.
     */
    public final Object controller;
    public final boolean enabled;
    public final Function1 onUpdate;
    public final Object settings;
    public final Object extra;
    public final boolean flag;

    /**
     * Selector 0: the first Function1 becomes onUpdate and the second goes to extra, which
     * chatSettingsContent receives right after flag.
     */
    public ManagementScreenLambda2(Function1 function1, Function1 function12, RelaySettings relaySettings, RelayManagementController relayManagementController, boolean z, boolean z2) {
        this.$arity = 0;
        this.controller = relayManagementController;
        this.enabled = z;
        this.onUpdate = function1;
        this.settings = relaySettings;
        this.flag = z2;
        this.extra = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.$arity) {
            case 0:
                return ManagementChatScreenKt.chatSettingsContent(this.enabled, (RelayManagementController) this.controller, this.onUpdate, (RelaySettings) this.settings, this.flag, (Function1) this.extra, (Modifier) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                // Here onUpdate moves to the last captured position, after flag, whereas in case 0
                // it follows the controller.
                return ManagementRelaySettingsScreenKt.relaySettingsContent(this.enabled, (RelayManagementController) this.controller, (RelaySettings) this.settings, (RelayInformation) this.extra, this.flag, this.onUpdate, (Modifier) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return SearchScreenKt.searchOptionsContent((SearchOptions) this.controller, this.onUpdate, (MutableState) this.extra, this.enabled, (String) this.settings, this.flag, (AnimatedVisibilityScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }

    /**
     * Selector 1: the RelayInformation is stored in extra, so relaySettingsContent reads it from
     * that slot.
     */
    public ManagementScreenLambda2(Function1 function1, RelayInformation relayInformation, RelaySettings relaySettings, RelayManagementController relayManagementController, boolean z, boolean z2) {
        this.$arity = 1;
        this.enabled = z;
        this.controller = relayManagementController;
        this.settings = relaySettings;
        this.extra = relayInformation;
        this.flag = z2;
        this.onUpdate = function1;
    }

    /**
     * Selector 2 reuses controller for the SearchOptions and settings for the String, so those
     * field names do not describe the values in this mode.
     */
    public ManagementScreenLambda2(SearchOptions searchOptions, Function1 function1, MutableState mutableState, boolean z, String str, boolean z2) {
        this.$arity = 2;
        this.controller = searchOptions;
        this.onUpdate = function1;
        this.extra = mutableState;
        this.enabled = z;
        this.settings = str;
        this.flag = z2;
    }
}
