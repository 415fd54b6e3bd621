// Stand-in for a Blossom media server (BUD-01, BUD-02, BUD-04, BUD-06), written for this project: HTTP
// on 127.0.0.1 that keeps blobs in memory under their SHA-256. `HEAD /upload` prechecks an upload from
// its X-SHA-256 / X-Content-Length headers, `PUT /upload` stores the body and answers with the blob
// descriptor, `PUT /mirror` fetches a blob from another server, and `GET /<sha256>` serves it. Uploads
// and mirrors need a signed kind 24242 authorization (`t` upload, an `x` tag with the blob's hash, an
// expiration in the future) in the `Authorization: Nostr <base64>` header.
package standin.blossom

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.crypto.EventHasher
import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.utils.Hex
import java.io.Closeable
import java.net.InetAddress
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class BlossomServer(private val maxSize: Long = 10_000_000) : Closeable {
    private class Blob(val bytes: ByteArray, val type: String, val uploaded: Long)

    private val server = MockWebServer()
    private val blobs = ConcurrentHashMap<String, Blob>()
    private val http = OkHttpClient()

    val url: String get() = "http://127.0.0.1:${server.port}"

    fun start(): BlossomServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    override fun close() = server.shutdown()

    fun has(sha256: String) = blobs.containsKey(sha256)

    private fun sha256(bytes: ByteArray) = Hex.encode(MessageDigest.getInstance("SHA-256").digest(bytes))

    private fun refuse(code: Int, reason: String) = MockResponse().setResponseCode(code).setHeader("X-Reason", reason)

    private fun descriptor(sha: String, blob: Blob) = MockResponse().setHeader("Content-Type", "application/json").setBody(
        buildJsonObject {
            put("url", "$url/$sha"); put("sha256", sha); put("size", blob.bytes.size.toLong())
            put("type", blob.type); put("uploaded", blob.uploaded)
        }.toString()
    )

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.path?.substringBefore('?') ?: "/"
        // Only HEAD /upload, PUT /upload, PUT /mirror and GET of a blob are answered. HEAD
        // /<sha256>, which BUD-01 servers answer with the blob's headers, gets 404 here, as do the
        // BUD-02 DELETE and list requests.
        return when {
            request.method == "HEAD" && path == "/upload" -> {
                val size = request.getHeader("X-Content-Length")?.toLongOrNull()
                    ?: return refuse(411, "X-Content-Length is required")
                val sha = request.getHeader("X-SHA-256") ?: return refuse(400, "X-SHA-256 is required")
                authorizationProblem(request, sha)?.let { return refuse(401, it) }
                if (size > maxSize) refuse(413, "File too large") else MockResponse()
            }
            request.method == "PUT" && path == "/upload" -> {
                val bytes = request.body.readByteArray()
                val sha = sha256(bytes)
                authorizationProblem(request, sha)?.let { return refuse(401, it) }
                if (bytes.size > maxSize) return refuse(413, "File too large")
                val blob = Blob(bytes, request.getHeader("Content-Type") ?: "application/octet-stream", System.currentTimeMillis() / 1000)
                blobs.putIfAbsent(sha, blob)
                descriptor(sha, blobs.getValue(sha))
            }
            request.method == "PUT" && path == "/mirror" -> {
                val source = Json.parseToJsonElement(request.body.readUtf8()).jsonObject["url"]?.jsonPrimitive?.content
                    ?: return refuse(400, "url is required")
                val fetched = http.newCall(Request.Builder().url(source).build()).execute().use { response ->
                    if (!response.isSuccessful) return refuse(502, "Could not fetch the blob")
                    response.body!!.bytes() to (response.header("Content-Type") ?: "application/octet-stream")
                }
                val sha = sha256(fetched.first)
                authorizationProblem(request, sha)?.let { return refuse(401, it) }
                blobs.putIfAbsent(sha, Blob(fetched.first, fetched.second, System.currentTimeMillis() / 1000))
                descriptor(sha, blobs.getValue(sha))
            }
            // Only a bare 64-character name after the slash is looked up, so /<sha256>.png gets
            // 404 here. BUD-01 servers also accept the hash with a file extension.
            request.method == "GET" && path.length == 65 -> {
                val blob = blobs[path.drop(1)] ?: return refuse(404, "Blob not found")
                MockResponse().setHeader("Content-Type", blob.type).setBody(Buffer().write(blob.bytes))
            }
            else -> refuse(404, "Not found")
        }
    }

    /** BUD-02: a signed kind 24242 event for an upload of the blob [sha], not expired; null when it holds. */
    private fun authorizationProblem(request: RecordedRequest, sha: String): String? {
        val token = request.getHeader("Authorization")?.removePrefix("Nostr ")?.trim() ?: return "Authorization is required"
        val event = try {
            Event.fromJson(String(Base64.getDecoder().decode(token)))
        } catch (e: IllegalArgumentException) {
            return "Unreadable authorization"
        }
        val tags = { name: String -> event.tags.filter { it.size >= 2 && it[0] == name }.map { it[1] } }
        val id = EventHasher.hashId(event.pubKey, event.createdAt, event.kind, event.tags, event.content)
        val signed = id == event.id && Nip01Crypto.verify(Hex.decode(event.sig), Hex.decode(event.id), Hex.decode(event.pubKey))
        return when {
            !signed -> "Bad signature"
            event.kind != 24242 -> "Not a kind 24242 authorization"
            "upload" !in tags("t") -> "Authorization is not for uploads"
            sha !in tags("x") -> "Authorization is for another blob"
            (tags("expiration").firstOrNull()?.toLongOrNull() ?: 0) < System.currentTimeMillis() / 1000 -> "Authorization expired"
            else -> null
        }
    }
}
