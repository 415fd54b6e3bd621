/*
 * Listens for a ForwardingImageProxy being closed and passes the two proxies captured at
 * construction, followed by the proxy just closed, to one of two ImageProcessingUtil static
 * methods.
 */
package unnamed;

import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.ImageProxy;

public final class ImageCloseHandler implements ForwardingImageProxy.OnImageCloseListener {
    public final int variant;
    public final ImageProxy firstProxy;
    public final ImageProxy secondProxy;

    public ImageCloseHandler(ImageProxy firstProxy, ImageProxy secondProxy, int i) {
        this.variant = i;
        this.firstProxy = firstProxy;
        this.secondProxy = secondProxy;
    }

    @Override // androidx.camera.core.ForwardingImageProxy.OnImageCloseListener
    public final void onImageClose(ImageProxy imageProxy) {
        // Variant 0 calls b and any other value calls a; both receive the captured proxies in the
        // same order.
        switch (this.variant) {
            case 0:
                ImageProcessingUtil.b(this.firstProxy, this.secondProxy, imageProxy);
                return;
            default:
                ImageProcessingUtil.a(this.firstProxy, this.secondProxy, imageProxy);
                return;
        }
    }
}
