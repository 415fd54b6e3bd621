/*
 * A three-argument callback that forwards two captured objects, two flags, the receiver, the
 * composer and the unboxed changed Integer to either ManagementStatusScreenKt.statusContent or
 * RelaySelectionScreenKt.pickerRowToggle. It returns that function's result.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class StatusOrSelectionContent implements Function3 {
    public final int variant;
    /**
     * primary and secondary change type with variant: a RelayManagementController and a
     * RelayInformation for 0, and two Function0 callbacks otherwise.
     */
    public final Object primary;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Object secondary;

    public StatusOrSelectionContent(Object primary, boolean firstFlag, boolean secondFlag, Object secondary, int variant) {
        this.variant = variant;
        this.primary = primary;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object receiver, Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                // The receiver is cast to Modifier for variant 0 but to RowScope otherwise, so the
                // caller must supply the type the selected branch expects.
                return ManagementStatusScreenKt.statusContent((RelayManagementController) this.primary, this.firstFlag, this.secondFlag, (RelayInformation) this.secondary, (Modifier) receiver, (Composer) composer, ((Integer) changed).intValue());
            default:
                return RelaySelectionScreenKt.pickerRowToggle((Function0) this.primary, this.firstFlag, this.secondFlag, (Function0) this.secondary, (RowScope) receiver, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
