/*
 * Holds the arguments of a relay status card and replays them through a (Composer, Integer)
 * function. invoke unboxes the second argument and forwards the profile, click callback, modifier,
 * both flag ints and the composer to one of six RelayStatusCardKt functions, chosen by variant. It
 * returns whatever that function returns.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.EnhancedRelayProfile;
import tools.relay.relaytools.ui.components.RelayStatusCardKt;

public final class RelayStatusCardContent implements Function2 {
    /**
     * 0 to 4 select recomposeStatusCard, recomposeStatusHeader, recomposeStatusDetails,
     * recomposeStatusMetrics and recomposeStatusBadge in that order; 5 or any other value selects
     * recomposeStatusSummary.
     */
    public final int variant;
    public final EnhancedRelayProfile profile;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * changedFlags and defaultFlags are fixed at construction and passed through as they are; only
     * the Integer given to invoke changes between calls.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public RelayStatusCardContent(EnhancedRelayProfile profile, Function0 onClick, Modifier modifier, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.profile = profile;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // A non-Integer throws ClassCastException and null throws NullPointerException here,
        // before any target runs.
        int intValue = ((Integer) changed).intValue();
        switch (this.variant) {
            case 0:
                return RelayStatusCardKt.recomposeStatusCard(this.profile, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, (Composer) composer, intValue);
            case 1:
                return RelayStatusCardKt.recomposeStatusHeader(this.profile, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, (Composer) composer, intValue);
            case 2:
                return RelayStatusCardKt.recomposeStatusDetails(this.profile, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, (Composer) composer, intValue);
            case 3:
                return RelayStatusCardKt.recomposeStatusMetrics(this.profile, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, (Composer) composer, intValue);
            case 4:
                return RelayStatusCardKt.recomposeStatusBadge(this.profile, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, (Composer) composer, intValue);
            default:
                return RelayStatusCardKt.recomposeStatusSummary(this.profile, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, (Composer) composer, intValue);
        }
    }
}
