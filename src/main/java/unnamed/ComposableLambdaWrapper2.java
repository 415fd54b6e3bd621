/*
 * Wraps three composable restart callbacks (the empty notes card and the topic and note shimmer
 * loading cards) as Kotlin two-argument functions. The captured value, modifier and the two int
 * flags are handed on unchanged with the Composer and the Integer the caller passes in. The
 * constructor's index picks which callback runs.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import tools.relay.relaytools.ui.components.ShimmerLoadingCardsKt;
import tools.relay.relaytools.ui.components.bottomsheets.NotesBottomSheetContentKt;

public final class ComposableLambdaWrapper2 implements kotlin.jvm.functions.Function2 {
    public final int switching_field;
    public final Modifier modifier;
    public final int value;
    public final int changed;
    public final int defaults;

    /**
     * Ints come first and the modifier last, and the branch is fixed at 0, so this form always
     * draws the empty notes card.
     */
    public ComposableLambdaWrapper2(int i, int i2, int i3, Modifier modifier) {
        this.switching_field = 0;
        this.value = i;
        this.modifier = modifier;
        this.changed = i2;
        this.defaults = i3;
    }

    /**
     * Modifier first and the branch index last: 0 gives the notes card, 1 the topics shimmer, and
     * any other value the notes shimmer.
     */
    public ComposableLambdaWrapper2(Modifier modifier, int i, int i2, int i3, int i4) {
        this.switching_field = i4;
        this.modifier = modifier;
        this.value = i;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed with intValue(), so a null Integer throws
        // NullPointerException before the composable runs.
        switch (this.switching_field) {
            case 0:
                return NotesBottomSheetContentKt.renderEmptyNotesCard$lambda$6(this.value, this.modifier, this.changed, this.defaults, (androidx.compose.runtime.Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ShimmerLoadingCardsKt.ShimmerTopicsLoadingCards$lambda$1(this.value, this.modifier, this.changed, this.defaults, (androidx.compose.runtime.Composer) obj, ((Integer) obj2).intValue());
            default:
                return ShimmerLoadingCardsKt.ShimmerNotesLoadingCards$lambda$1(this.value, this.modifier, this.changed, this.defaults, (androidx.compose.runtime.Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
