/*
 * Captures a boolean, a one-argument callback and a MutableState for a column slot in one of two
 * stream screens. Compose calls invoke() with a ColumnScope, the Composer and a boxed Integer. The
 * helper receives the captured values first and the unboxed Integer last. Selector 0 routes to
 * MediaStreamScreenKt.columnContent, and every other value to
 * PublicationsStreamScreenKt.columnContent.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;

// Shared lambda class; kind selects which stream screen body runs.
public final class StreamScreenContent implements Function3 {

    public final int kind;
    public final boolean flag;
    public final Function1 onChange;
    public final MutableState state;

    /**
     * The selector is the last argument, after the three values it forwards.
     */
    public StreamScreenContent(boolean z, Function1 function1, MutableState mutableState, int i) {
        this.kind = i;
        this.flag = z;
        this.onChange = function1;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                return MediaStreamScreenKt.columnContent(this.flag, this.onChange, this.state, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return PublicationsStreamScreenKt.columnContent(this.flag, this.onChange, this.state, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
