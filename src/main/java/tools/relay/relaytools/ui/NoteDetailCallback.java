/*
 * Binds a NoteDetailViewModel to a one-argument callback that forwards the argument and the view
 * model to one of two static helpers. Variant 0 expects a reconstruction progress object, and any
 * other variant expects a String.
 */
package tools.relay.relaytools.ui;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.service.ThreadReconstructionService;

public final class NoteDetailCallback implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final NoteDetailViewModel viewModel;

    public NoteDetailCallback(NoteDetailViewModel noteDetailViewModel, int i) {
        this.variant = i;
        this.viewModel = noteDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return NoteDetailViewModel$reconstructThread$1.applyReconstructionProgress(this.viewModel, (ThreadReconstructionService.ReconstructionProgress) obj);
            // Every nonzero variant reaches this branch.
            default:
                return NoteDetailViewModel$replyToNote$1.handleMainRelayFailure(this.viewModel, (String) obj);
        }
    }
}
