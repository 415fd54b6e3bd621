/*
 * Captures two values and a variant so that a no-argument function can later call one of three
 * static helpers with them. The stored objects are cast only when invoke runs, so their types must
 * match the chosen variant.
 */
package tools.relay.relaytools.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredActionSupplier implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    /**
     * Holds a SnapshotStateList for variants 0 and 1 and a Function1 for any other variant. The
     * second field is a MutableState or a PickerFilter to match.
     */
    public final Object first;
    public final Object second;

    public DeferredActionSupplier(int i, Object obj, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return RelayProfileDashboardKt$RelayProfileDashboard$2$1.openSettingsScreen((SnapshotStateList) this.first, (MutableState) this.second);
            case 1:
                return RelayProfileDashboardKt$RelayProfileDashboard$2$1.openRelayManagementScreen((SnapshotStateList) this.first, (MutableState) this.second);
            // Any variant other than 0 and 1 calls this helper with the function and filter stored
            // at construction.
            default:
                return RelaySelectionScreenKt.selectPickerFilter((Function1) this.first, (PickerFilter) this.second);
        }
    }
}
