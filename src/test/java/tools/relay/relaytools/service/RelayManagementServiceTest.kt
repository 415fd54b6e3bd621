/*
 * Runs RelayManagementService, and RelayInfoService's management checks, against a local relay on
 * which RelayAdmin installs NIP-86 handling for a given set of admin keys. Whether the logged-in
 * signer's key is in that set decides between the success and refusal paths. Results expose data,
 * errorMessage and isUnauthorized. The effects of management calls are confirmed through ordinary
 * relay traffic, such as a refused submission or a renamed NIP-11 document.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.relay.LocalRelay
import standin.relay.RelayAdmin
import standin.signer.SignerStandIn
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.loggedInSigner

/** J27 and J28: the relay owner manages the relay over NIP-86 with NIP-98 authorization. */
@RunWith(RobolectricTestRunner::class)
class RelayManagementServiceTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    /**
     * Builds a new service per call, signing its requests with the logged-in signer.
     */
    private fun management() = RelayManagementService(loggedInSigner(context), null)

    @Test
    fun ownerBansAPubkeyAndRenamesTheRelay() = runBlocking<Unit> {
        val admin = RelayAdmin(relay, setOf(SignerStandIn.pubKey)).install()
        val service = management()
        val methods = service.getSupportedMethods(relay.wsUrl)
        // errorMessage is the assertion message, so a failed call shows its reason. The returned
        // methods must equal the ones the admin reports.
        assertEquals(methods.errorMessage, admin.methodNames(), methods.data)

        // After TestKeys.pubKey is banned, a note signed with that key must be refused with a
        // reason containing banned.
        assertEquals(true, service.banPubkey(relay.wsUrl, TestKeys.pubKey, "spam").data)
        val info = RelayInfoService(context, null, null)
        val refused = CompletableDeferred<String>()
        info.submitEvent(relay.wsUrl, TestKeys.event(1, "spam").toJson(), { refused.complete("ok") }, { refused.complete(it) })
        assertTrue(withTimeout(15_000) { refused.await() }.contains("banned"))

        assertEquals(true, service.changeRelayName(relay.wsUrl, "Renamed").data)
        // fetchRelayInformation returns a Result; getOrThrow turns a failed fetch into a test
        // failure.
        assertEquals("Renamed", info.fetchRelayInformation(relay.wsUrl).getOrThrow().name)
    }

    @Test
    fun someoneElseIsRefused() = runBlocking<Unit> {
        // The admin set holds only TestKeys.pubKey, not the signer's key, so the call is refused
        // as unauthorized and carries no data.
        RelayAdmin(relay, setOf(TestKeys.pubKey)).install()
        val result = management().banPubkey(relay.wsUrl, TestKeys.pubKey, null)
        assertTrue(result.isUnauthorized)
        assertEquals(null, result.data)
    }

    @Test
    fun capabilityFollowsWhatTheRelayAnswers() = runBlocking<Unit> {
        val info = RelayInfoService(context, null, null)
        val signer = loggedInSigner(context)
        // No NIP-86 on the relay at all.
        assertEquals(tools.relay.relaytools.ui.ManagementCapability.NOT_SUPPORTED, info.checkManagementCapability(relay.wsUrl, signer, null))
        // With handling installed but the signer not among the admins, the check moves from
        // NOT_SUPPORTED to NOT_ADMIN.
        RelayAdmin(relay, setOf(TestKeys.pubKey)).install()
        assertEquals(tools.relay.relaytools.ui.ManagementCapability.NOT_ADMIN, info.checkManagementCapability(relay.wsUrl, signer, null))
        // Installing again with the signer's key in the set makes the same check return SUPPORTED,
        // and the settings list the admin's methods.
        val admin = RelayAdmin(relay, setOf(SignerStandIn.pubKey)).install()
        assertEquals(tools.relay.relaytools.ui.ManagementCapability.SUPPORTED, info.checkManagementCapability(relay.wsUrl, signer, null))
        assertEquals(admin.methodNames(), info.getRelaySettings(relay.wsUrl).supportedMethods)
    }

    @Test
    fun relaySoftwareSettingsAreKept() = runBlocking<Unit> {
        RelayAdmin(relay, setOf(SignerStandIn.pubKey)).install()
        val service = management()
        // Each setter reports success as data true, and the matching getter then reads the stored
        // value back.
        assertEquals(true, service.setWotEnabled(relay.wsUrl, true).data)
        assertEquals(true, service.getWotSettings(relay.wsUrl).data?.enabled)
        assertEquals(true, service.createTier(relay.wsUrl, tools.relay.relaytools.data.TierObject(name = "paid", rank = 2, canWrite = true)).data)
        assertEquals(true, service.assignTier(relay.wsUrl, TestKeys.pubKey, "paid", null).data)
        assertEquals(listOf("paid"), service.listTiers(relay.wsUrl).data?.map { it.name })
        assertEquals(listOf(TestKeys.pubKey to "paid"), service.listAssignments(relay.wsUrl).data?.map { it.pubkey to it.tier })
        // Setting mode nip17 must read back as readPrivacy recipient_gated.
        assertEquals(true, service.setRelayMode(relay.wsUrl, mode = "nip17").data)
        assertEquals("recipient_gated", service.getRelayMode(relay.wsUrl).data?.readPrivacy)
        assertEquals(true, service.getRelayStatus(relay.wsUrl).data?.subsystems?.nip86)
    }
}
