/*
 * Listens for view layout changes and passes each event, with the view and its new and old bounds,
 * to a static handler chosen by mode, using the captured frame layout as the target.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;
import androidx.media3.ui.PlayerControlView;

public final class LayoutChangeForwarder implements View.OnLayoutChangeListener {
    // 0 forwards to the player control view, anything else to the camera preview
    public final int mode;
    /**
     * Must really be the type that mode expects. The cast runs only when a layout change arrives,
     * so a mismatch surfaces then as a ClassCastException.
     */
    public final FrameLayout layout;

    public LayoutChangeForwarder(FrameLayout frameLayout, int mode) {
        this.mode = mode;
        this.layout = frameLayout;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0:
                PlayerControlView.a((PlayerControlView) this.layout, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            default:
                PreviewView.a((PreviewView) this.layout, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
        }
    }
}
