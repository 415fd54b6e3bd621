/*
 * Checks that RelaySettingsService persists its settings. The test writes directly to the
 * relay_settings preferences, changes settings through one instance and reads them back through a
 * second instance on the same context. The profile relay list is stored without the migration
 * flag, so the first instance runs the one-time migration.
 */
package tools.relay.relaytools.service

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J26: the relay settings are kept in `relay_settings` and the profile-relay migration runs once. */
@RunWith(RobolectricTestRunner::class)
class RelaySettingsServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun settingsPersistAndTheProfileRelayMigrationRunsOnce() {
        context.getSharedPreferences("relay_settings", Context.MODE_PRIVATE).edit()
            .putString("profile_relays", "ws://127.0.0.1:7000").commit()
        val settings = RelaySettingsService(context)
        // The one-time migration adds the search relay to a list stored before it existed.
        assertEquals(listOf("ws://127.0.0.1:7000", "wss://search-staging.brainstorm.world"), settings.getProfileRelays())
        settings.removeProfileRelay("wss://search-staging.brainstorm.world")
        settings.addCacheRelay("ws://127.0.0.1:7001")
        // Image display is stored per relay URL; false must read back as userShowImages.
        settings.setImageSettings("ws://127.0.0.1:7000", false)

        val reopened = RelaySettingsService(context)
        // Removed by the user after the migration, the search relay stays removed.
        assertEquals(listOf("ws://127.0.0.1:7000"), reopened.getProfileRelays())
        assertEquals(listOf("ws://127.0.0.1:7001"), reopened.getCacheRelays())
        assertFalse(reopened.getImageSettings("ws://127.0.0.1:7000").userShowImages)
    }
}
