/*
 * Binds a snapshot state map and two State values to a single String callback. The callback calls
 * one of two RelayProfileDashboardKt functions with those three values and the incoming String,
 * and returns that function's result.
 */
package unnamed;

import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.RelayProfileDashboardKt;

public final class ProfileStringHandler implements Function1 {
    /**
     * 0 selects resolveRelayNote and any other value selects buildRelayNote. The argument must be
     * a String or null, or the cast throws.
     */
    public final int variant;
    public final SnapshotStateMap stateMap;
    public final State firstState;
    public final State secondState;

    public ProfileStringHandler(SnapshotStateMap stateMap, State firstState, State secondState, int variant) {
        this.variant = variant;
        this.stateMap = stateMap;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                return RelayProfileDashboardKt.resolveRelayNote(this.stateMap, this.firstState, this.secondState, (String) value);
            default:
                return RelayProfileDashboardKt.buildRelayNote(this.stateMap, this.firstState, this.secondState, (String) value);
        }
    }
}
