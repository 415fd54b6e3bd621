/*
 * Captures a TextLinkScope and a Function1 callback and, when invoked, passes both to one of two
 * targets, scope first and callback second. Id 0 treats the argument as a TextLayoutResult and
 * calls BasicTextKt.d. Any other id treats it as a DisposableEffectScope and calls
 * TextLinkScope.c.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;

// Shared one-argument lambda over a TextLinkScope and a callback; $id selects the body.
public final class TextLinkDispatcher implements Function1
{
    /**
     * The same scope instance is handed to both targets. An instance never switches scope after
     * construction.
     */
    public final TextLinkScope $this_registerGraphicsLayerModifiers;
    public final Function1 $callback;
    public final int $id;

    public TextLinkDispatcher(TextLinkScope scope, Function1 callback, int id)
    {
        this.$id = id;
        this.$this_registerGraphicsLayerModifiers = scope;
        this.$callback = callback;
    }

    @Override
    public Object invoke(Object obj)
    {
        switch ($id)
        {
            case 0:
            {
                final TextLayoutResult layoutResult = (TextLayoutResult) obj;
                // Only id 0 expects a TextLayoutResult. Passing a DisposableEffectScope here
                // throws ClassCastException.
                return BasicTextKt.d($this_registerGraphicsLayerModifiers, $callback, layoutResult);
            }
            default:
            {
                final DisposableEffectScope scope = (DisposableEffectScope) obj;
                // Reached for id 1 and every other nonzero id.
                return TextLinkScope.c($this_registerGraphicsLayerModifiers, $callback, scope);
            }
        }
    }
}
