/*
 * Defers one of two static calls on a media state handler, applied to a captured value, until the
 * runnable is run. Kind 0 selects b, and any other kind selects c.
 */
package unnamed;

import androidx.media3.common.util.BackgroundThreadStateHandler;

public final class BackgroundStateRunnable implements Runnable {
    public final int kind;
    public final BackgroundThreadStateHandler handler;
    public final Object value;

    /**
     * Neither argument is checked. A null handler or value is passed as it is to the static call.
     */
    public BackgroundStateRunnable(BackgroundThreadStateHandler backgroundThreadStateHandler, Object value, int kind) {
        this.kind = kind;
        this.handler = backgroundThreadStateHandler;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object value = this.value;
        BackgroundThreadStateHandler backgroundThreadStateHandler = this.handler;
        switch (kind) {
            case 0:
                BackgroundThreadStateHandler.b(backgroundThreadStateHandler, value);
                return;
            default:
                BackgroundThreadStateHandler.c(backgroundThreadStateHandler, value);
                return;
        }
    }
}
