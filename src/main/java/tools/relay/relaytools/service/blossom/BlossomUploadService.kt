package tools.relay.relaytools.service.blossom

import android.util.Log

import com.bririria.quartz.nipB7Blossom.BlossomUploadResult

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import okio.BufferedSink

import tools.relay.relaytools.network.MediaHttp
import tools.relay.relaytools.service.RelayInfoService

import unnamed.ErrorLogger
import unnamed.UtilHelpers

/**
 * Uploads media blobs to a Blossom server.
 *
 * Flow:
 *
 *   1. Hash the file (SHA-256 over raw bytes) with [sha256Hex].
 *   2. Create the upload authorization via [RelayInfoService.createBlossomUploadAuth].
 *   3. Stream the file to `${server}/upload` as `PUT` with the right
 *      `Content-Type` and a numeric `Content-Length`.
 *      Include `X-SHA-256` so the server can early-reject mismatches.
 *   4. Parse the response into [BlossomUploadResult] and validate the
 *      `sha256` round-trip.
 *
 * Errors propagate as `Result.failure(Exception)` with a short, user-
 * facing reason — `X-Reason` from the response if present, otherwise
 * a small set of HTTP-code-based defaults.
 */
class BlossomUploadService(
    private val relayInfoService: RelayInfoService,
) {
    /**
     * SupervisorJob keeps one failed mirror job from cancelling later jobs launched on this scope.
     */
    private val mirrorScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Unknown response fields are ignored, so extra fields a server returns do not break decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Built lazily from the shared client so it keeps that client's pools, with a longer write
     * timeout for large uploads.
     */
    private val http: OkHttpClient by lazy {
        MediaHttp.client.newBuilder()
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /** Creates the authorization header value for uploading the blob [sha256]. */
    suspend fun createAuth(
        sha256: String,
        sizeBytes: Long,
        alt: String,
    ) = relayInfoService.createBlossomUploadAuth(sha256, sizeBytes, alt)

    /**
     * HEAD precheck, then streams [file] to the server's upload endpoint.
     * Returns the server-stamped [BlossomUploadResult] on success.
     */
    suspend fun upload(
        server: String,
        file: File,
        mimeType: String,
        sha256: String,
        authHeader: String,
        onProgress: (Float) -> Unit,
    ): Result<BlossomUploadResult> = withContext(Dispatchers.IO) {
        // Trailing slashes are removed so "$base/upload" never produces a double slash.
        val base = server.trimEnd('/')
        try {
            // A non-null result means the server refused before any bytes were sent, so the upload
            // stops and the large PUT is never started.
            headPrecheck(base, sha256, mimeType, file.length(), authHeader)?.let { preErr ->
                return@withContext Result.failure(Exception(preErr))
            }

            val mediaType = mimeType.toMediaTypeOrNull()
            val body = ProgressRequestBody(file, mediaType, onProgress)

            val req = Request.Builder()
                .url("$base/upload")
                .put(body)
                .header("Authorization", authHeader)
                .header("X-SHA-256", sha256)
                .build()

            // execute blocks, which is why the whole call runs on Dispatchers.IO. use closes the
            // response on every return path.
            http.newCall(req).execute().use { resp ->
                if (resp.code !in listOf(200, 201)) {
                    val reason = resp.header("X-Reason")
                    return@withContext Result.failure(Exception(mapError(resp.code, reason)))
                }
                // string() reads the whole body and can be called only once; the raw text is kept
                // for decoding.
                val raw = resp.body?.string() ?: return@withContext Result.failure(
                    Exception("Empty response from server"),
                )
                val result = json.decodeFromString(BlossomUploadResult.serializer(), raw)

                // The server's SHA-256 must match the X-SHA-256 we sent.
                val returned = result.sha256
                // Compared case-insensitively because servers may return uppercase hex. A missing
                // sha256 in the response is accepted and not treated as a mismatch.
                if (returned != null && !returned.equals(sha256, ignoreCase = true)) {
                    return@withContext Result.failure(
                        Exception("Server returned mismatched hash (${returned.take(8)} != ${sha256.take(8)})"),
                    )
                }
                if (result.url.isNullOrBlank()) {
                    return@withContext Result.failure(Exception("Server returned no blob URL"))
                }

                Log.i(TAG, "🌸 ✅ Uploaded ${sha256.take(8)} (${file.length()} bytes) -> ${result.url}")

                Result.success(result)
            }
        } catch (e: Exception) {
            ErrorLogger.logError("🌸 Upload failed: ", e.message, TAG)
            Result.failure(Exception("Upload failed: ${e.message}"))
        }
    }

    /**
     * File-type precheck via HEAD /upload. Best-effort:
     * a HEAD error is swallowed (returns null) since some servers don't
     * implement HEAD; the PUT will hit the authoritative check.
     */
    private fun headPrecheck(
        base: String,
        sha256Hex: String,
        contentType: String,
        size: Long,
        authHeader: String,
    ): String? {
        return try {
            val req = Request.Builder()
                .url("$base/upload")
                .head()
                .header("X-SHA-256", sha256Hex)
                .header("X-Content-Type", contentType)
                .header("X-Content-Length", size.toString())
                .header("Authorization", authHeader)
                .build()
            http.newCall(req).execute().use { resp ->
                when {
                    resp.isSuccessful -> null
                    // These codes mean the server has no HEAD precheck, not that it rejects this
                    // file, so the PUT still goes ahead.
                    resp.code == 404 || resp.code == 405 -> null // server doesn't implement HEAD precheck
                    else -> mapError(resp.code, resp.header("X-Reason"))
                }
            }
        } catch (_: java.lang.Exception) {
            // Network errors on the precheck are swallowed so that a flaky HEAD never blocks an
            // upload that the PUT would accept.
            null
        }
    }

    /**
     * Ask a mirror server to pull the blob at [blobUrl]. Failures are
     * logged and swallowed.
     */
    suspend fun mirror(
        server: String,
        blobUrl: String,
        authHeader: String,
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val payload = JsonObject(mapOf("url" to JsonPrimitive(blobUrl))).toString()
            val body = payload.toRequestBody("application/json".toMediaTypeOrNull())
            val req = Request.Builder()
                .url(server.trimEnd('/') + "/mirror")
                .put(body)
                .header("Authorization", authHeader)
                .build()
            http.newCall(req).execute().use { resp ->
                val ok = resp.code in listOf(200, 201)
                if (ok) {
                    Log.i(TAG, "🌸 ✅ Mirrored to $server")
                } else {
                    Log.w(TAG, "🌸 Mirror to $server failed: ${mapError(resp.code, resp.header("X-Reason"))}")
                }
                ok
            }
        } catch (e: Exception) {
            UtilHelpers.logWarning("🌸 Mirror to ", server, " failed: ", e.message, TAG)
            false
        }
    }

    /**
     * Fire-and-forget mirroring of [blobUrl] to every configured Blossom
     * server except the first, logging how many accepted it.
     */
    fun mirrorToRemaining(blobUrl: String, authHeader: String) {
        // The first server is taken to be the upload target and is skipped; the others are tried
        // one after another, not in parallel.
        val remaining = relayInfoService.getBlossomServers().drop(1)
        if (remaining.isEmpty()) return
        mirrorScope.launch {
            var ok = 0
            for (server in remaining) {
                if (mirror(server, blobUrl, authHeader)) ok++
            }
            // Logs only the last path segment of the URL, up to 12 characters.
            Log.i(TAG, "🌸 Mirroring complete: $ok/${remaining.size} server(s) accepted ${blobUrl.substringAfterLast('/').take(12)}")
        }
    }

    /**
     * SHA-256 hex over [file]'s raw bytes. Streams in 8 KiB chunks so we
     * never load a multi-MB image into memory just to compute the hash.
     */
    fun sha256Hex(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        FileInputStream(file).use { input ->
            val buf = ByteArray(8 * 1024)
            while (true) {
                val n = input.read(buf)
                // read returns -1 at end of stream; with a non-empty buffer it does not return 0,
                // so stopping on n <= 0 ends only at EOF.
                if (n <= 0) break
                digest.update(buf, 0, n)
            }
        }
        // Lowercase two-digit hex per byte gives 64 characters for SHA-256; each byte is
        // zero-padded, so 0x0a becomes "0a", not "a".
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /** Map a Blossom server's HTTP status (+ optional X-Reason) to user text. */
    private fun mapError(code: Int, xReason: String?): String {
        val base = when (code) {
            401 -> "Server rejected the authorization"
            402 -> "Server requires payment"
            403 -> "Server refused the upload (forbidden)"
            409 -> "Hash mismatch reported by server"
            411 -> "Server requires Content-Length"
            413 -> "File is too large for this server"
            415 -> "File type not accepted by this server"
            429 -> "Rate limited — try again later"
            503 -> "Server temporarily unavailable"
            else -> "Server error ($code)"
        }
        // A blank X-Reason is dropped, leaving only the status text.
        return if (!xReason.isNullOrBlank()) "$base: $xReason" else base
    }

    /**
     * Streaming `RequestBody` that reports `[0..1]` progress as bytes
     * flush through the OkHttp buffer.
     */
    class ProgressRequestBody(
        private val file: File,
        private val mediaType: MediaType?,
        private val onProgress: (Float) -> Unit,
    ) : RequestBody() {
        /**
         * Returning the real length makes OkHttp send a numeric Content-Length rather than chunked
         * encoding, which some servers reject with 411.
         */
        override fun contentLength() = file.length()
        override fun contentType(): MediaType? = mediaType
        override fun writeTo(sink: BufferedSink) {
            // Floor the divisor at 1 so a zero-length file gives no division by zero; an empty
            // file writes nothing and never reports progress.
            val total = file.length().coerceAtLeast(1)
            var sent = 0L
            FileInputStream(file).use { input ->
                val buf = ByteArray(8 * 1024)
                while (true) {
                    val n = input.read(buf)
                    if (n <= 0) break
                    sink.write(buf, 0, n)
                    sent += n
                    // Reported after each chunk is written to the sink, so the value reaches 1.0
                    // only once the last byte is written. Example: a 20 KiB file reports 0.4, 0.8,
                    // 1.0.
                    onProgress(sent.toFloat() / total)
                }
            }
        }
    }

    companion object {
        private const val TAG = "BlossomUpload"
    }
}
