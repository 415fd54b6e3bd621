package tools.relay.relaytools.network

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Process-wide OkHttp client for media loading and media utilities.
 */
internal object MediaHttp {
    /** Shared client for media traffic, created on first use. */
    val client: OkHttpClient by lazy { createSharedClient() }

    /**
     * The client is built once behind a lazy delegate, so every media caller shares one connection
     * pool and one set of timeouts.
     */
    private fun createSharedClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor { chain ->
                // Every request carries the app's own User-Agent.
                val request = chain.request().newBuilder()
                    .header("User-Agent", "RelayTools/1.4.3 Android")
                    .build()
                // The rewritten request replaces any User-Agent the caller set, because header()
                // overwrites the value rather than adding to it.
                chain.proceed(request)
            }
            .connectionPool(ConnectionPool(5, 30, TimeUnit.SECONDS))
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}
