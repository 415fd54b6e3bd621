/*
 * Adapts an Rgb colour space to the DoubleFunction interface, applying Rgb.a to each input double
 * when classId is 0 and Rgb.c for any other value.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

public final class RgbTransferFunction implements DoubleFunction {
    // Selects which Rgb transfer function invoke() applies.
    public final int classId;
    public final Rgb field;

    @Override
    public final double invoke(double d) {
        return this.classId != 0 ? Rgb.c(this.field, d) : Rgb.a(this.field, d);
    }

    public RgbTransferFunction(Rgb rgb, int i) {
        this.classId = i;
        this.field = rgb;
    }
}
