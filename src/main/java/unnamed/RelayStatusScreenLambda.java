/*
 * Binds one RelayStatus to one of four ManagementStatusScreenKt composables, chosen by an int at
 * construction. invoke passes that status along with the receiver scope, Composer and int supplied
 * at call time.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.RelayStatus;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;

public final class RelayStatusScreenLambda implements Function3 {
    /**
     * 0 renders chips in a FlowRowScope. Every other value uses a LazyItemScope, and any value
     * outside 0 to 2 reaches storeSection.
     */
    public final int switching_field;
    public final RelayStatus status;

    public RelayStatusScreenLambda(RelayStatus relayStatus, int i) {
        this.switching_field = i;
        this.status = relayStatus;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.switching_field;
        RelayStatus relayStatus = this.status;
        switch (i) {
            case 0:
                return ManagementStatusScreenKt.subsystemChips(relayStatus, (FlowRowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return ManagementStatusScreenKt.relaySection(relayStatus, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return ManagementStatusScreenKt.subsystemsSection(relayStatus, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return ManagementStatusScreenKt.storeSection(relayStatus, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
