/*
 * Exposes Compose text savers as a single Function1 type. invoke hands its argument unchanged to
 * one of thirty static functions picked by the mode fixed at construction. Twenty-eight of these
 * come from SaversKt and two from Savers_androidKt.
 */
package unnamed;

import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.Savers_androidKt;

import kotlin.jvm.functions.Function1;

public final class SaverDispatcher implements Function1 {
    // Selects which saver function this lambda forwards to.
    public final int mode;

    /**
     * Any int is accepted; values other than 0 to 28 reach Savers_androidKt.b.
     */
    public SaverDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument stays an Object with no cast here, so any type check happens inside the
        // target.
        switch (mode) {
            case 0:
                return SaversKt.j0(value);
            case 1:
                return SaversKt.D(value);
            case 2:
                return SaversKt.B(value);
            case 3:
                return SaversKt.c0(value);
            case 4:
                return SaversKt.w(value);
            case 5:
                return SaversKt.L(value);
            case 6:
                return SaversKt.h(value);
            case 7:
                return SaversKt.J(value);
            case 8:
                return SaversKt.b0(value);
            case 9:
                return SaversKt.I(value);
            case 10:
                return SaversKt.f0(value);
            case 11:
                return SaversKt.b(value);
            case 12:
                return SaversKt.d(value);
            case 13:
                return SaversKt.S(value);
            case 14:
                return SaversKt.T(value);
            case 15:
                return SaversKt.q(value);
            case 16:
                return SaversKt.o(value);
            case 17:
                return SaversKt.f(value);
            case 18:
                return SaversKt.i0(value);
            case 19:
                return SaversKt.z(value);
            case 20:
                return SaversKt.F(value);
            case 21:
                return SaversKt.P(value);
            case 22:
                return SaversKt.A(value);
            case 23:
                return SaversKt.E(value);
            case 24:
                return SaversKt.a(value);
            case 25:
                return SaversKt.y(value);
            case 26:
                return SaversKt.d0(value);
            case 27:
                return SaversKt.U(value);
            // Mode 28 and the default are the only branches that leave SaversKt.
            case 28:
                return Savers_androidKt.f(value);
            default:
                return Savers_androidKt.b(value);
        }
    }
}
