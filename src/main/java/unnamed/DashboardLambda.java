/*
 * Adapts a one-argument callback to one of ten dashboard functions. Each call gets the captured
 * NoteDetailViewModel plus the argument given at call time. The constructor fixes variant, and
 * every invoke switches on it. It casts the argument to the type that branch expects and returns
 * whatever the chosen function returns. Any variant outside 0 to 8 falls through to applyNoteList,
 * so variant 9 and variant -1 both apply a note list.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.service.RelayManagementService;
import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;

public final class DashboardLambda implements Function1 {
    // Selects which captured body invoke forwards to.
    public final int variant;
    public final NoteDetailViewModel viewModel;

    public DashboardLambda(NoteDetailViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // The casts are checked only at run time. A List passed to a String branch such as variant
        // 0 throws ClassCastException; it is not routed to another branch.
        switch (this.variant) {
            case 0:
                return RelayProfileDashboardKt.onNoteDetailOpened(this.viewModel, (String) value);
            case 1:
                return RelayProfileDashboardKt.updateNoteDetailList(this.viewModel, (List) value);
            case 2:
                return RelayProfileDashboardKt.lookupNoteAuthorProfile(this.viewModel, (String) value);
            case 3:
                return RelayProfileDashboardKt.refreshNoteList(this.viewModel, (List) value);
            case 4:
                return RelayProfileDashboardKt.formatManagementResult(this.viewModel, (RelayManagementService.RelayManagementResult) value);
            case 5:
                return RelayProfileDashboardKt.lookupNoteTitle(this.viewModel, (String) value);
            case 6:
                return RelayProfileDashboardKt.fetchQuotedNote(this.viewModel, (String) value);
            case 7:
                return RelayProfileDashboardKt.onNoteDetailClosed(this.viewModel, (String) value);
            case 8:
                return RelayProfileDashboardKt.onNoteDetailSelected(this.viewModel, (String) value);
            default:
                return RelayProfileDashboardKt.applyNoteList(this.viewModel, (List) value);
        }
    }
}
