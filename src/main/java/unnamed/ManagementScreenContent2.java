/*
 * Captures the arguments of one of three management screen functions and replays them as a
 * (Composer, Integer) function. invoke unboxes the second argument, then forwards every captured
 * field, the composer and that value to the chat, events or IP screen function that variant
 * selects. It returns whatever that function returns.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementScreenContent2 implements Function2 {
    /**
     * 0 selects ManagementChatScreenKt, 1 selects ManagementEventsScreenKt, and any other value
     * selects ManagementIpScreenKt.
     */
    public final int variant;
    public final RelayManagementController controller;
    public final RelaySettings settings;
    public final Function0 onBack;
    public final Modifier modifier;
    /**
     * changedFlags and defaultFlags are fixed at construction and passed through unchanged; only
     * the Integer given to invoke differs between calls.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ManagementScreenContent2(RelayManagementController controller, RelaySettings settings, Function0 onBack, Modifier modifier, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.controller = controller;
        this.settings = settings;
        this.onBack = onBack;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument must be a non-null Integer: another type throws ClassCastException
        // and null throws NullPointerException on unboxing, before any screen function runs.
        int intValue = ((Integer) changed).intValue();
        switch (this.variant) {
            case 0:
                return ManagementChatScreenKt.recomposeManagementChatScreen(this.controller, this.settings, this.onBack, this.modifier, this.changedFlags, this.defaultFlags, (Composer) composer, intValue);
            case 1:
                return ManagementEventsScreenKt.renderManagementEventsScreen(this.controller, this.settings, this.onBack, this.modifier, this.changedFlags, this.defaultFlags, (Composer) composer, intValue);
            default:
                return ManagementIpScreenKt.recomposeManagementIpScreen(this.controller, this.settings, this.onBack, this.modifier, this.changedFlags, this.defaultFlags, (Composer) composer, intValue);
        }
    }
}
