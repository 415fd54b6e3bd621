/*
 * Wraps one SafeCloseImageReaderProxy in a Runnable whose run calls safeClose on it, so the close
 * can be scheduled as a task.
 */
package unnamed;

import androidx.camera.core.SafeCloseImageReaderProxy;

public final class ImageReaderCloser implements Runnable {
    public final int kind;
    public final SafeCloseImageReaderProxy proxy;

    public ImageReaderCloser(SafeCloseImageReaderProxy proxy, int kind) {
        this.kind = kind;
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        proxy.safeClose();
    }
}
