/*
 * When executed, runs one of three static view actions on a stored compose view, chosen by an
 * integer code.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final AndroidComposeView view;

    public ViewRunnable(AndroidComposeView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AndroidComposeView androidComposeView = this.view;
        // Codes 0 and 1 call static methods on AndroidComposeView. Code 2 and any other value call
        // the companion's method instead.
        switch (kind) {
            case 0:
                AndroidComposeView.b(androidComposeView);
                break;
            case 1:
                AndroidComposeView.c(androidComposeView);
                break;
            default:
                AndroidComposeView.Companion.b(androidComposeView);
        }
    }
}
