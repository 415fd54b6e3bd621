/*
 * Runs sign-in and connection journeys from the app's start on a LocalRelay, answering the signer
 * requests the app launches. SignInStart owns the relay, which can require NIP-42 auth. Its
 * answerSigner waits for the next activity started for result, checks that it is a nostrsigner
 * intent, and replies with SignerStandIn.answer or with a cancellation. The subclasses cover the
 * onboarding signer page, the dashboard's signer card, a refused and retried AUTH with its notice
 * and Settings line, and reconnecting after the app has stayed stopped past its grace period.
 */
package tools.relay.relaytools

import android.app.Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import standin.relay.LocalRelay
import standin.signer.SignerStandIn
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.installSignerStandIn
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** A local relay and the signer stand-in, as the sign-in and connection tests below need. */
abstract class SignInStart(requireAuth: Boolean = false) {
    /**
     * Started as each test instance is built and closed after it, so every test gets a new relay.
     */
    protected val relay = LocalRelay(requireAuth = requireAuth).start()
    protected val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    /** Answers the signer request the app started last, as the signer app would, or refuses it. */
    protected fun answerSigner(ui: ComposeHarness, approve: Boolean = true) {
        // Robolectric queues activities started for result on the shadow activity, and peeking
        // waits for one without taking it off the queue.
        ui.waitUntil("no signer request started") { shadowOf(ui.activity).peekNextStartedActivityForResult() != null }
        // Taking the request off the queue means that a later call waits for a newer request.
        val started = shadowOf(ui.activity).nextStartedActivityForResult
        assertEquals("nostrsigner", started.intent.scheme)
        // receiveResult delivers the reply to the activity, as the signer app's answer would
        // arrive, and a refusal carries no data.
        shadowOf(ui.activity).receiveResult(
            started.intent,
            if (approve) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            if (approve) SignerStandIn.answer(started.intent) else null
        )
        // Lets the UI process the result before the caller's next wait.
        ui.settle()
    }

}

/** J1 from the program's start: onboarding's signer page sends the sign-in request and shows the account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class OnboardingSignInFromStartTest : SignInStart() {
    @Test
    fun signerPageSignsIn() {
        installSignerStandIn(context)
        val ui = ComposeHarness.launch(MainActivity::class.java)
        ui.waitFor("Next")
        ui.click("Next")
        // On the signer page, Try again starts the sign-in request that answerSigner then
        // approves.
        ui.click("Try again")
        answerSigner(ui)
        ui.waitFor("Connected")
        // The account shows on screen as the first 12 characters of the signer's pubkey.
        ui.waitFor(SignerStandIn.pubKey.take(12))
    }
}

/** J1 from the program's start: the dashboard's signer card signs in and the dashboard keeps its relay. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SignerCardFromStartTest : SignInStart() {
    @Test
    fun signerCardSignsInWithoutChangingTheRelay() {
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Connect signer", 20_000)
        ui.click("Connect signer")
        answerSigner(ui)
        ui.waitFor("A relay on this machine", 20_000)
        assertEquals(relay.wsUrl, RelayFavoritesManager(context).getCurrentRelay())
        // Signing in from the card shows no text that contains the pubkey.
        assertTrue(ui.texts().toString(), ui.texts().none { SignerStandIn.pubKey in it })
    }
}

/** J29 from the program's start: a refused AUTH is told to the user, who can retry it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class AuthNoticeFromStartTest : SignInStart(requireAuth = true) {
    @Test
    fun refusedAuthShowsTheNoticeAndRetries() {
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        // With auth required, the relay's challenge makes the app ask the signer at once, and
        // refusing that request must lead to the notice below.
        answerSigner(ui, approve = false)
        ui.waitFor("The relay asks you to authenticate.", 20_000)
        ui.click("Retry")
        answerSigner(ui)
        // relay.authenticated holds the pubkeys whose AUTH the relay accepted.
        ui.waitUntil("the relay saw no AUTH") { relay.authenticated.contains(SignerStandIn.pubKey) }
    }
}

/** J26 from the program's start: Settings' Auth line follows a retried AUTH that the relay accepts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SettingsAuthFromStartTest : SignInStart(requireAuth = true) {
    @Test
    fun retriedAuthShowsInSettings() {
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        answerSigner(ui, approve = false)
        ui.waitFor("The relay asks you to authenticate.", 20_000)
        ui.click("Settings")
        // Before the retry, Settings shows the unauthenticated state.
        ui.waitFor("not authenticated")
        ui.click("Retry")
        answerSigner(ui)
        ui.waitUntil("the relay saw no AUTH") { relay.authenticated.contains(SignerStandIn.pubKey) }
        // The trimmed text must equal "authenticated" exactly, because "not authenticated" also
        // contains that word.
        ui.waitUntil("Settings still says not authenticated") { ui.texts().any { it.trim() == "authenticated" } }
    }
}

/** J30 from the program's start: after long enough in the background to disconnect, coming back reconnects. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ResumeFromStartTest : SignInStart() {
    @Test
    fun comingBackReconnects() {
        // The signer is logged in before launch, and a second LocalRelay is passed to launchAppOn
        // alongside the relay under test.
        loggedInSigner(context)
        val profiles = LocalRelay().start()
        val ui = launchAppOn(context, relay.wsUrl, profiles.wsUrl)
        ui.waitFor("A relay on this machine", 20_000)
        // Counts the REQ frames whose subscription id starts with notes_, as a reconnect sends a
        // new one.
        fun requests() = relay.received.count { it.startsWith("[\"REQ\",\"notes_") }
        ui.waitUntil("no subscription") { requests() > 0 }
        // Takes the activity through onPause and onStop, as going to the background does.
        ui.controller.pause().stop()
        // A minute in the background, past the app's grace period, in one step of the clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        // Runs the work that falls due within the advanced time.
        ui.settle()
        // This count is the baseline, and coming back must send at least one more notes_ request.
        val before = requests()
        ui.controller.start().resume()
        ui.waitUntil("no new subscription after coming back") { requests() > before }
        profiles.close()
    }
}
