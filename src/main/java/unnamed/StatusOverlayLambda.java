/*
 * Defers one of two three-argument composable calls until Compose supplies a receiver, a Composer
 * and an Integer. Variant 0 passes both ints and the stored Function0 to broadcastStatusContent
 * with a ColumnScope receiver. Variant 1 passes the TextStyle and both ints to
 * HeightInLinesModifierKt.a with a Modifier receiver.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.text.HeightInLinesModifierKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.BroadcastStatusOverlayKt;

public final class StatusOverlayLambda implements Function3 {
    // Function0 for the overlay variant, TextStyle for the line-height variant.
    public final Object argument;
    public final int firstCount;
    public final int variant;
    public final int secondCount;

    public StatusOverlayLambda(int i, int i2, Function0 function0) {
        this.variant = 0;
        this.firstCount = i;
        this.secondCount = i2;
        this.argument = function0;
    }

    /**
     * Both constructors take the ints in the same order and store them as firstCount then
     * secondCount, and each target receives them in that order.
     */
    public StatusOverlayLambda(TextStyle textStyle, int i, int i2) {
        this.variant = 1;
        this.argument = textStyle;
        this.firstCount = i;
        this.secondCount = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                return BroadcastStatusOverlayKt.broadcastStatusContent(this.firstCount, this.secondCount, (Function0) this.argument, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return HeightInLinesModifierKt.a((TextStyle) this.argument, this.firstCount, this.secondCount, (Modifier) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
