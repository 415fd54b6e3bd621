/*
 * Exposes a NoteDetailViewModel as a two-string callback that forwards both strings to the
 * dashboard's submit or send reply function, depending on the selector, and returns that
 * function's result.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;

public final class ViewModelStringFunction implements Function2 {
    public final int selector;
    public final NoteDetailViewModel viewModel;

    public ViewModelStringFunction(NoteDetailViewModel noteDetailViewModel, int selector) {
        this.selector = selector;
        this.viewModel = noteDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int selector = this.selector;
        NoteDetailViewModel noteDetailViewModel = this.viewModel;
        // Both arguments are cast to String before the switch, so a non-String argument throws
        // ClassCastException whatever the selector is; null passes the cast.
        String first = (String) p1;
        String second = (String) p2;
        // Selector 0 submits and any other value sends.
        return switch (selector) {
            case 0 -> RelayProfileDashboardKt.submitNoteDetailReply(noteDetailViewModel, first, second);
            default -> RelayProfileDashboardKt.sendNoteDetailReply(noteDetailViewModel, first, second);
        };
    }
}
