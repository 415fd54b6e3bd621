/*
 * Stores the full argument set of one management screen composable and repeats the call when
 * Compose invokes it with a composer and boxed flags. Both screens take the same controller,
 * settings, relay information, callback, modifier and two ints, so one class serves both. The
 * selector chosen at construction decides whether the relay settings screen or the status screen
 * is composed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

/**
 * Composes the relay settings screen or the status screen, picked by {@code selector}.
 */
public final class ManagementScreenContent implements Function2 {
    public final int selector;
    public final RelayManagementController controller;
    public final RelaySettings settings;
    public final RelayInformation information;
    public final Function0 callback;
    public final Modifier modifier;
    /**
     * changed and defaults are forwarded unaltered on every call. The flags given to invoke are a
     * separate value, unboxed anew each time.
     */
    public final int changed;
    public final int defaults;

    public ManagementScreenContent(RelayManagementController controller, RelaySettings settings, RelayInformation information, Function0 callback, Modifier modifier, int changed, int defaults, int selector) {
        this.selector = selector;
        this.controller = controller;
        this.settings = settings;
        this.information = information;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // Selector 0 composes the relay settings screen; any other value composes the status
        // screen.
        switch (this.selector) {
            case 0:
                return ManagementRelaySettingsScreenKt.relaySettingsScreenContent(this.controller, this.settings, this.information, this.callback, this.modifier, this.changed, this.defaults, (Composer) composer, ((Integer) flags).intValue());
            default:
                return ManagementStatusScreenKt.statusScreenContent(this.controller, this.settings, this.information, this.callback, this.modifier, this.changed, this.defaults, (Composer) composer, ((Integer) flags).intValue());
        }
    }
}
