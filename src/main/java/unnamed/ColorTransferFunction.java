/*
 * Turns a fixed parameter and a mode into a Compose color-space DoubleFunction, so a one-argument
 * transfer function can be passed around; it delegates to Rgb.b for mode 0 and to Rgb.e for any
 * other mode.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

public final class ColorTransferFunction implements DoubleFunction {
    public final int mode;
    public final double parameter;

    public ColorTransferFunction(double parameter, int mode) {
        this.mode = mode;
        this.parameter = parameter;
    }

    @Override
    public final double invoke(double x) {
        return switch (this.mode) {
            case 0 -> Rgb.b(this.parameter, x);
            default -> Rgb.e(this.parameter, x);
        };
    }
}
