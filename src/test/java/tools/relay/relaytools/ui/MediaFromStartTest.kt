package tools.relay.relaytools.ui

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.installSignerStandIn
import tools.relay.relaytools.testing.launchAppOn

/** J14 from the start: the relay's picture posts (kind 20) show in the media stream and open with the picture, the author's name and the comments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MediaFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun picturePostShowsAndOpens() {
        val post = TestKeys.event(20, "Sunrise over the datacenter", arrayOf(
            arrayOf("title", "Sunrise"),
            arrayOf("imeta", "url http://127.0.0.1:1/sunrise.jpg", "m image/jpeg", "dim 800x600")
        ))
        relay.publish(post)
        relay.publish(TestKeys.event(0, "{\"name\":\"Photographer\"}"))
        relay.publish(TestKeys.event(1111, "Nice colours", arrayOf(arrayOf("E", post.id, "", post.pubKey), arrayOf("K", "20"), arrayOf("e", post.id), arrayOf("k", "20"))))
        relay.publish(TestKeys.event(1, "Pictures are up"))
        installSignerStandIn(context)
        tools.relay.relaytools.service.RelaySettingsService(context).setImageSettings(relay.wsUrl, true)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Media Stream", 20_000)
        ui.click("Media Stream")
        ui.waitFor("Pictures 1", 15_000)
        ui.click("Pictures 1")
        // The grid's cell (the first commit's) describes the picture by the post's title.
        ui.waitFor("Sunrise", 15_000)
        ui.click("Sunrise")
        ui.waitFor("Sunrise over the datacenter", 15_000)
        // The detail shows the picture, its author by name, and its comments.
        ui.waitFor("Nice colours", 15_000)
        ui.waitFor("Photographer", 15_000)
        ui.waitFor("Picture")
    }
}

/** J14 from the start: the video in view stays in view when older videos load (a class of its own, as the app keeps state between launches). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class VideoPagerFromStartTest : DashboardStart() {
    @Test
    fun videoInViewStaysWhenOlderVideosLoad() {
        val now = System.currentTimeMillis() / 1000
        fun clip(n: Int, ago: Long) = TestKeys.event(21, "", arrayOf(
            arrayOf("title", "Clip $n"), arrayOf("imeta", "url http://127.0.0.1:1/$n.mp4", "m video/mp4")
        ), createdAt = now - ago)
        // The stream's first page holds the 50 newest; two more lie an hour and more back.
        (0 until 50).forEach { relay.publish(clip(it, it * 60L)) }
        relay.publish(clip(50, 60 * 60L))
        relay.publish(clip(51, 70 * 60L))
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Media Stream", 20_000)
        ui.click("Media Stream")
        ui.waitFor("Videos 50", 15_000)
        ui.click("Videos 50")
        ui.click("Load Older")
        ui.click("15m")
        ui.waitFor("Videos 51", 15_000)
        // The user swipes down to the video that the older page added, then loads further back.
        ui.scrollToEnd()
        ui.waitUntil("Clip 50 in view") { ui.onScreen("Clip 50") }
        ui.click("Load Older")
        ui.click("1h")
        ui.waitFor("Videos 52", 15_000)
        ui.settle()
        assertTrue("Clip 50 left the view", ui.onScreen("Clip 50"))
    }
}
