/*
 * Holds a RelayProfileUiState and renders one of two lazy-list items from it when Compose calls
 * invoke() with a LazyItemScope, a Composer and an int. Field 0 shows profileSectionItem, and any
 * other value shows profileDetailsItem.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileUiState;

public final class RelayProfileItemLambda implements Function3 {
    public final RelayProfileUiState capturedMediaLabel;
    // Selects which composable invoke() runs.
    public final int field;

    public RelayProfileItemLambda(RelayProfileUiState relayProfileUiState, int i) {
        this.field = i;
        this.capturedMediaLabel = relayProfileUiState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        int i = this.field;
        LazyItemScope item = (LazyItemScope) p1;
        Composer composer = (Composer) p2;
        // Auto-unboxing here throws NullPointerException if p3 is null. All three casts run before
        // the switch, so a wrong type fails no matter which item is chosen.
        int intValue = (Integer) p3;
        RelayProfileUiState state = this.capturedMediaLabel;
        switch (i) {
            case 0:
                return RelayProfileDashboardKt.profileSectionItem(state, item, composer, intValue);
            default:
                return RelayProfileDashboardKt.profileDetailsItem(state, item, composer, intValue);
        }
    }
}
