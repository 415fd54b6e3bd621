/*
 * Checks that RelayFavoritesManager keeps favourites and the current relay in the relay_favorites
 * SharedPreferences, so a new manager on the same context reads what an earlier one wrote.
 * Favourites are stored as JSON under the favorites key, and setting the current relay moves it
 * ahead of the favourite added earlier. The current relay's display name outlives its removal from
 * favourites. Concurrent icon and banner writes from eight threads must all survive, and a
 * favorites value that is not JSON reads as an empty list.
 */
package tools.relay.relaytools.data

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J5: favourites and the current relay live in `relay_favorites`, where the relay picker reads them. */
@RunWith(RobolectricTestRunner::class)
class RelayFavoritesManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun currentRelayAndFavoritesAreKeptInRelayFavorites() {
        val manager = RelayFavoritesManager(context)
        manager.addFavorite("ws://127.0.0.1:7777", "Local")
        manager.addFavorite("wss://relay.example")
        manager.setCurrentRelay("wss://relay.example")

        // A second instance shows that the values reached the preferences and were not only held
        // in memory.
        val again = RelayFavoritesManager(context)
        assertEquals("wss://relay.example", again.getCurrentRelay())
        // the relay used most comes first
        assertEquals(listOf("wss://relay.example", "ws://127.0.0.1:7777"), again.getFavorites().map { it.url })
        // The display name is the host, because this favourite was added without a name.
        assertEquals("relay.example", again.getCurrentRelayDisplayName())
        assertTrue(context.getSharedPreferences("relay_favorites", Context.MODE_PRIVATE)
            .getString("favorites", "")!!.contains("\"name\":\"Local\""))

        again.removeFavorite("wss://relay.example")
        // Removing the favourite leaves the current relay's URL in place, so its display name is
        // still derived from it.
        assertNull(again.getCurrentRelayFavorite())
        assertEquals("relay.example", again.getCurrentRelayDisplayName())
    }

    @Test
    fun iconsAndBannersWrittenAtOnceAreAllKept() {
        val manager = RelayFavoritesManager(context)
        val relays = (1..8).map { "wss://relay$it.example" }
        // As the NIP-11 prefetch writes them, from parallel fetches.
        relays.map { url -> Thread { manager.setRelayIcon(url, "$url/icon.png"); manager.setRelayBanner(url, "$url/banner.png") } }
            .onEach { it.start() }.forEach { it.join() }
        assertEquals(relays.toSet(), manager.getRelayIconCache().keys)
        assertTrue(relays.all { manager.getRelayBanner(it) == "$it/banner.png" })
    }

    @Test
    fun unreadableFavoritesReadAsNone() {
        // commit writes synchronously, so the value is in place before the manager reads it.
        context.getSharedPreferences("relay_favorites", Context.MODE_PRIVATE).edit()
            .putString("favorites", "not json").commit()
        val manager = RelayFavoritesManager(context)
        assertEquals(emptyList<RelayFavorite>(), manager.getFavorites())
        // With nothing readable stored, the display name falls back to this text.
        assertEquals("No Relay Selected", manager.getCurrentRelayDisplayName())
    }
}
