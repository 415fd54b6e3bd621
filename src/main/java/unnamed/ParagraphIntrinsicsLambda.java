/*
 * Supplies a float from a captured MultiParagraphIntrinsics as a no-argument callback. It picks
 * one of two members by the variant set at construction and boxes the result as a Float.
 */
package unnamed;

import androidx.compose.ui.text.MultiParagraphIntrinsics;

import kotlin.jvm.functions.Function0;

public final class ParagraphIntrinsicsLambda implements Function0 {
    // Selects which captured body invoke forwards to.
    public final int variant;
    public final MultiParagraphIntrinsics intrinsics;

    public ParagraphIntrinsicsLambda(MultiParagraphIntrinsics intrinsics, int variant) {
        this.variant = variant;
        this.intrinsics = intrinsics;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 selects one member. Every other value, including negatives, selects the other.
        switch (this.variant) {
            case 0:
                return Float.valueOf(MultiParagraphIntrinsics.b(this.intrinsics));
            default:
                return Float.valueOf(MultiParagraphIntrinsics.a(this.intrinsics));
        }
    }
}
