/*
 * Binds a list of options, a selected String, a flag and a RelayManagementController to a
 * composable body for a single-choice segmented button row. It forwards them together with the row
 * scope, Composer and Integer supplied to invoke.
 */
package unnamed;

import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class SegmentedButtonRowLambda implements Function3 {
    public final int variant;
    public final boolean flag;
    public final RelayManagementController controller;
    public final List options;
    public final String selected;

    /**
     * The variant picks the screen: 0 routes to the management chat screen's m and any other value
     * to the relay settings screen's e; both take the same argument order.
     */
    public SegmentedButtonRowLambda(List options, String selected, boolean flag, RelayManagementController controller, int variant) {
        this.variant = variant;
        this.options = options;
        this.selected = selected;
        this.flag = flag;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int variant = this.variant;
        List options = this.options;
        RelayManagementController controller = this.controller;
        String selected = this.selected;
        boolean flag = this.flag;
        SingleChoiceSegmentedButtonRowScope singleChoiceSegmentedButtonRowScope = (SingleChoiceSegmentedButtonRowScope) p1;
        Composer composer = (Composer) p2;
        // The cast and unboxing throw if p3 is not a non-null Integer, before any target runs.
        int intValue = (Integer) p3;
        switch (variant) {
            case 0:
                return ManagementChatScreenKt.m(options, selected, flag, controller, singleChoiceSegmentedButtonRowScope, composer, intValue);
            default:
                return ManagementRelaySettingsScreenKt.e(options, selected, flag, controller, singleChoiceSegmentedButtonRowScope, composer, intValue);
        }
    }
}
