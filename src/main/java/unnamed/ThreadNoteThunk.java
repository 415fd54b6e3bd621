/*
 * Deferred action that, when invoked, hands a captured Function1 and a captured Kind11Note to one
 * helper chosen by $id$. Id 0 goes to TabbedTopicsViewKt.invokeKind11NoteAction. Ids 1 to 3 go to
 * their own ThreadDetailScreenKt helpers, and every other id reaches
 * ThreadDetailScreenKt.invokeWithNote.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

/**
 * Thunk over a captured callback and thread note; the id picks the handler.
 */
public final class ThreadNoteThunk implements Function0 {
  private final int $id$;

  private final Function1 callback;

  private final Kind11Note note;

  public ThreadNoteThunk(Function1 callback, Kind11Note note, int $id$) {
    this.$id$ = $id$;
    this.callback = callback;
    this.note = note;
  }

  @Override
  public final Object invoke() {
    switch ($id$) {
      case 0:
      return TabbedTopicsViewKt.invokeKind11NoteAction(callback, note);
      case 1:
      return ThreadDetailScreenKt.invokeWithNotePubkey(callback, note);
      case 2:
      return ThreadDetailScreenKt.invokeWithNoteAuthor(callback, note);
      case 3:
      return ThreadDetailScreenKt.invokeNoteCallback(callback, note);
      default:
      return ThreadDetailScreenKt.invokeWithNote(callback, note);
    }
  }
}
