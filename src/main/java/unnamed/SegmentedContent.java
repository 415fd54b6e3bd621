/*
 * Defers a call to either the material segmented button or the segmented tabs composable until it
 * is invoked with a Composer and an Integer. Until then it holds the modifier, the float, the
 * content lambda and two flag ints. The kind field, set once, chooses the target and also decides
 * how the stored content is cast.
 */
package unnamed;

import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.components.SegmentedTabsKt;

public final class SegmentedContent implements Function2 {
    // 0 renders the material segmented button, anything else the segmented tabs
    public final int kind;
    public final float value;
    /**
     * Typed as a plain Function because its arity depends on kind. It must be a Function3 when
     * kind is 0 and a Function2 otherwise, or invoke throws a ClassCastException.
     */
    public final Function content;
    public final Modifier modifier;
    public final int firstFlags;
    public final int secondFlags;

    /**
     * As in the other wrappers, the last int is kind, not a flag.
     */
    public SegmentedContent(Modifier modifier, float f, Function function, int i, int i2, int i3) {
        this.kind = i3;
        this.modifier = modifier;
        this.value = f;
        this.content = function;
        this.firstFlags = i;
        this.secondFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Function3 function3 = (Function3) this.content;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return SegmentedButtonKt.a(this.modifier, this.value, function3, this.firstFlags, this.secondFlags, composer, intValue);
            default:
                Function2 function2 = (Function2) this.content;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return SegmentedTabsKt.restartSegmentedTabs(this.modifier, this.value, function2, this.firstFlags, this.secondFlags, composer2, intValue2);
        }
    }
}
