/*
 * Supplies composable content for header, message and settings entries on the chat, IP, relay
 * settings and WoT management screens. Each instance captures a controller, an update callback and
 * relay settings, and each call forwards them with the item, composer and change flags to one
 * renderer chosen by kind. Every renderer here but one expects a LazyItemScope as the item.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.WotSettings;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

// Shared item-content lambda for management screens; kind selects the target.
public final class ManagementLazyItemRenderer implements Function3 {
    /**
     * Kind 0 is the chat header, 1 chat messages, 2 the IP header, 3 the relay settings header and
     * 4 WoT settings; any other value renders the WoT header.
     */
    public final int kind;
    public final RelayManagementController controller;
    public final Function1 onUpdate;
    public final RelaySettings settings;

    /**
     * Both constructors fill the same four fields and differ only in whether the callback or the
     * settings comes second, so callers must follow the order of the overload they pick.
     */
    public ManagementLazyItemRenderer(RelayManagementController relayManagementController, Function1 callback, RelaySettings relaySettings, int kind) {
        this.kind = kind;
        this.controller = relayManagementController;
        this.onUpdate = callback;
        this.settings = relaySettings;
    }

    @Override
    public final Object invoke(Object item, Object composer, Object changed) {
        switch (this.kind) {
            default: {
                return ManagementWotScreenKt.headerItemContent(this.controller, this.onUpdate, this.settings, (LazyItemScope)item, (Composer)composer, (Integer)changed);
            }
            // Kind 4 is the only branch whose item is cast to WotSettings rather than
            // LazyItemScope, and it passes the settings before the callback.
            case 4: {
                return ManagementWotScreenKt.wotSettingsContent(this.controller, this.settings, this.onUpdate, (WotSettings)item, (Composer)composer, (Integer)changed);
            }
            case 3: {
                return ManagementRelaySettingsScreenKt.headerItemContent(this.controller, this.onUpdate, this.settings, (LazyItemScope)item, (Composer)composer, (Integer)changed);
            }
            case 2: {
                return ManagementIpScreenKt.headerItemContent(this.controller, this.onUpdate, this.settings, (LazyItemScope)item, (Composer)composer, (Integer)changed);
            }
            case 1: {
                return ManagementChatScreenKt.messagesItemContent(this.controller, this.onUpdate, this.settings, (LazyItemScope)item, (Composer)composer, (Integer)changed);
            }
            // Kind 0 falls through the empty case to the chat header call after the switch.
            case 0: 
        }
        return ManagementChatScreenKt.headerItemContent(this.controller, this.onUpdate, this.settings, (LazyItemScope)item, (Composer)composer, (Integer)changed);
    }

    /**
     * Same fields as the first constructor with settings and callback swapped in the parameter
     * list.
     */
    public ManagementLazyItemRenderer(RelayManagementController relayManagementController, RelaySettings relaySettings, Function1 callback, int kind) {
        this.kind = kind;
        this.controller = relayManagementController;
        this.settings = relaySettings;
        this.onUpdate = callback;
    }
}
