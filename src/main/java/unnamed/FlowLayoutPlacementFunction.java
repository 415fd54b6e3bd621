/*
 * Binds a FlowLayoutOverflowState and a FlowLineMeasurePolicy into a one-argument function over a
 * Placeable. invoke forwards to one of two static helpers on FlowLayoutOverflowState.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowLayoutOverflowState;
import androidx.compose.foundation.layout.FlowLineMeasurePolicy;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class FlowLayoutPlacementFunction implements Function1 {
    public final int kind;
    public final FlowLineMeasurePolicy policy;
    public final FlowLayoutOverflowState state;

    public FlowLayoutPlacementFunction(FlowLayoutOverflowState flowLayoutOverflowState, FlowLineMeasurePolicy flowLineMeasurePolicy, int i) {
        this.kind = i;
        this.state = flowLayoutOverflowState;
        this.policy = flowLineMeasurePolicy;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 goes to b and every other value goes to a. Both helpers receive the same state,
        // policy and Placeable, and invoke returns their result.
        switch (this.kind) {
            case 0:
                return FlowLayoutOverflowState.b(this.state, this.policy, (Placeable) obj);
            default:
                return FlowLayoutOverflowState.a(this.state, this.policy, (Placeable) obj);
        }
    }
}
