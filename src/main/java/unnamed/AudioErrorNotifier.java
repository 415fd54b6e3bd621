/*
 * A Runnable that, when run, hands a stored exception to an audio renderer event dispatcher
 * through one of two static dispatcher functions, picked by a mode fixed at construction.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioErrorNotifier implements Runnable {
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception exception;
    /**
     * Picks the target: 0 calls h, and any other value calls l, so mode 1 and mode 7 behave the
     * same.
     */
    public final int mode;

    public AudioErrorNotifier(AudioRendererEventListener.EventDispatcher dispatcher, Exception exception, int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // Fields are copied to locals first, and only the target differs between the branches.
        int mode = this.mode;
        Exception exception = this.exception;
        AudioRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
        switch (mode) {
            case 0:
                AudioRendererEventListener.EventDispatcher.h(dispatcher, exception);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.l(dispatcher, exception);
                return;
        }
    }
}
