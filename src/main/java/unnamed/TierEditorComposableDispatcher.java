/*
 * Shares one SnapshotStateMap among five tier editor field sections, composing the section
 * selected by kind each time it is invoked with a Composer and a boxed changed Integer. Every
 * branch gets the same map instance, which holds the editor's values.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class TierEditorComposableDispatcher implements Function2 {

    /**
     * Passed by reference to whichever section is composed; a new instance is not created per
     * branch.
     */
    public final SnapshotStateMap stateMap;
    // Selects which tier editor section is composed.
    public final int kind;

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        int changed = ((Integer) changedObject).intValue();
        SnapshotStateMap stateMap = this.stateMap;
        // Kinds 0 to 3 compose the rate limit, behaviour multiplier, size limit and created-at
        // limit fields; kind 4 and any other value compose the subscription limits.
        switch (kind) {
            case 0:
                return TierEditorScreenKt.rateLimitFields(stateMap, composer, changed);
            case 1:
                return TierEditorScreenKt.behaviorMultiplierFields(stateMap, composer, changed);
            case 2:
                return TierEditorScreenKt.sizeLimitsFields(stateMap, composer, changed);
            case 3:
                return TierEditorScreenKt.createdAtLimitFields(stateMap, composer, changed);
            default:
                return TierEditorScreenKt.subscriptionLimitsFields(stateMap, composer, changed);
        }
    }

    public TierEditorComposableDispatcher(SnapshotStateMap stateMap, int kind) {
        this.kind = kind;
        this.stateMap = stateMap;
    }
}
