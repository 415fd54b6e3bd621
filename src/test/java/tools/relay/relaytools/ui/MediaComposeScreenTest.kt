/*
 * Renders MediaComposeScreen alone, with a RelayInfoService whose Blossom list points at a local
 * BlossomServer, and checks that a picked file is uploaded there and posted to a LocalRelay as
 * kind 20. pickAndUpload answers the file picker through Robolectric's activity shadow, then
 * confirms the upload and closes its report. The screen must therefore be rendered before it is
 * called. Each test gets a fresh relay and Blossom server, both closed afterwards.
 */
package tools.relay.relaytools.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.blossom.BlossomServer
import standin.relay.LocalRelay
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.loggedInSigner
import androidx.exifinterface.media.ExifInterface
import java.io.File

/** J20: a picture is picked, uploaded to the user's Blossom server and published as a kind 20 post. */
@RunWith(RobolectricTestRunner::class)
class MediaComposeScreenTest {
    private val relay = LocalRelay().start()
    private val blossom = BlossomServer().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        relay.close()
        blossom.close()
    }

    /** Picks [file] with the Add file button, confirms its upload and closes the upload's report. */
    private fun pickAndUpload(ui: ComposeHarness, file: File) {
        ui.click("Add file")
        // Clicking Add file starts an activity for result. Robolectric records that request, and
        // the result is fed back with the file's URI as if the user had chosen the file.
        val request = shadowOf(ui.activity).nextStartedActivityForResult
        shadowOf(ui.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        ui.waitFor("Upload ${file.name}?")
        ui.click("Upload")
        ui.waitFor("Uploaded", 15_000)
        ui.click("OK")
    }

    @Test
    fun pictureIsUploadedAndPublished() {
        // blossomServers is set on the service directly, so the upload goes to the local server.
        val service = RelayInfoService(context, loggedInSigner(context), null).apply { blossomServers = listOf(blossom.url) }
        var published = false
        val ui = ComposeHarness { MediaComposeScreen(relay.wsUrl, service, {}, { published = true }) }
        ui.type("Caption", "The rack")
        // The file holds 64 bytes counting up from 0 under a .png name. The test checks the upload
        // and the post, not the picture itself.
        pickAndUpload(ui, File(context.cacheDir, "rack.png").apply { writeBytes(ByteArray(64) { it.toByte() }) })
        ui.waitFor("rack.png uploaded")
        ui.click("Publish")
        val end = System.currentTimeMillis() + 15_000
        // The screen's last callback sets published. Polling it lets the asynchronous publish
        // finish before the relay's frames are read.
        while (!published && System.currentTimeMillis() < end) { ui.idle(50); Thread.sleep(20) }
        val post = relay.received.firstOrNull { it.startsWith("[\"EVENT\"") && "\"kind\":20" in it }
        assertTrue("not published; relay got ${relay.received}", published && post != null)
        // The post must carry the caption and an imeta tag with the Blossom URL and an x entry. In
        // NIP-94 style metadata, x is the file's SHA-256 hash.
        assertTrue(post!!, "The rack" in post && "imeta" in post && blossom.url in post && "\"x " in post)
    }

    /** A photo that keeps its rotation in the EXIF orientation tag is uploaded upright, its dimensions turned too. */
    @Test
    fun rotatedPhotoIsUploadedUpright() {
        val service = RelayInfoService(context, loggedInSigner(context), null).apply { blossomServers = listOf(blossom.url) }
        val ui = ComposeHarness { MediaComposeScreen(relay.wsUrl, service, {}, {}) }
        val photo = File(context.cacheDir, "phone.jpg")
        // Writes a JPEG 40 pixels wide and 20 high, then tags it ROTATE_90. Shown upright, the
        // picture is 20 wide and 40 high.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo)
        ExifInterface(photo).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()); saveAttributes() }
        pickAndUpload(ui, photo)
        ui.click("Publish")
        ui.waitUntil("not published; relay got ${relay.received}") { relay.received.any { "\"kind\":20" in it } }
        val post = relay.received.first { "\"kind\":20" in it }
        // dim is width x height, so 20x40 shows that the dimensions were turned along with the
        // picture.
        assertTrue(post, "dim 20x40" in post)
    }
}
