/*
 * Captures a note, its image settings, two state holders and seven callbacks so that content for
 * the note can be produced later inside a column scope. invoke forwards all eleven captured values
 * in constructor order to NoteDetailScreenKt, then adds the ColumnScope, Composer and Integer it
 * receives. The target is noteColumnContent when $id$ is 0 and noteCardContent otherwise.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.ui.NoteDetailScreenKt;

/**
 * Column-scoped content lambda for the note detail screen; the id picks the
 * variant.
 */
public final class NoteDetailLambda implements Function3 {
  private final int $id$;

  private final RelayNote note;

  private final RelayImageSettings settings;

  private final Function1 onImageClick;

  private final Function1 onLinkClick;

  /**
   * Only the reference is stored and passed on each call, so the target sees the current value of
   * this state rather than one fixed when the lambda was built; the same holds for expanded.
   */
  private final MutableIntState zoomLevel;

  private final MutableState expanded;

  private final Function1 onReply;

  private final Function1 onZap;

  private final Function1 onReact;

  private final Function1 onShare;

  private final Function1 onCopy;

  public NoteDetailLambda(RelayNote note, RelayImageSettings settings, Function1 onImageClick,
      Function1 onLinkClick, MutableIntState zoomLevel, MutableState expanded, Function1 onReply,
      Function1 onZap, Function1 onReact, Function1 onShare, Function1 onCopy, int $id$) {
    this.$id$ = $id$;
    this.note = note;
    this.settings = settings;
    this.onImageClick = onImageClick;
    this.onLinkClick = onLinkClick;
    this.zoomLevel = zoomLevel;
    this.expanded = expanded;
    this.onReply = onReply;
    this.onZap = onZap;
    this.onReact = onReact;
    this.onShare = onShare;
    this.onCopy = onCopy;
  }

  @Override
  public final Object invoke(Object p0, Object p1, Object p2) {
    // p0 must be a ColumnScope, p1 a Composer and p2 an Integer, or the casts throw
    // ClassCastException. Any id other than 0 selects noteCardContent.
    switch ($id$) {
      case 0:
      return NoteDetailScreenKt.noteColumnContent(note, settings, onImageClick, onLinkClick, zoomLevel, expanded, onReply, onZap, onReact, onShare, onCopy, (ColumnScope)p0, (Composer)p1, (Integer)p2);
      default:
      return NoteDetailScreenKt.noteCardContent(note, settings, onImageClick, onLinkClick, zoomLevel, expanded, onReply, onZap, onReact, onShare, onCopy, (ColumnScope)p0, (Composer)p1, (Integer)p2);
    }
  }
}
