/*
 * Binds a TierObject and a MutableState so one section of the tier editor can be composed later
 * from just a Composer and a changed mask. Mode 0 renders capabilityFields and any other mode
 * renders eventKindFields, both with tier and state in that order.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.TierObject;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

// 2-arg Composable wrapper: binds a TierObject and a state to a Composer and changed flags,
// routing to the TierEditorScreenKt section picked by mode.
public final class TierEditorContent implements Function2 {
    public final int mode;
    public final TierObject tier;
    public final MutableState state;

    /**
     * Only capabilityTier and currentState are captured; the changed mask comes from each invoke,
     * not from construction.
     */
    public TierEditorContent(TierObject capabilityTier, MutableState currentState, int mode) {
        this.mode = mode;
        tier = capabilityTier;
        state = currentState;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int mode = this.mode;
        MutableState currentState = state;
        TierObject currentTier = tier;
        Composer composer = (Composer) arg1;
        // arg2 must be a non-null Integer, since it is unboxed before the target runs.
        int changed = ((Integer) arg2).intValue();
        switch (mode) {
            case 0:
                return TierEditorScreenKt.capabilityFields(currentTier, currentState, composer, changed);
            default:
                return TierEditorScreenKt.eventKindFields(currentTier, currentState, composer, changed);
        }
    }
}
