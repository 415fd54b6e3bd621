/*
 * Wraps an InsetsConsumingModifierNode as a one-argument function over TraversableNode values.
 * Kind 0 passes the stored node and the argument to InsetsConsumingModifierNode.b, any other kind
 * passes them to a, and the result is returned unchanged.
 */
package unnamed;

import androidx.compose.foundation.layout.InsetsConsumingModifierNode;
import androidx.compose.ui.node.TraversableNode;

import kotlin.jvm.functions.Function1;

public final class InsetsNodeVisitor implements Function1 {
    public final int kind;
    public final InsetsConsumingModifierNode node;

    public InsetsNodeVisitor(InsetsConsumingModifierNode node, int i) {
        this.kind = i;
        this.node = node;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return InsetsConsumingModifierNode.b(this.node, (TraversableNode) obj);
            default:
                return InsetsConsumingModifierNode.a(this.node, (TraversableNode) obj);
        }
    }
}
