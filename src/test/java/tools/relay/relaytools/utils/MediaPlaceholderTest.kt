/*
 * Checks that MediaPost.fromEvent builds a kind 20 post from its imeta tags, and that
 * MediaHashDecoder.decode turns a thumbhash or blurhash into a bitmap no larger than its size
 * argument. It runs under Robolectric because the decoder returns bitmaps.
 */
package tools.relay.relaytools.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.MediaType

/** J14: media posts come from their imeta tags, and show a blurhash or thumbhash placeholder while loading. */
@RunWith(RobolectricTestRunner::class)
class MediaPlaceholderTest {
    @Test
    fun pictureReadsItsImetaTag() {
        // The second imeta tag has only an m entry and no url.
        val post = MediaPost.fromEvent(
            id = "id", pubkey = "ab".repeat(32), kind = 20, createdAt = 1, content = "",
            tags = listOf(
                listOf("imeta", "url https://media.example/a.jpg", "dim 1920x1080", "blurhash LEHV6nWB2yk8pyo0adR*.7kCMdnj", "alt A cat"),
                listOf("imeta", "m image/png"),
            ),
            authorProfile = null,
        )!!
        assertEquals(MediaType.PICTURE, post.type)
        // Only the imeta tag that has a url counts.
        assertEquals(1, post.imetas.size)
        assertEquals("https://media.example/a.jpg", post.primaryUrl)
        // Taken from "dim 1920x1080": 1920 / 1080 ≈ 1.778.
        assertEquals(1920f / 1080f, post.imetas[0].aspectRatio!!, 0.001f)
        assertEquals("A cat", post.imetas[0].alt)
        // a picture without a url in any imeta is no media post
        assertNull(MediaPost.fromEvent("id", "ab", 20, 1, "https://x/y.jpg", listOf(listOf("imeta", "m image/png")), null))
    }

    @Test
    fun blurhashKeepsItsComponentRatio() {
        // 4 x 3 components
        val bitmap = MediaHashDecoder.decode(null, "LEHV6nWB2yk8pyo0adR*.7kCMdnj", 32)
        assertNotNull(bitmap)
        assertEquals(32, bitmap!!.width)
        // With the component ratio in the comment above, a width of 32 gives a height of 32 × 3 /
        // 4 = 24.
        assertEquals(24, bitmap.height)
        // A shortened blurhash gives null, not a bitmap.
        assertNull(MediaHashDecoder.decode(null, "LEHV6nWB2yk8", 32))
    }

    @Test
    fun thumbhashWinsAndABadOneFallsBackToTheBlurhash() {
        val thumb = MediaHashDecoder.decode("1QcSHQRnh493V4dIh4eXh1h4kJUI", "LEHV6nWB2yk8pyo0adR*.7kCMdnj", 32)!!
        assertTrue(thumb.width <= 32 && thumb.height <= 32)
        // The result is not 32 by 24, which is the blurhash's size, so it was decoded from the
        // thumbhash.
        assertTrue(thumb.width != 32 || thumb.height != 24)
        // "!!" is no thumbhash, so decode uses the blurhash and returns its 24-pixel-high bitmap.
        val fallback = MediaHashDecoder.decode("!!", "LEHV6nWB2yk8pyo0adR*.7kCMdnj", 32)!!
        assertEquals(24, fallback.height)
    }
}
