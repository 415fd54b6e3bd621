/*
 * Holds the arguments for one of two composable calls and replays them when Compose invokes it
 * with a Composer and an Integer. The constructor that is called fixes the variant. The first
 * constructor stores slots, a float, window insets and TopAppBarColors for AppBarKt.h. The second
 * stores a painter, a description, an alignment, a content scale, a float and a ColorFilter for
 * ImageKt.a. Both variants reuse the same fields with different meanings, so invoke casts each
 * field back to the type its variant stored.
 */
package unnamed;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AppBarOrImageLambda implements Function2 {
    /**
     * Holds TopAppBarColors in variant 0 and a ColorFilter in variant 1, and invoke casts it to
     * match.
     */
    public final Object colors;

    public final Modifier modifier;
    public final Object secondArg;
    public final int firstInt;

    public final int secondInt;
    /**
     * Fixed by the constructor: 0 for the app bar call, 1 for the image call. Invoke sends every
     * non-zero value to the image branch.
     */
    public final int variant;

    public final float floatArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object trailingIcon;

    public AppBarOrImageLambda(Function2 function2, Modifier modifier, Function2 function22, Function3 function3, float f, WindowInsets windowInsets, TopAppBarColors topAppBarColors, int i, int i2) {
        this.variant = 0;
        this.trailingIcon = function2;
        this.modifier = modifier;
        this.secondArg = function22;
        this.thirdArg = function3;
        this.floatArg = f;
        this.fourthArg = windowInsets;
        this.colors = topAppBarColors;
        this.firstInt = i;
        this.secondInt = i2;
    }

    public AppBarOrImageLambda(Painter painter, String str, Modifier modifier, Alignment alignment, ContentScale contentScale, float f, ColorFilter colorFilter, int i, int i2) {
        this.variant = 1;
        this.trailingIcon = painter;
        this.modifier = modifier;
        this.secondArg = str;
        this.thirdArg = alignment;
        this.fourthArg = contentScale;
        this.floatArg = f;
        this.colors = colorFilter;
        this.firstInt = i;
        this.secondInt = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second invoke argument must be an Integer. It is unboxed here and passed last to
        // both targets, right after the Composer.
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                return AppBarKt.h((Function2) this.trailingIcon, this.modifier, (Function2) this.secondArg, (Function3) this.thirdArg, this.floatArg, (WindowInsets) this.fourthArg, (TopAppBarColors) this.colors, this.firstInt, this.secondInt, (Composer) obj, intValue);
            default:
                return ImageKt.a((Painter) this.trailingIcon, (String) this.secondArg, this.modifier, (Alignment) this.thirdArg, (ContentScale) this.fourthArg, this.floatArg, (ColorFilter) this.colors, this.firstInt, this.secondInt, (Composer) obj, intValue);
        }
    }
}
