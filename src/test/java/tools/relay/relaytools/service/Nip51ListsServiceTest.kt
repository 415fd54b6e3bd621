/*
 * Tests Nip51ListsService against a LocalRelay with a signer logged in through loggedInSigner.
 * fetchListsForUser reads the given kinds for a pubkey from one relay and parses their d, title
 * and item tags, skipping other kinds. createOrUpdateList signs the request as tags in order and
 * publishes them, and deleteList publishes a kind 5 event that names the list by both event id and
 * address. Results come back through callbacks, which the tests turn into CompletableDeferred
 * values.
 */
package tools.relay.relaytools.service

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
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
import standin.signer.SignerStandIn
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.Nip51ListItem
import tools.relay.relaytools.data.Nip51ListUpdateRequest
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.loggedInSigner

/** J17: the user's NIP-51 lists are read from the relay, and saved or deleted as signed events. */
@RunWith(RobolectricTestRunner::class)
class Nip51ListsServiceTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    private fun service(): Nip51ListsService {
        val signer = loggedInSigner(context)
        // Any call to launch throws, so the test fails if signing needs to open an activity.
        val noLauncher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: ActivityOptionsCompat?) = error("no activity in this test")
            override fun unregister() {}
            override val contract: ActivityResultContract<Intent, *> get() = error("unused")
        }
        return Nip51ListsService(context, signer, AmberSigningHelper(signer, noLauncher), null)
    }

    @Test
    fun listsOfAUserAreReadFromTheRelay() = runBlocking<Unit> {
        // A kind 30000 list with d, title and one p tag is published under TestKeys, while the
        // kind 1 note is of a kind not asked for.
        relay.publish(TestKeys.event(30000, "", arrayOf(arrayOf("d", "friends"), arrayOf("title", "Friends"), arrayOf("p", "ab".repeat(32)))))
        relay.publish(TestKeys.event(1, "not a list"))
        val lists = service().fetchListsForUser(relay.wsUrl, TestKeys.pubKey, listOf(30000))
        val list = lists.single()
        assertEquals("Friends", list.title)
        // The p tag carries only the pubkey, so the item's other two fields are null.
        assertEquals(listOf(Nip51ListItem.PubkeyItem("ab".repeat(32), null, null)), list.items)
    }

    @Test
    fun savedListIsSignedPublishedAndCanBeDeleted() = runBlocking<Unit> {
        val lists = service()
        val saved = CompletableDeferred<String>()
        val request = Nip51ListUpdateRequest(
            kind = 30000, dTag = "reads", title = "Reads",
            items = listOf(Nip51ListItem.PubkeyItem(TestKeys.pubKey), Nip51ListItem.HashtagItem("nostr"))
        )
        lists.createOrUpdateList(relay.wsUrl, request, onSuccess = { saved.complete(it) }, onError = { saved.complete("error: $it") })
        // The success message counts the relays the list reached, here one.
        assertEquals("Published to 1 relay(s)", withTimeout(15_000) { saved.await() })
        val event = relay.events.single { it.kind == 30000 }
        assertEquals(SignerStandIn.pubKey, event.pubKey)
        // Tags come out in order: d and title from the request, then one tag per item, p for a
        // pubkey and t for a hashtag.
        assertEquals(listOf("d:reads", "title:Reads", "p:${TestKeys.pubKey}", "t:nostr"), event.tags.map { "${it[0]}:${it[1]}" })

        // Reading the list back as the signer's gives deleteList the stored event with its id.
        val stored = lists.fetchListsForUser(relay.wsUrl, SignerStandIn.pubKey, listOf(30000)).single()
        val deleted = CompletableDeferred<String>()
        lists.deleteList(relay.wsUrl, stored, onSuccess = { deleted.complete(it) }, onError = { deleted.complete("error: $it") })
        withTimeout(15_000) { deleted.await() }
        val deletion = relay.events.single { it.kind == 5 }
        // The address is kind, pubkey and d tag joined by colons, such as 30000:<signer
        // pubkey>:reads.
        assertTrue(deletion.tags.any { it[0] == "e" && it[1] == event.id })
        assertTrue(deletion.tags.any { it[0] == "a" && it[1] == "30000:${SignerStandIn.pubKey}:reads" })
    }
}
