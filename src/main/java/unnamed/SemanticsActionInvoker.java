/*
 * Binds a CoreTextFieldSemanticsModifierNode to one of its static action handlers so the handler
 * can be stored as a Function1 and run later with the action's argument. The selector fixed at
 * construction decides both the handler and the argument type it expects.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Runs one of the text field node's semantics actions, picked by {@code selector}.
 */
public final class SemanticsActionInvoker implements Function1 {
    public final int selector;
    public final CoreTextFieldSemanticsModifierNode node;

    public SemanticsActionInvoker(CoreTextFieldSemanticsModifierNode node, int selector) {
        this.selector = selector;
        this.node = node;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // Selector 0 expects FillableData, 1 expects a List, and any other value expects an
        // AnnotatedString; a wrong type throws ClassCastException.
        switch (this.selector) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.e(this.node, (FillableData) argument);
            case 1:
                return CoreTextFieldSemanticsModifierNode.l(this.node, (List) argument);
            default:
                return CoreTextFieldSemanticsModifierNode.d(this.node, (AnnotatedString) argument);
        }
    }
}
