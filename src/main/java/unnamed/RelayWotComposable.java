/*
 * Renders one of two Wot screen composables from a stored controller and settings plus the
 * composer and change bits, with the target picked by an integer code.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class RelayWotComposable implements Function2 {
    public final int kind;
    public final RelayManagementController controller;
    public final RelaySettings settings;

    public RelayWotComposable(RelayManagementController controller, RelaySettings settings, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        Composer composer1 = (Composer)composer;
        // The change bits must arrive as an Integer, because null fails when unboxed.
        int intValue = ((Integer)changed).intValue();
        // Only code 0 reaches ManagementWotScreenKt.l. Any other value goes to r.
        switch (kind) {
            case 0:
                return ManagementWotScreenKt.l(controller, settings, composer1, intValue);
            default:
                return ManagementWotScreenKt.r(controller, settings, composer1, intValue);
        }
    }
}
