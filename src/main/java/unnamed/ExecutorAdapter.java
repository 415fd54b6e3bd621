/*
 * Adapts three scheduling targets to java.util.concurrent.Executor. execute casts the stored
 * target according to type and passes the runnable through without wrapping it.
 */
package unnamed;

import android.view.Choreographer;

import androidx.compose.ui.text.input.TextInputServiceAndroid_androidKt;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.HandlerWrapper;

import java.util.concurrent.Executor;

// Executor that hands runnables to a BackgroundThreadStateHandler, a HandlerWrapper or a Choreographer.
public final class ExecutorAdapter implements Executor {
    public final Object target;
    /**
     * Must agree with the target's class: 0 for BackgroundThreadStateHandler, 1 for
     * HandlerWrapper, anything else for Choreographer. Otherwise the cast in execute throws
     * ClassCastException.
     */
    public final int type;

    public ExecutorAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                BackgroundThreadStateHandler backgroundThreadStateHandler = (BackgroundThreadStateHandler) target;
                backgroundThreadStateHandler.runInBackground(runnable);
                return;
            case 1:
                HandlerWrapper handlerWrapper = (HandlerWrapper) target;
                handlerWrapper.post(runnable);
                return;
            default:
                // Covers every type other than 0 and 1, and goes through a static helper rather
                // than calling the Choreographer directly.
                TextInputServiceAndroid_androidKt.a((Choreographer) target, runnable);
                return;
        }
    }
}
