/*
 * Holds the arguments of one of three composable calls so the call can be passed around as a
 * Function2 and replayed later. Invoke supplies only the Composer and the changed bit mask. The
 * constructor used decides the layout of the fields. The first constructor takes its mode from the
 * caller and stores two Function2 slots, a content Function2, a TextStyle and two longs. The
 * second fixes mode 2 and reuses the same fields for a Modifier, two longs, a Function3 and two
 * Function2 values. Because the fields are loosely typed, invoke casts each one back to the type
 * its mode stored.
 */
package unnamed;

import androidx.compose.material3.SnackbarKt;
import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// 2-arg Compose delegate: captures Compose parameters and invokes the target composable
// with a Composer and changed flags.
public final class ComposableDelegate implements Function2 {
    public final int mode;
    /**
     * Holds a Function2 in modes 0 and 1 but a Modifier in mode 2, so its meaning depends on mode.
     */
    public final Object content;
    public final long startValue;
    public final long endValue;
    /**
     * Holds a TextStyle in modes 0 and 1 and a Function3 in mode 2.
     */
    public final Object styleOrContent;
    public final Function2 onFirst;
    public final Function2 onSecond;
    /**
     * Passed unchanged as the target's int argument just before the Composer; the second
     * constructor fills it from its last parameter.
     */
    public final int flags;

    /**
     * Callers pass 0 or 1 here; invoke treats any other value as the mode-2 field layout.
     */
    public ComposableDelegate(Function2 onLabel, Function2 onPlaceholder, Function2 content, TextStyle textStyle, long startVal, long endVal, int changed, int mode) {
        this.mode = mode;
        this.onFirst = onLabel;
        this.onSecond = onPlaceholder;
        this.content = content;
        this.styleOrContent = textStyle;
        this.startValue = startVal;
        this.endValue = endVal;
        this.flags = changed;
    }

    /**
     * Parameters land in fields out of order: index goes to startValue, color to endValue and the
     * Function3 to styleOrContent, matching where the default branch of invoke reads them.
     */
    public ComposableDelegate(Modifier modifier, long index, long color, Function3 scrolledPositionState, Function2 tabPositions, Function2 indicator, int selectedIndex) {
        mode = 2;
        content = modifier;
        startValue = index;
        endValue = color;
        styleOrContent = scrolledPositionState;
        onFirst = tabPositions;
        onSecond = indicator;
        flags = selectedIndex;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) arg1;
                // arg2 is unboxed here, so it must be a non-null Integer or the call throws before
                // any target runs.
                int changed = ((Integer) arg2).intValue();
                // Modes 0 and 1 pass an identical argument list and differ only in calling c
                // versus b.
                return SnackbarKt.c(
                    onFirst,
                    onSecond,
                    (Function2) content,
                    (TextStyle) styleOrContent,
                    startValue,
                    endValue,
                    flags,
                    composer,
                    changed
                );
            }
            case 1: {
                Composer composer = (Composer) arg1;
                int changed = ((Integer) arg2).intValue();
                return SnackbarKt.b(
                    onFirst,
                    onSecond,
                    (Function2) content,
                    (TextStyle) styleOrContent,
                    startValue,
                    endValue,
                    flags,
                    composer,
                    changed
                );
            }
            default: {
                Composer composer = (Composer) arg1;
                int changed = ((Integer) arg2).intValue();
                // This branch reorders the arguments: Modifier first, then both longs, then the
                // Function3 ahead of the two Function2 slots and flags.
                return TabRowKt.a(
                    (Modifier) content,
                    startValue,
                    endValue,
                    (Function3) styleOrContent,
                    onFirst,
                    onSecond,
                    flags,
                    composer,
                    changed
                );
            }
        }
    }
}
