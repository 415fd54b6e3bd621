/*
 * Uploads a file through BlossomUploadService to one of two BlossomServer instances and mirrors it
 * to the other. The service takes its server list from RelayInfoService.blossomServers and signs
 * with the logged-in signer. sha256Hex hashes the file, createAuth builds an authorization for
 * that hash, size and message, and upload returns a Result that carries the server's descriptor.
 * An authorization is tied to its hash, so reusing it for another file fails, and a server whose
 * answer names a different hash is refused.
 */
package tools.relay.relaytools.service

import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.blossom.BlossomServer
import tools.relay.relaytools.service.blossom.BlossomUploadService
import tools.relay.relaytools.testing.loggedInSigner

/** J33: media goes to the first Blossom server with a signed upload authorization, then to the others. */
@RunWith(RobolectricTestRunner::class)
class BlossomUploadServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val first = BlossomServer().start()
    private val second = BlossomServer().start()

    @After
    fun stop() {
        first.close()
        second.close()
    }

    @Test
    fun uploadIsAuthorizedStoredAndMirrored() = runBlocking<Unit> {
        val info = RelayInfoService(context, loggedInSigner(context), null)
        info.blossomServers = listOf(first.url, second.url)
        val uploads = BlossomUploadService(info)
        val bytes = "not really a picture".toByteArray()
        val file = File.createTempFile("blob", ".png").apply { writeBytes(bytes) }
        val sha = uploads.sha256Hex(file)
        // The authorization is bound to this hash and length, and the last argument is free text.
        val auth = uploads.createAuth(sha, file.length(), "Upload picture")!!

        val result = uploads.upload(first.url, file, "image/png", sha, auth) {}.getOrThrow()
        assertEquals(sha, result.sha256)
        // Fetching result.url with a plain client shows that the server stores and serves the
        // exact uploaded bytes.
        val served = OkHttpClient().newCall(Request.Builder().url(result.url!!).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(bytes, served)

        // Mirrors from the first server's URL to the servers that do not yet hold the blob, here
        // the second one.
        uploads.mirrorToRemaining(result.url!!, auth)
        // Polls the second server every 50 ms for up to 10 seconds until it holds the hash.
        withTimeout(10_000) { while (!second.has(sha)) delay(50) }

        // An authorization for another blob is refused.
        val other = File.createTempFile("blob", ".png").apply { writeBytes("other".toByteArray()) }
        val refused = uploads.upload(first.url, other, "image/png", uploads.sha256Hex(other), auth) {}
        assertTrue(refused.isFailure)
    }

    @Test
    fun serverThatAnswersWithAnotherHashIsRefused() = runBlocking<Unit> {
        // MockWebServer answers requests in order: first a 405, then a descriptor whose hash
        // differs from the file's.
        val liar = okhttp3.mockwebserver.MockWebServer().apply {
            enqueue(okhttp3.mockwebserver.MockResponse().setResponseCode(405))
            enqueue(okhttp3.mockwebserver.MockResponse().setBody("""{"url":"http://x/${"00".repeat(32)}","sha256":"${"00".repeat(32)}","size":5,"type":"image/png","uploaded":1}"""))
            start()
        }
        val uploads = BlossomUploadService(RelayInfoService(context, loggedInSigner(context), null))
        val file = File.createTempFile("blob", ".png").apply { writeBytes("bytes".toByteArray()) }
        val sha = uploads.sha256Hex(file)
        val result = uploads.upload(liar.url("/").toString(), file, "image/png", sha, uploads.createAuth(sha, file.length(), "x")!!) {}
        // The failure's message names the hash that does not match.
        assertTrue(result.exceptionOrNull()!!.message!!.contains("hash", ignoreCase = true))
        liar.shutdown()
    }
}
