/*
 * Reacts to a String by passing it, along with nine captured values, to one of ten static
 * dashboard functions picked by an integer code. The fields hold references to the same view
 * model, states, list and manager the caller holds. Anything a target writes into them is
 * therefore seen wherever else those objects are read.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.RecentSearchManager;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

public final class RelayProfileDashboardAction implements Function1 {
    public final int kind;
    public final RelayProfileViewModel viewModel;
    public final MutableState loading;
    public final MutableState error;
    public final RecentSearchManager manager;
    public final String pubkey;
    public final MutableState tabState;
    public final MutableState sortState;
    public final SnapshotStateList items;
    public final MutableState filterState;

    /**
     * The code is the last parameter. The other nine are stored as given and forwarded in this
     * same order on every call.
     */
    public RelayProfileDashboardAction(RelayProfileViewModel viewModel, MutableState loading, MutableState error, RecentSearchManager manager, String pubkey, MutableState tabState, MutableState sortState, SnapshotStateList items, MutableState filterState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.loading = loading;
        this.error = error;
        this.manager = manager;
        this.pubkey = pubkey;
        this.tabState = tabState;
        this.sortState = sortState;
        this.items = items;
        this.filterState = filterState;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        // Every branch passes identical arguments and only the target differs. For example, code 5
        // calls RelayProfileDashboardKt.b1.
        switch (kind) {
            case 0:
                // A non-String argument throws ClassCastException, while null passes the cast and
                // is forwarded as null.
                return RelayProfileDashboardKt.M1(viewModel, loading, error, manager, pubkey, tabState, sortState, items, filterState, (String)object);
            case 1:
                return RelayProfileDashboardKt.U0(viewModel, loading, error, manager, pubkey, tabState, sortState, items, filterState, (String)object);
            case 2:
                return RelayProfileDashboardKt.C0(viewModel, loading, error, manager, pubkey, tabState, sortState, items, filterState, (String)object);
            case 3:
                return RelayProfileDashboardKt.u3(viewModel, loading, error, manager, pubkey, tabState, sortState, items, filterState, (String)object);
            case 4:
                return RelayProfileDashboardKt.t4(viewModel, loading, error, manager, pubkey, tabState, sortState, items, filterState, (String)object);
            case 5:
                return RelayProfileDashboardKt.b1(viewModel, loading, error, manager, pubkey, tabState, sortState, items, filterState, (String)object);
            case 6:
                return RelayProfileDashboardKt.a4(viewModel, loading, error, manager, pubkey, tabState, sortState, items, filterState, (String)object);
            case 7:
                return RelayProfileDashboardKt.M2(viewModel, loading, error, manager, pubkey, tabState, sortState, items, filterState, (String)object);
            case 8:
                return RelayProfileDashboardKt.H3(viewModel, loading, error, manager, pubkey, tabState, sortState, items, filterState, (String)object);
            // Code 9 and any code outside 0 to 8 end up here.
            default:
                return RelayProfileDashboardKt.N4(viewModel, loading, error, manager, pubkey, tabState, sortState, items, filterState, (String)object);
        }
    }
}
