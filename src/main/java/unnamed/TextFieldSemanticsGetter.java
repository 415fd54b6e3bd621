/*
 * Wraps a CoreTextFieldSemanticsModifierNode as a no-argument getter, letting one class supply
 * eight different semantics values, each taken from a static method on the node chosen by variant.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;

import kotlin.jvm.functions.Function0;

public final class TextFieldSemanticsGetter implements Function0 {
    public final int variant;
    /**
     * Every variant reads from this one node, and the getter holds no other state.
     */
    public final CoreTextFieldSemanticsModifierNode node;

    public TextFieldSemanticsGetter(CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode, int i) {
        this.variant = i;
        this.node = coreTextFieldSemanticsModifierNode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        // Variants 0 and 4 return the method's result directly; variants 1 to 3, 5, 6 and the
        // default box a primitive boolean with Boolean.valueOf, so each result comes back as the
        // Object that Function0 returns.
        switch (i) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.g(this.node);
            case 1:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.a(this.node));
            case 2:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.j(this.node));
            case 3:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.h(this.node));
            case 4:
                return CoreTextFieldSemanticsModifierNode.m(this.node);
            case 5:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.i(this.node));
            case 6:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.f(this.node));
            default:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.k(this.node));
        }
    }
}
