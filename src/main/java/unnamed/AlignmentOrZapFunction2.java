/*
 * Wraps several two-argument callbacks in one Function2 class; the subject and kind fixed at
 * construction pick the static helper that invoke forwards to. Kinds 0 to 2 read the subject as a
 * horizontal, vertical or full Alignment with an IntSize and a LayoutDirection, and any other kind
 * reads it as a ZapAmountPreset with a Composer and an Integer.
 */
package unnamed;

import androidx.compose.foundation.layout.WrapContentElement;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.ZapAmountPreset;
import tools.relay.relaytools.ui.components.ZapDialogKt;

public final class AlignmentOrZapFunction2 implements Function2 {

    public final int kind;

    public final Object subject;

    public AlignmentOrZapFunction2(Object subject0, int kind0) {
        this.kind = kind0;
        this.subject = subject0;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                return ((WrapContentElement.Companion) null).a(((Alignment.Horizontal) this.subject), ((IntSize) p0), ((LayoutDirection) p1));
            case 1:
                return ((WrapContentElement.Companion) null).c(((Alignment.Vertical) this.subject), ((IntSize) p0), ((LayoutDirection) p1));
            case 2:
                return ((WrapContentElement.Companion) null).b(((Alignment) this.subject), ((IntSize) p0), ((LayoutDirection) p1));
            // Any kind other than 0, 1 or 2 lands here, negatives included.
            default:
                return ZapDialogKt.h(((ZapAmountPreset) this.subject), ((Composer) p0), (Integer) p1);
        }
    }
}
