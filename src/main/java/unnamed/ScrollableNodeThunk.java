/*
 * Deferred call on a captured ScrollableNode. invoke returns ScrollableNode.d(node) for $id$ 0 and
 * ScrollableNode.b(node) for any other id.
 */
package unnamed;

import androidx.compose.foundation.gestures.ScrollableNode;

import kotlin.jvm.functions.Function0;

/**
 * Thunk over a captured ScrollableNode; the id picks the call.
 */
public final class ScrollableNodeThunk implements Function0 {
  private final int $id$;

  private final ScrollableNode node;

  public ScrollableNodeThunk(ScrollableNode node, int $id$) {
    this.$id$ = $id$;
    this.node = node;
  }

  @Override
  public final Object invoke() {
    switch ($id$) {
      case 0:
      return ScrollableNode.d(node);
      default:
      return ScrollableNode.b(node);
    }
  }
}
