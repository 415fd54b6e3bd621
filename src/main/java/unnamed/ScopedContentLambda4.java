/*
 * Holds one captured value and a boolean flag. Each id casts the three call arguments to its own
 * types and passes the captured value and the flag ahead of them to its target. Ids 0 to 2 are
 * composable bodies called with a Composer and a boxed int named changed. The default id is a
 * measure body called with a MeasureScope, a Measurable and Constraints.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.SearchScreenKt;

// Shared three-argument lambda: $id selects the body, which gets the captured value and flag.
public final class ScopedContentLambda4 implements Function3
{
    public final Object $capturedScope;
    public final boolean $forward$inlined;
    public final int $id;

    /**
     * This constructor always sets id 1, so instances built with it always run
     * SearchScreenKt.loadMoreItem with the given Function0.
     */
    public ScopedContentLambda4(boolean forward, Function0 content)
    {
        this.$id = 1;
        this.$forward$inlined = forward;
        this.$capturedScope = content;
    }

    /**
     * General form for every id. The captured value must match the type the chosen branch casts it
     * to: a Function0 for ids 0 to 2 and a State for any other id.
     */
    public ScopedContentLambda4(Object captured, boolean forward, int id)
    {
        this.$id = id;
        this.$capturedScope = captured;
        this.$forward$inlined = forward;
    }

    @Override
    public Object invoke(Object p3, Object p4, Object p5)
    {
        switch ($id)
        {
            case 0:
            {
                final Modifier modifier = (Modifier) p3;
                final Composer composer = (Composer) p4;
                // The cast to Integer is unboxed into an int. A null third argument therefore
                // throws NullPointerException, and a non-Integer throws ClassCastException.
                final int changed = (Integer) p5;
                return AndroidSelectionHandles_androidKt.f((Function0) $capturedScope, $forward$inlined, modifier, composer, changed);
            }
            case 1:
            {
                final LazyItemScope scope = (LazyItemScope) p3;
                final Composer composer = (Composer) p4;
                final int changed = (Integer) p5;
                // Ids 1 and 2 share the LazyItemScope signature and differ only in their target: 1
                // calls loadMoreItem and 2 calls footerItem.
                return SearchScreenKt.loadMoreItem((Function0) $capturedScope, $forward$inlined, scope, composer, changed);
            }
            case 2:
            {
                final LazyItemScope scope = (LazyItemScope) p3;
                final Composer composer = (Composer) p4;
                final int changed = (Integer) p5;
                return SearchScreenKt.footerItem((Function0) $capturedScope, $forward$inlined, scope, composer, changed);
            }
            default:
            {
                final MeasureScope scope = (MeasureScope) p3;
                final Measurable measurable = (Measurable) p4;
                final Constraints constraints = (Constraints) p5;
                // Covers id 3 and every id outside 0 to 2. The second argument here is a
                // Measurable rather than a Composer, so composable-style arguments would fail the
                // cast.
                return SegmentedButtonKt.b((State) $capturedScope, $forward$inlined, scope, measurable, constraints);
            }
        }
    }
}
