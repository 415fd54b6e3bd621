/*
 * Defers a float computation over the captured Density and sheet offset until invoke runs. It
 * selects one of two sheet-default helpers and boxes the result as a Float.
 */
package unnamed;

import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;

public final class SheetDefaultsLambda implements Function0 {
    /**
     * 0 uses the first helper; every other value uses the second, with the same two arguments.
     */
    public final int selector;
    public final Density density;
    public final float sheetOffset;

    public SheetDefaultsLambda(Density density, float sheetOffset, int selector) {
        this.selector = selector;
        this.density = density;
        this.sheetOffset = sheetOffset;
    }

    @Override
    public Object invoke() {
        float offset;
        switch (this.selector) {
            case 0:
                offset = SheetDefaultsKt.a(this.density, this.sheetOffset);
                break;
            default:
                offset = SheetDefaultsKt.e(this.density, this.sheetOffset);
                break;
        }
        return Float.valueOf(offset);
    }
}
