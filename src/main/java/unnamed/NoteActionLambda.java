/*
 * A no-argument click callback that pairs a handler with one GroupedAuthorNote and, when invoked,
 * hands both to one of four TabbedNotesViewKt functions chosen by the id fixed at construction;
 * both fields are final, so each instance always acts on the same note.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.GroupedAuthorNote;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class NoteActionLambda implements Function0 {
    public final int $$id;
    public final Function1 _handler;
    public final GroupedAuthorNote _note;

    /**
     * The id comes last in the argument list although it is stored first, so callers pass handler,
     * note, then id.
     */
    public NoteActionLambda(Function1 function1, GroupedAuthorNote groupedAuthorNote, int n) {
        this.$$id = n;
        this._handler = function1;
        this._note = groupedAuthorNote;
    }

    @Override
    public final Object invoke() {
        int n = this.$$id;
        GroupedAuthorNote groupedAuthorNote = this._note;
        Function1 function1 = this._handler;
        // Ids 1 and 2 have their own branches, 0 falls through to the call after the switch, and
        // any other value takes the default branch.
        switch (n) {
            default: {
                return TabbedNotesViewKt.invokeGroupedAuthorAction(function1, groupedAuthorNote);
            }
            case 2: {
                return TabbedNotesViewKt.invokeGroupedNoteAction(function1, groupedAuthorNote);
            }
            case 1: {
                return TabbedNotesViewKt.groupedAuthorAction(function1, groupedAuthorNote);
            }
            case 0: 
        }
        return TabbedNotesViewKt.invokeGroupedAuthorClick(function1, groupedAuthorNote);
    }
}
