/*
 * Captures one int and routes a single argument to one of six helpers, taking in a PSBT record, a
 * secret-tree Integer, a lazy list scope or a Density. The int reaches every helper as its first
 * argument.
 */
package unnamed;

import com.bririria.quartz.marmot.mls.schedule.SecretTree;
import com.bririria.quartz.nipBCOnchainZaps.psbt.PsbtMap;
import com.bririria.quartz.nipBCOnchainZaps.psbt.PsbtRecord;

import tools.relay.relaytools.ui.components.ShimmerLoadingCardsKt;
import tools.relay.relaytools.ui.onboarding.SpotlightTourKt;

public final class IndexedLambda implements kotlin.jvm.functions.Function1 {
    public final int switching_field;
    public final int value;

    /**
     * The first parameter is the captured value and the second is the branch index, which is the
     * reverse of the field order above.
     */
    public IndexedLambda(int i, int i2) {
        this.switching_field = i2;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Branches 1 and 2 hand on the boxed Integer as-is. Branches 3 and 4 fill a lazy list for
        // the topic or notes shimmer cards. Any index of 5 or more, or below 0, reaches the
        // spotlight overlay helper, which needs a Density.
        switch (this.switching_field) {
            case 0:
                return PsbtMap.a(this.value, (PsbtRecord) obj);
            case 1:
                return SecretTree.a(this.value, (Integer) obj);
            case 2:
                return SecretTree.b(this.value, (Integer) obj);
            case 3:
                return ShimmerLoadingCardsKt.ShimmerTopicsLoadingCards$lambda$0$lambda$0(this.value, (androidx.compose.foundation.lazy.LazyListScope) obj);
            case 4:
                return ShimmerLoadingCardsKt.ShimmerNotesLoadingCards$lambda$0$lambda$0(this.value, (androidx.compose.foundation.lazy.LazyListScope) obj);
            default:
                return SpotlightTourKt.SpotlightOverlay$lambda$6$lambda$5$lambda$4(this.value, (androidx.compose.ui.unit.Density) obj);
        }
    }
}
