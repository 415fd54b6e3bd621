/*
 * Passes an image-available signal from a reader to one of two static handlers, chosen by an
 * integer code set at construction. Each call hands on the stored reader, the stored downstream
 * listener and the reader that fired, in that order.
 */
package unnamed;

import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.imagecapture.NoMetadataImageReader;
import androidx.camera.core.impl.ImageReaderProxy;

public final class ImageReaderListenerForwarder implements ImageReaderProxy.OnImageAvailableListener {
    public final int kind;
    public final ImageReaderProxy proxy;
    public final ImageReaderProxy.OnImageAvailableListener listener;

    public ImageReaderListenerForwarder(ImageReaderProxy proxy, ImageReaderProxy.OnImageAvailableListener listener, int kind) {
        this.kind = kind;
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        int kind = this.kind;
        ImageReaderProxy.OnImageAvailableListener onImageAvailableListener = this.listener;
        ImageReaderProxy imageReaderProxy1 = this.proxy;
        // Code 0 casts the stored reader to NoMetadataImageReader. Any other code, including a
        // negative one, casts it to SafeCloseImageReaderProxy, so a reader of the wrong type
        // throws ClassCastException on the first image rather than at construction.
        switch (kind) {
            case 0:
                NoMetadataImageReader.a((NoMetadataImageReader)imageReaderProxy1, onImageAvailableListener, imageReaderProxy);
                return;
            default:
                SafeCloseImageReaderProxy.a((SafeCloseImageReaderProxy)imageReaderProxy1, onImageAvailableListener, imageReaderProxy);
        }
    }
}
