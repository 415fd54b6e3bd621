/*
 * Wraps an AbstractClickableNode as a no-argument Kotlin function. On invoke it calls one of two
 * static helpers on that node class, chosen by the selector fixed at construction.
 */
package unnamed;

import androidx.compose.foundation.AbstractClickableNode;

import kotlin.jvm.functions.Function0;

public final class ClickableNodeAction implements Function0 {

    /**
     * Selector 0 routes invoke to helper a. Any other value, negatives included, falls through to
     * helper b.
     */
    public final int selector;
    public final AbstractClickableNode node;

    public ClickableNodeAction(AbstractClickableNode abstractClickableNode, int selector) {
        this.selector = selector;
        this.node = abstractClickableNode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int selector = this.selector;
        AbstractClickableNode abstractClickableNode = this.node;
        return switch (selector) {
            case 0 -> AbstractClickableNode.a(abstractClickableNode);
            default -> AbstractClickableNode.b(abstractClickableNode);
        };
    }
}
