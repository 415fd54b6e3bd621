package tools.relay.relaytools.utils.coil

import android.content.Context
import coil3.intercept.Interceptor
import coil3.request.ImageResult
import coil3.size.Dimension
import coil3.size.Size

/**
 * Caps the size that an image is decoded at to the screen's longer side, so that a request with an
 * undefined or larger size never decodes a full-resolution bitmap.
 */
class ImageSizeCapInterceptor(context: Context) : Interceptor {
    private val maxDimension = context.resources.displayMetrics
        .let { maxOf(it.widthPixels, it.heightPixels) }
        .coerceAtLeast(1)

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val capped = Size(cap(chain.size.width), cap(chain.size.height))
        return if (capped == chain.size) chain.proceed() else chain.withSize(capped).proceed()
    }

    private fun cap(dimension: Dimension): Dimension = when (dimension) {
        is Dimension.Pixels -> if (dimension.px > maxDimension) Dimension(maxDimension) else dimension
        Dimension.Undefined -> Dimension(maxDimension)
    }
}
