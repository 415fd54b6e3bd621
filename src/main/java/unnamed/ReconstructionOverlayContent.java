/*
 * Captures thread-reconstruction progress and a callback as a two-argument composable lambda for
 * the progress overlay. Mode 0 draws the dialog body and any other mode draws the dialog surface.
 * Both pass the same progress and callback, together with the Composer and changed flags supplied
 * at call time.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.service.ThreadReconstructionService;
import tools.relay.relaytools.ui.ThreadReconstructionProgressOverlayKt;

public final class ReconstructionOverlayContent implements Function2 {
    public final int mode;
    public final ThreadReconstructionService.ReconstructionProgress progress;
    public final Function1 callback;

    public ReconstructionOverlayContent(ThreadReconstructionService.ReconstructionProgress reconstructionProgress, Function1 callback, int mode) {
        this.mode = mode;
        this.progress = reconstructionProgress;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        return switch (this.mode) {
            case 0 -> ThreadReconstructionProgressOverlayKt.ProgressDialogBody(this.progress, this.callback, (Composer) composerArg, (Integer) changedArg);
            default -> ThreadReconstructionProgressOverlayKt.ProgressDialogSurface(this.progress, this.callback, (Composer) composerArg, (Integer) changedArg);
        };
    }
}
