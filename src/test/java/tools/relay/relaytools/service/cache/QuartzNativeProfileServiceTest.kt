/*
 * Checks that QuartzNativeProfileService keeps only the newest kind-0 profile per key and that a
 * second instance over the same database finds it. Profiles are real signed events from TestKeys.
 * Each one is re-wrapped as a MetadataEvent so the service can read name and lud16 from it. A
 * reflectively built instance stands in for the next app start.
 */
package tools.relay.relaytools.service.cache

import android.content.Context
import com.bririria.quartz.nip01Core.metadata.MetadataEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tools.relay.relaytools.testing.TestKeys

/** J31: profiles are cached in the event store, the newest one wins, and they outlive a restart. */
@RunWith(RobolectricTestRunner::class)
class QuartzNativeProfileServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * createdAt decides which profile wins. The lud16 field becomes the profile's
     * lightningAddress.
     */
    private fun profile(name: String, createdAt: Long): MetadataEvent =
        TestKeys.event(0, """{"name":"$name","lud16":"$name@ln.example"}""", createdAt = createdAt).let {
            MetadataEvent(it.id, it.pubKey, it.createdAt, it.tags, it.content, it.sig)
        }

    /** A second instance over the same database, as the next start of the app makes. */
    private fun restarted(): QuartzNativeProfileService =
        QuartzNativeProfileService::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(context)

    @Test
    fun newestProfileIsKeptAndReloaded(): Unit = runBlocking {
        // The test's first instance is also built through restarted, because the constructor is
        // private and only reachable by reflection.
        val service = restarted()
        // storeProfile returns the profile it now keeps for that key, not necessarily the one
        // passed in.
        assertEquals("alice", service.storeProfile(profile("alice", 2000))!!.name)
        // an older profile of the same key changes nothing
        assertEquals("alice", service.storeProfile(profile("old alice", 1000))!!.name)
        assertEquals("alice@ln.example", service.getProfile(TestKeys.pubKey)!!.lightningAddress)

        // A new instance has no in-memory state, so anything it returns must come from the event
        // store.
        val next = restarted()
        var loaded = next.getProfile(TestKeys.pubKey)
        // The reloaded profile may not be there on the first call. The loop polls up to 50 times
        // at 100 ms, about 5 seconds, before the assertion fails.
        for (i in 0 until 50) {
            if (loaded != null) break
            delay(100)
            loaded = next.getProfile(TestKeys.pubKey)
        }
        assertEquals("alice", loaded!!.name)
    }
}
