/*
 * Captures one TierObject and exposes it as composable content taking a scope, a Composer and
 * changed flags. Kind 0 renders tierRowContent inside a FlowRowScope, and any other kind renders
 * tierRowLabel inside a RowScope.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.TierObject;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

public final class TierCellContent implements Function3 {
    public final int kind;
    public final TierObject tier;

    public TierCellContent(TierObject tier, int kind) {
        this.kind = kind;
        this.tier = tier;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scope, Object composer, Object changed) {
        // The scope cast depends on kind. Passing a RowScope to a kind-0 instance, or a
        // FlowRowScope to any other kind, throws ClassCastException unless the object implements
        // both interfaces.
        switch (this.kind) {
            case 0:
                return ManagementUsersTiersScreenKt.tierRowContent(this.tier, (FlowRowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            default:
                return ManagementUsersTiersScreenKt.tierRowLabel(this.tier, (RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
