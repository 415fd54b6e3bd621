/*
 * Supplies the process-wide CameraX configuration and the app-wide Coil image loader, which Coil
 * builds through newImageLoader. Images are cached in memory and on disk, crossfaded, and fetched
 * and decoded on IO threads limited to three at a time.
 */
package tools.relay.relaytools

import android.app.Application
import android.content.Context

import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.Uri
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.gif.AnimatedImageDecoder
import coil3.memory.MemoryCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.crossfade
import coil3.size.Precision
import coil3.svg.SvgDecoder

import kotlinx.coroutines.Dispatchers

import tools.relay.relaytools.network.MediaHttp
import tools.relay.relaytools.utils.coil.ImageSizeCapInterceptor

class RelayToolsApp :
    Application(),
    SingletonImageLoader.Factory,
    CameraXConfig.Provider {
    override fun getCameraXConfig(): CameraXConfig = Camera2Config.defaultConfig()

    override fun newImageLoader(context: Context): ImageLoader =
        ImageLoader
            .Builder(context)
            .components {
                // Network fetches of Uri data use the shared MediaHttp client, which is read
                // through a lambda rather than when the loader is built.
                add(
                    OkHttpNetworkFetcherFactory(
                        callFactory = { MediaHttp.client },
                    ),
                    Uri::class,
                )
                add(AnimatedImageDecoder.Factory())
                add(SvgDecoder.Factory())
                add(ImageSizeCapInterceptor(this@RelayToolsApp))
            }.memoryCache {
                // The memory cache is capped at 64 MiB (64 * 1024 * 1024 = 67,108,864 bytes).
                MemoryCache
                    .Builder()
                    .maxSizeBytes(64L * 1024 * 1024)
                    .build()
            }.diskCache {
                // The disk cache sits in the app cache directory under image_cache and is capped
                // at 200 MiB, so Android may clear it.
                DiskCache
                    .Builder()
                    .directory(cacheDir.resolve("image_cache"))
                    .maxSizeBytes(200L * 1024 * 1024)
                    .build()
            }.crossfade(100)
            .precision(Precision.INEXACT)
            .fetcherCoroutineContext(Dispatchers.IO.limitedParallelism(3))
            .decoderCoroutineContext(Dispatchers.IO.limitedParallelism(3))
            .build()
}
