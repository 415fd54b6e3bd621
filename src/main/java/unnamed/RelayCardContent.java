/*
 * Wraps one of two card composables as a Function2 that takes a Composer and an Integer. The card
 * can then be run later with the profile, modifier and both flag ints captured when the object was
 * built. The kind field, fixed at construction, picks which card function receives them.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.EnhancedRelayProfile;
import tools.relay.relaytools.ui.components.RelayStatusCardKt;
import tools.relay.relaytools.ui.components.TechnicalDetailsCardKt;

public final class RelayCardContent implements Function2 {
    // 0 renders the relay status card, anything else the technical details card
    public final int kind;
    public final EnhancedRelayProfile profile;
    public final Modifier modifier;
    public final int firstFlags;
    public final int secondFlags;

    /**
     * The trailing int is the kind, not a flag: RelayCardContent(p, m, a, b, 0) calls the status
     * card with a and b.
     */
    public RelayCardContent(EnhancedRelayProfile enhancedRelayProfile, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.profile = enhancedRelayProfile;
        this.modifier = modifier;
        this.firstFlags = i;
        this.secondFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // A null Integer here throws a NullPointerException on unboxing.
                int intValue = ((Integer) obj2).intValue();
                return RelayStatusCardKt.restartRelayStatusCard(this.profile, this.modifier, this.firstFlags, this.secondFlags, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return TechnicalDetailsCardKt.restartTechnicalDetailsCard(this.profile, this.modifier, this.firstFlags, this.secondFlags, composer2, intValue2);
        }
    }
}
