/*
 * Runs one of two composable functions with a stored text, flag and state, plus the composer and
 * change bits that Compose passes in. The constructor used, not an explicit code argument, fixes
 * which one runs.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;

public final class RelaySetTextStateComposable implements Function2 {
    public final int kind;
    public final String text;
    public final boolean flag;
    public final MutableState state;

    /**
     * Flag-first argument order selects code 0, the publications stream target.
     */
    public RelaySetTextStateComposable(boolean value, String text, MutableState state) {
        kind = 0;
        this.flag = value;
        this.text = text;
        this.state = state;
    }

    /**
     * Text-first argument order selects code 1, the relay set editor target. Swapping the first
     * two arguments picks the other screen.
     */
    public RelaySetTextStateComposable(String text, boolean value, MutableState state) {
        kind = 1;
        this.text = text;
        this.flag = value;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        Composer composer1 = (Composer)composer;
        // A null change value throws NullPointerException when unboxed.
        int intValue = ((Integer)changed).intValue();
        switch (kind) {
            case 0:
                return PublicationsStreamScreenKt.x(text, flag, state, composer1, intValue);
            default:
                return RelaySetEditorScreenKt.q(text, flag, state, composer1, intValue);
        }
    }
}
