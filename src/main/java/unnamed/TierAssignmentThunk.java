/*
 * Defers a handler call for one TierAssignment, passing the assignment and a MutableState to
 * ManagementUsersTiersScreenKt. Variant 0 calls onTierAssignmentEdit and any other value
 * onTierAssignmentRemove.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.data.TierAssignment;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

public final class TierAssignmentThunk implements Function0 {
    public final TierAssignment assignment;
    /**
     * Held by reference and passed as is, so any write the handler makes is seen by other holders
     * of the same state.
     */
    public final MutableState state;
    public final int variant;

    public TierAssignmentThunk(TierAssignment assignment, MutableState state, int variant) {
        this.variant = variant;
        this.assignment = assignment;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ManagementUsersTiersScreenKt.onTierAssignmentEdit(this.assignment, this.state);
            default:
                return ManagementUsersTiersScreenKt.onTierAssignmentRemove(this.assignment, this.state);
        }
    }
}
