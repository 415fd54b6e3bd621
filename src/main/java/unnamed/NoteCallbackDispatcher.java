/*
 * Pairs a one-argument callback with a RelayNote so that a zero-argument click handler can run one
 * of 29 screen helpers for that note. invoke() switches on the selector and returns the result of
 * the helper it names. That helper, in NoteDetailScreenKt, NotificationCardKt, QuotedNoteCardKt or
 * TabbedNotesViewKt, receives the callback and the note unchanged and in that order. Selectors 0
 * to 7 go to the note detail screen, 8 to 22 to the notification card, and 23 to the quoted note
 * card. Selectors 24 to 27, plus every other value, go to the tabbed notes view.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.components.NotificationCardKt;
import tools.relay.relaytools.ui.components.QuotedNoteCardKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

// Shared lambda class; kind selects which note callback runs.
public final class NoteCallbackDispatcher implements Function0 {

    /**
     * Chooses the helper; it is set once in the constructor.
     */
    public final int kind;
    /**
     * Passed to every helper as its first argument; this class never calls it itself.
     */
    public final Function1 onSelect;
    public final RelayNote note;

    /**
     * The selector is the last constructor argument.
     */
    public NoteCallbackDispatcher(Function1 function1, RelayNote relayNote, int i) {
        this.kind = i;
        this.onSelect = function1;
        this.note = relayNote;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch returns directly, so only one helper runs per invoke(). For example,
        // selector 12 calls NotificationCardKt.invokeMentionClick(onSelect, note).
        switch (this.kind) {
            case 0:
                return NoteDetailScreenKt.invokeWithNote(this.onSelect, this.note);
            case 1:
                return NoteDetailScreenKt.invokeNoteAction(this.onSelect, this.note);
            case 2:
                return NoteDetailScreenKt.invokeNoteSelect(this.onSelect, this.note);
            case 3:
                return NoteDetailScreenKt.getPath(this.onSelect, this.note);
            case 4:
                return NoteDetailScreenKt.addUserDialogHost(this.onSelect, this.note);
            case 5:
                return NoteDetailScreenKt.onReportSubmitted(this.onSelect, this.note);
            case 6:
                return NoteDetailScreenKt.onDeleteConfirmed(this.onSelect, this.note);
            case 7:
                return NoteDetailScreenKt.invokeNoteCallback(this.onSelect, this.note);
            case 8:
                return NotificationCardKt.collectBreakIndices(this.onSelect, this.note);
            case 9:
                return NotificationCardKt.collectTrimmedLines(this.onSelect, this.note);
            case 10:
                return NotificationCardKt.findBoundary(this.onSelect, this.note);
            case 11:
                return NotificationCardKt.getLastUserToken(this.onSelect, this.note);
            case 12:
                return NotificationCardKt.invokeMentionClick(this.onSelect, this.note);
            case 13:
                return NotificationCardKt.invokeZapAuthorClick(this.onSelect, this.note);
            case 14:
                return NotificationCardKt.invokeZapProfileClick(this.onSelect, this.note);
            case 15:
                return NotificationCardKt.invokeZapReplyClick(this.onSelect, this.note);
            case 16:
                return NotificationCardKt.invokeZapNoteOpen(this.onSelect, this.note);
            case 17:
                return NotificationCardKt.invokeZapNoteClick(this.onSelect, this.note);
            case 18:
                return NotificationCardKt.invokeZapClick(this.onSelect, this.note);
            case 19:
                return NotificationCardKt.invokeReactionClick(this.onSelect, this.note);
            case 20:
                return NotificationCardKt.invokeReactionAuthorClick(this.onSelect, this.note);
            case 21:
                return NotificationCardKt.invokeReactionProfileOpen(this.onSelect, this.note);
            case 22:
                return NotificationCardKt.invokeReactionNoteClick(this.onSelect, this.note);
            case 23:
                return QuotedNoteCardKt.onAuthorClick(this.onSelect, this.note);
            case 24:
                return TabbedNotesViewKt.invokeNoteCallback(this.onSelect, this.note);
            case 25:
                return TabbedNotesViewKt.onQuotedNoteSelected(this.onSelect, this.note);
            case 26:
                return TabbedNotesViewKt.invokeEnhancedNoteSelect(this.onSelect, this.note);
            case 27:
                return TabbedNotesViewKt.invokeEnhancedNoteAction(this.onSelect, this.note);
            // Reached by 28 and by any value outside 0 to 27, so an unexpected selector still
            // calls onNoteSelected.
            default:
                return TabbedNotesViewKt.onNoteSelected(this.onSelect, this.note);
        }
    }
}
