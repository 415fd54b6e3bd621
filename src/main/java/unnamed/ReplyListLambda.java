/*
 * Lazy list item content over a list captured at construction. invoke passes that list, with the
 * LazyItemScope, Composer and Integer it receives, to ReplyScreenKt.listItem for $id$ 0 and to
 * listItemContent otherwise.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.ReplyScreenKt;

/**
 * Lazy item lambda over a captured list for the reply screen.
 */
public final class ReplyListLambda implements Function3 {
  private final int $id$;

  private final List items;

  public ReplyListLambda(List items, int $id$) {
    this.$id$ = $id$;
    this.items = items;
  }

  @Override
  public final Object invoke(Object p0, Object p1, Object p2) {
    switch ($id$) {
      case 0:
      return ReplyScreenKt.listItem(items, (LazyItemScope)p0, (Composer)p1, (Integer)p2);
      default:
      return ReplyScreenKt.listItemContent(items, (LazyItemScope)p0, (Composer)p1, (Integer)p2);
    }
  }
}
