/*
 * Single-argument predicate bound to one TextAnnotatedStringNode. invoke passes the node and the
 * argument to one of three static helpers on that class and boxes the boolean it gets back. Type 0
 * expects a List, 1 an AnnotatedString, and any other type a Boolean.
 */
package unnamed;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TextAnnotatedStringNodeFunction1 implements Function1 {

    // Selects which node callback the invocation is forwarded to.
    public final int type;

    public final TextAnnotatedStringNode node;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        boolean result;
        int i = this.type;
        TextAnnotatedStringNode textAnnotatedStringNode = this.node;
        // The casts are unchecked, so the caller must pass the value type matching the chosen
        // helper, or a ClassCastException follows.
        switch (i) {
            case 0:
                result = TextAnnotatedStringNode.a(textAnnotatedStringNode, (List) value);
                break;
            case 1:
                result = TextAnnotatedStringNode.d(textAnnotatedStringNode, (AnnotatedString) value);
                break;
            default:
                result = TextAnnotatedStringNode.e(textAnnotatedStringNode, (Boolean) value);
                break;
        }
        // Boolean.valueOf returns the shared TRUE or FALSE instance, so no new object is created
        // per call.
        return Boolean.valueOf(result);
    }

    public TextAnnotatedStringNodeFunction1(TextAnnotatedStringNode textAnnotatedStringNode, int type) {
        this.type = type;
        this.node = textAnnotatedStringNode;
    }
}
