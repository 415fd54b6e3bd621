/*
 * Turns three checks on one TextStringSimpleNode into a single Function1 that returns a boxed
 * Boolean. Each check takes a different argument type, picked by kind.
 */
package unnamed;

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TextNodeCheck implements Function1 {
    public final int kind;
    public final TextStringSimpleNode node;

    public TextNodeCheck(TextStringSimpleNode textStringSimpleNode, int kind) {
        this.kind = kind;
        this.node = textStringSimpleNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // Each branch gets a primitive boolean from its helper and boxes it with Boolean.valueOf,
        // because Function1 must return an Object.
        boolean it;
        switch (this.kind) {
            case 0:
                it = TextStringSimpleNode.e(this.node, (List) arg);
                return Boolean.valueOf(it);
            case 1:
                it = TextStringSimpleNode.d(this.node, (AnnotatedString) arg);
                return Boolean.valueOf(it);
            default:
                // Kind 2 and any other number cast the argument to Boolean. Kind 0 expects a List
                // and kind 1 an AnnotatedString.
                it = TextStringSimpleNode.a(this.node, (Boolean) arg);
                return Boolean.valueOf(it);
        }
    }
}
