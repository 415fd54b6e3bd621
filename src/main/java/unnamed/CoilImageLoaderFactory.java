/*
 * Implements Coil's SingletonImageLoader.Factory, so the singleton loader is built by passing the
 * context to SingletonImageLoaderKt.a and returning its result.
 */
package unnamed;

import android.content.Context;

import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.SingletonImageLoaderKt;

public final class CoilImageLoaderFactory implements SingletonImageLoader.Factory {
    @Override // coil3.SingletonImageLoader.Factory
    public final ImageLoader newImageLoader(Context context) {
        return SingletonImageLoaderKt.a(context);
    }
}
