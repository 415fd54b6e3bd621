/*
 * Adapts a Kotlin two-argument function to Android's Layout.TextInclusionStrategy. Each
 * isSegmentInside query passes the function and both rectangles to AndroidLayoutApi34.a, which
 * produces the boolean answer.
 */
package unnamed;

import android.graphics.RectF;
import android.text.Layout;

import androidx.compose.ui.text.android.AndroidLayoutApi34;

import kotlin.jvm.functions.Function2;

public final class SegmentInsideStrategy implements Layout.TextInclusionStrategy {

    public final Function2 inclusionCheck;

    public SegmentInsideStrategy(Function2 function2) {
        this.inclusionCheck = function2;
    }

    @Override
    public final boolean isSegmentInside(RectF rectF, RectF rectF2) {
        return AndroidLayoutApi34.a(inclusionCheck, rectF, rectF2);
    }
}
