/*
 * Adapts an Android Handler to Executor: each command is posted to the handler's queue and runs
 * later on its looper's thread, not inline in the caller.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int mode;
    public final Handler handler;

    public HandlerExecutor(int i, Handler handler) {
        this.mode = i;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        int i = this.mode;
        this.handler.post(command);
    }
}
