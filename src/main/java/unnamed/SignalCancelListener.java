/*
 * Lets one listener class serve two Android CancellationSignal uses. On cancel, the captured
 * target is cast and passed to a static helper that the selector picks. Selector 0 treats the
 * target as a coroutine Job, and every other value treats it as a TextFieldSelectionManager. The
 * target type must therefore agree with the selector, or onCancel throws ClassCastException.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback_androidKt;

import kotlinx.coroutines.Job;

public final class SignalCancelListener implements CancellationSignal.OnCancelListener {
    // Selects which cancel handler onCancel() forwards to.
    public final int kind;
    public final Object target;

    public SignalCancelListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel() {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            default: {
                HandwritingGestureApi34.b((TextFieldSelectionManager)target);
                return;
            }
            case 0: {
                ComposeScrollCaptureCallback_androidKt.a((Job)target);
                return;
            }
        }
    }
}
