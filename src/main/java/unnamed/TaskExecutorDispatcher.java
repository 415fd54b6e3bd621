/*
 * Sends each runnable given to execute to one of three static handlers chosen by kind, or runs it
 * directly on the calling thread for any other kind.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;

import java.util.concurrent.Executor;

public final class TaskExecutorDispatcher implements Executor {
    // selects where execute hands the runnable; any other value runs it inline
    public final int kind;

    public TaskExecutorDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable r) {
        switch (kind) {
            case 0:
                ArchTaskExecutor.a(r);
                break;

            case 1:
                ArchTaskExecutor.b(r);
                break;

            case 2:
                PlaybackVideoGraphWrapper.a(r);
                break;
            // No queueing happens on this path. The runnable finishes before execute returns, and
            // any exception it throws reaches the caller of execute.
            default:
                r.run();
        }
    }
}
