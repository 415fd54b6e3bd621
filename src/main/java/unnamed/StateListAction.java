/*
 * Packages a SnapshotStateList and a MutableState into a no-argument Function0 so UI code can
 * trigger a RelayProfileDashboardKt routine later. The mode picks one of twenty-five routines.
 * Every branch passes the same two captured objects in the same order, list then state, and
 * returns the routine's result unchanged. No argument is supplied at call time, so everything a
 * routine uses beyond these two references must come from elsewhere.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.RelayProfileDashboardKt;

// 0-arg Function wrapper: binds a SnapshotStateList and a MutableState and invokes
// the dashboard action picked by mode.
public final class StateListAction implements Function0 {
    /**
     * Values 0 to 23 select explicit routines; 24 and any other value fall to finishListUpdate.
     */
    public final int mode;
    /**
     * Held by reference and passed on every invoke, so repeated calls act on the same list and
     * state objects.
     */
    public final SnapshotStateList list;
    public final MutableState state;

    public StateListAction(SnapshotStateList itemsList, MutableState userState, int mode) {
        this.mode = mode;
        this.list = itemsList;
        this.state = userState;
    }

    @Override
    public final Object invoke() {
        // Reads the field directly on each call; since mode is final, one instance always runs the
        // same routine.
        switch (this.mode) {
            case 0:
                return RelayProfileDashboardKt.clearSelectionState(this.list, this.state);
            case 1:
                return RelayProfileDashboardKt.clearSnapshotList(this.list, this.state);
            case 2:
                return RelayProfileDashboardKt.clearNoteList(this.list, this.state);
            case 3:
                return RelayProfileDashboardKt.clearRelayList(this.list, this.state);
            case 4:
                return RelayProfileDashboardKt.applyListUpdate(this.list, this.state);
            case 5:
                return RelayProfileDashboardKt.updateListItems(this.list, this.state);
            case 6:
                return RelayProfileDashboardKt.onItemsRefreshed(this.list, this.state);
            case 7:
                return RelayProfileDashboardKt.removeFromSnapshotList(this.list, this.state);
            case 8:
                return RelayProfileDashboardKt.syncListWithState(this.list, this.state);
            case 9:
                return RelayProfileDashboardKt.refreshListFromState(this.list, this.state);
            case 10:
                return RelayProfileDashboardKt.onListItemsCleared(this.list, this.state);
            case 11:
                return RelayProfileDashboardKt.onEditItemsCleared(this.list, this.state);
            case 12:
                return RelayProfileDashboardKt.restoreListState(this.list, this.state);
            case 13:
                return RelayProfileDashboardKt.handleListAction(this.list, this.state);
            case 14:
                return RelayProfileDashboardKt.resetListAndState(this.list, this.state);
            case 15:
                return RelayProfileDashboardKt.modifyListState(this.list, this.state);
            case 16:
                return RelayProfileDashboardKt.resetListSelection(this.list, this.state);
            case 17:
                return RelayProfileDashboardKt.clearBookList(this.list, this.state);
            case 18:
                return RelayProfileDashboardKt.clearRecentItems(this.list, this.state);
            case 19:
                return RelayProfileDashboardKt.clearPendingList(this.list, this.state);
            case 20:
                return RelayProfileDashboardKt.onListFilterReset(this.list, this.state);
            case 21:
                return RelayProfileDashboardKt.clearListAndState(this.list, this.state);
            case 22:
                return RelayProfileDashboardKt.dismissItemFromList(this.list, this.state);
            case 23:
                return RelayProfileDashboardKt.commitListState(this.list, this.state);
            // The default also catches out-of-range modes such as -1, so they run finishListUpdate
            // rather than failing.
            default:
                return RelayProfileDashboardKt.finishListUpdate(this.list, this.state);
        }
    }
}
