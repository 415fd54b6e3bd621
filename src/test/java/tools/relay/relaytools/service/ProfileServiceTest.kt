/*
 * Checks ProfileService against local relays configured as the user's profile relays through the
 * relay_settings preferences. Each test writes the relay list and the migration flag before
 * building the service, so RelaySettingsService reads exactly these relays. The first test polls
 * the service's cache until a kind 0 profile and a kind 10002 relay list fetched from the relay
 * appear. The second asks hasTrustLensOn about two relays: one that holds a kind 10040 event and
 * one that requires authentication.
 */
package tools.relay.relaytools.service

import android.content.Context
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.relay.LocalRelay
import standin.signer.SignerStandIn
import tools.relay.relaytools.testing.loggedInSigner

/** J31 and J1: once logged in, the user's profile and relay list come from the profile relays. */
@RunWith(RobolectricTestRunner::class)
class ProfileServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun loggedInUsersProfileAndRelayListAreFetched(): Unit = runBlocking {
        LocalRelay().start().use { profileRelay ->
            profileRelay.publish(SignerStandIn.sign("""{"created_at":1000,"kind":0,"tags":[],"content":"{\"name\":\"me\"}"}"""))
            profileRelay.publish(SignerStandIn.sign(
                """{"created_at":1000,"kind":10002,"tags":[["r","ws://127.0.0.1:9","write"]],"content":""}"""
            ))
            // Writing profile_relays_brainstorm_v1 as true marks the one-time migration as done,
            // so no relay is appended and configuredProfileRelays holds only the local relay.
            context.getSharedPreferences("relay_settings", Context.MODE_PRIVATE).edit()
                .putString("profile_relays", profileRelay.wsUrl)
                .putBoolean("profile_relays_brainstorm_v1", true)
                .commit()
            val service = ProfileService(context, loggedInSigner(context), RelaySettingsService(context))
            assertEquals(listOf(profileRelay.wsUrl), service.configuredProfileRelays)
            // The test does not count on the results being cached when this call returns. It polls
            // up to 100 times, 100 ms apart (about ten seconds), and stops as soon as both the
            // profile and the relay list are present.
            service.fetchLoggedInUserProfile(forceRefresh = true)
            var profile = service.getProfile(SignerStandIn.pubKey)
            var relayList = service.getRelayList(SignerStandIn.pubKey)
            for (i in 0 until 100) {
                if (profile != null && relayList != null) break
                delay(100)
                profile = service.getProfile(SignerStandIn.pubKey)
                relayList = service.getRelayList(SignerStandIn.pubKey)
            }
            assertEquals("me", profile?.name)
            // Only entries marked write are kept; the published list's single r tag is marked
            // write.
            assertEquals(listOf("ws://127.0.0.1:9"), relayList?.relays?.filter { it.write }?.map { it.url })
        }
    }

    @Test
    fun trustLensIsFoundOrUndeterminedButNeverMissingOnARefusal(): Unit = runBlocking {
        LocalRelay().start().use { lens ->
            LocalRelay(requireAuth = true).start().use { refusing ->
                lens.publish(SignerStandIn.sign("""{"created_at":1000,"kind":10040,"tags":[],"content":""}"""))
                // Both relays are configured, but each query below names a single relay URL, so
                // the two answers are checked separately.
                context.getSharedPreferences("relay_settings", Context.MODE_PRIVATE).edit()
                    .putString("profile_relays", "${lens.wsUrl},${refusing.wsUrl}")
                    .putBoolean("profile_relays_brainstorm_v1", true)
                    .commit()
                val service = ProfileService(context, loggedInSigner(context), RelaySettingsService(context))
                // True means the relay holds the user's kind 10040 event. The second query expects
                // null rather than false, so an auth-requiring relay's refusal must not be read as
                // absence.
                assertEquals(true, hasTrustLensOn(service, SignerStandIn.pubKey, 5000L, lens.wsUrl))
                // A relay that refuses the request (CLOSED) says nothing either way.
                assertEquals(null, hasTrustLensOn(service, SignerStandIn.pubKey, 5000L, refusing.wsUrl))
            }
        }
    }
}
