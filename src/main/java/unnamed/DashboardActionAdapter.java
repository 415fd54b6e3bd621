/*
 * Binds a coroutine scope, list state, snapshot item list and mutable state into a no-argument
 * callback. Each call hands all four to one of four dashboard actions picked by mode. The same
 * captured objects are passed every time, so state changed by one call is seen by the next.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.ui.RelayProfileDashboardKt;

public final class DashboardActionAdapter implements Function0 {
    // selects which dashboard action runs
    public final int mode;
    public final CoroutineScope scope;
    public final LazyListState listState;
    public final SnapshotStateList items;
    public final MutableState state;

    public DashboardActionAdapter(CoroutineScope coroutineScope, LazyListState lazyListState, SnapshotStateList snapshotStateList, MutableState mutableState, int mode) {
        this.mode = mode;
        this.scope = coroutineScope;
        this.listState = lazyListState;
        this.items = snapshotStateList;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Modes 0 to 2 pick refresh, reset and reload; 3 and every other value, negatives
        // included, fall through to clear.
        switch (this.mode) {
            case 0:
                return RelayProfileDashboardKt.onRefreshDashboard(this.scope, this.listState, this.items, this.state);
            case 1:
                return RelayProfileDashboardKt.onResetDashboard(this.scope, this.listState, this.items, this.state);
            case 2:
                return RelayProfileDashboardKt.onReloadDashboard(this.scope, this.listState, this.items, this.state);
            default:
                return RelayProfileDashboardKt.onClearDashboard(this.scope, this.listState, this.items, this.state);
        }
    }
}
