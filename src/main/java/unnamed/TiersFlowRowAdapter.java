/*
 * Function3 taking a FlowRowScope, a Composer and an int, which passes the captured tier list and
 * MutableState to one of two ManagementUsersTiersScreenKt row composables.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

public final class TiersFlowRowAdapter implements Function3 {
    public final List tiers;
    public final MutableState state;
    public final int kind;

    public TiersFlowRowAdapter(List tiers, MutableState state, int kind) {
        this.kind = kind;
        this.tiers = tiers;
        this.state = state;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object intValue) {
        // kind 0 selects personTierFlowRow and every other value selects personTierChipRow. In
        // both cases the int must be a non-null Integer so it can be unboxed.
        if (kind == 0) {
            return ManagementUsersTiersScreenKt.personTierFlowRow(
                    tiers, state, (FlowRowScope) scope, (Composer) composer, ((Integer) intValue).intValue());
        }

        return ManagementUsersTiersScreenKt.personTierChipRow(
                tiers, state, (FlowRowScope) scope, (Composer) composer, ((Integer) intValue).intValue());
    }
}
