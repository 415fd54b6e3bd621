/*
 * Binds a NoteDetailViewModel into a no-argument callback whose kind picks one of seven
 * operations. Kind 0 creates a relay management service on the view model. Kinds 1 to 5 call the
 * show, load, refresh, dismiss and relay-fetch helpers in RelayProfileDashboardKt, and any other
 * kind reloads the note detail.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;

public final class ViewModelGetter implements Function0 {
    public final int kind;
    public final NoteDetailViewModel viewModel;

    public ViewModelGetter(NoteDetailViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 6 and every value outside 0 to 6 reach reloadNoteDetail.
        switch (this.kind) {
            case 0:
                return NoteDetailViewModel.createRelayManagementService(this.viewModel);
            case 1:
                return RelayProfileDashboardKt.showNoteDetail(this.viewModel);
            case 2:
                return RelayProfileDashboardKt.loadNoteDetailData(this.viewModel);
            case 3:
                return RelayProfileDashboardKt.refreshNoteDetail(this.viewModel);
            case 4:
                return RelayProfileDashboardKt.dismissNoteDetail(this.viewModel);
            case 5:
                return RelayProfileDashboardKt.fetchNoteRelays(this.viewModel);
            default:
                return RelayProfileDashboardKt.reloadNoteDetail(this.viewModel);
        }
    }
}
