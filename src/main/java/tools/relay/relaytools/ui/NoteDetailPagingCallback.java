/*
 * Binds a NoteDetailViewModel to a three-argument callback that passes the view model, a list and
 * two integers to one of two static helpers. Variant 0 picks the first helper.
 */
package tools.relay.relaytools.ui;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class NoteDetailPagingCallback implements Function3 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final NoteDetailViewModel viewModel;

    public NoteDetailPagingCallback(NoteDetailViewModel noteDetailViewModel, int i) {
        this.variant = i;
        this.viewModel = noteDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                // The second and third arguments arrive boxed and are unboxed with intValue, so a
                // null in either throws NullPointerException before the helper runs.
                return NoteDetailViewModel$loadParentEvents$3.updateThreadState(this.viewModel, (List) obj, ((Integer) obj2).intValue(), ((Integer) obj3).intValue());
            default:
                return NoteDetailViewModel$loadReplyEvents$2.applyReplyLoadProgress(this.viewModel, (List) obj, ((Integer) obj2).intValue(), ((Integer) obj3).intValue());
        }
    }
}
