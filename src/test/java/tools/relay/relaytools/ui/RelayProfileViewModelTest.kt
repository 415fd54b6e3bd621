/*
 * Tests RelayProfileViewModel directly, with no UI, against a LocalRelay. The view model's
 * coroutines resume on Robolectric's main looper, which does not run by itself. awaitState
 * therefore advances that looper in 50 ms steps and rereads uiState until a condition holds,
 * throwing with the last state on timeout. loadRelayProfile is called first, and
 * loadOlderNotesByTime then extends the notes it loaded.
 */
package tools.relay.relaytools.ui

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.relay.LocalRelay
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.loggedInSigner

/** J8, J9, J12: the relay screen's view model opens a relay and pages its feeds back in time. */
@RunWith(RobolectricTestRunner::class)
class RelayProfileViewModelTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    /** Runs the main looper, where the view model's coroutines resume and wait, until [done] holds. */
    private fun <T> awaitState(timeoutMs: Long = 20_000, read: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Advancing the main looper is what lets the pending coroutine work run. Without this
            // call the state would never change.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            val value = read()
            if (done(value)) return value
            Thread.sleep(50)
        }
        // The error reads the state once more, so the message shows what was reached at the end.
        throw AssertionError("state not reached: ${read()}")
    }

    @Test
    fun openingARelayShowsItsProfileAndNotes() {
        val now = System.currentTimeMillis() / 1000 - 30
        relay.publish(TestKeys.event(1, "first note", createdAt = now))
        relay.publish(TestKeys.event(11, "thread", arrayOf(arrayOf("title", "Welcome")), createdAt = now))
        val viewModel = RelayProfileViewModel(context, loggedInSigner(context))
        viewModel.loadRelayProfile(relay.wsUrl)
        val state = awaitState(read = { viewModel.uiState.value }) {
            // Info, notes and topics are waited for together, since each may arrive in a separate
            // state update.
            it.profile?.info != null && it.profile!!.notes.isNotEmpty() && it.profile!!.topics.isNotEmpty()
        }
        assertEquals("Local relay", state.profile?.displayName)
        // Only the kind 1 note is among the notes; the kind 11 thread goes to topics.
        assertEquals(listOf("first note"), state.profile?.notes?.map { it.content })
        assertEquals(false, state.isLoading)
    }

    @Test
    fun olderNotesAreAddedBehindTheShownOnes() {
        val now = System.currentTimeMillis() / 1000
        relay.publish(TestKeys.event(1, "recent", createdAt = now - 60))
        // Twenty hours old, which is within the TWENTY_FOUR_HOURS step used to page back below.
        relay.publish(TestKeys.event(1, "yesterday", createdAt = now - 20 * 3600))
        val viewModel = RelayProfileViewModel(context, loggedInSigner(context))
        viewModel.loadRelayProfile(relay.wsUrl)
        awaitState(read = { viewModel.uiState.value }) { it.profile?.notes?.any { n -> n.content == "recent" } == true }
        viewModel.loadOlderNotesByTime(TimeIncrement.TWENTY_FOUR_HOURS)
        // Waits for two notes and for the older-notes load to finish, so the error message is
        // final when checked.
        val state = awaitState(read = { viewModel.uiState.value }) { it.profile?.notes?.size == 2 && !it.isLoadingOlderNotes }
        // The newest note stays first and the older one is appended behind it.
        assertEquals(listOf("recent", "yesterday"), state.profile?.notes?.map { it.content })
        assertTrue(state.errorMessage == null)
    }
}
