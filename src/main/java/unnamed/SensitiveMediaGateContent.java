/*
 * Captures the arguments of a sensitive media gate composable so Compose can call it later as a
 * two-argument function. Those arguments are a label, an enabled flag, a click handler, a
 * modifier, nested content and two int values. invoke() receives the Composer and a boxed Integer
 * and unboxes the Integer. It passes the captured values, followed by those two, to
 * invokeSensitiveMediaGateWithState for selector 0 or to invokeSensitiveMediaGateWithFlags
 * otherwise.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.components.SensitiveMediaGateKt;

// Shared lambda class; kind selects which sensitive media gate body runs.
public final class SensitiveMediaGateContent implements Function2 {

    public final int kind;
    public final String label;
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;
    public final Function2 content;
    /**
     * Passed through unchanged, together with flags2; this class never reads or alters either
     * value.
     */
    public final int flags;
    public final int flags2;

    /**
     * The selector is the last argument, after the two int values it forwards.
     */
    public SensitiveMediaGateContent(String str, boolean z, Function0 function0, Modifier modifier, Function2 function2, int i, int i2, int i3) {
        this.kind = i3;
        this.label = str;
        this.enabled = z;
        this.onClick = function0;
        this.modifier = modifier;
        this.content = function2;
        this.flags = i;
        this.flags2 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                return SensitiveMediaGateKt.invokeSensitiveMediaGateWithState(this.label, this.enabled, this.onClick, this.modifier, this.content, this.flags, this.flags2, composer, iIntValue);
            default:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                return SensitiveMediaGateKt.invokeSensitiveMediaGateWithFlags(this.label, this.enabled, this.onClick, this.modifier, this.content, this.flags, this.flags2, composer2, iIntValue2);
        }
    }
}
