/*
 * Runs the app against a LocalRelay seeded with a profile, a note and a reply, and saves a PNG of
 * each screen it reaches. The first launch shows onboarding and is then finished. Next, onboarding
 * is marked complete and the relay is set as a favourite and as the current relay, so a second
 * launch opens the dashboard, from which the notes stream, the thread and Settings are visited.
 * shoot settles the UI and then draws the window's decor view into a bitmap.
 */
package tools.relay.relaytools.run

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.relay.LocalRelay
import tools.relay.relaytools.MainActivity
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.service.RelaySettingsService
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.installSignerStandIn
import java.io.File

/**
 * Starts the app under Robolectric the way Android does (the manifest's `RelayToolsApp` and its
 * launcher `MainActivity`), pointed at a relay on this machine through the settings the app reads
 * (`relay_favorites` current relay, `relay_settings` profile relays), walks through its first
 * screens and saves a screenshot of each in `target/screenshots/`. Not one of the tests: run it with
 * the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The path is relative to the working directory, and mkdirs leaves an existing folder as it
     * is.
     */
    private val shots = File("target/screenshots").apply { mkdirs() }

    @After
    fun stop() = relay.close()

    private fun ComposeHarness.shoot(name: String) {
        // Settling first makes the picture show the result of pending work.
        settle()
        val view = activity.window.decorView
        // The bitmap is the view's own size, and the class's NATIVE graphics mode is what makes
        // drawing produce real pixels under Robolectric.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument of 100 has no effect.
        File(shots, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${File(shots, "$name.png").absolutePath}")
    }

    @Test
    fun firstScreens() {
        installSignerStandIn(context)
        val note = TestKeys.event(1, "Hello from the local relay")
        // A kind 0 event gives the test key a profile name to show.
        relay.publish(TestKeys.event(0, """{"name":"local tester","about":"a key of the run's own"}"""))
        relay.publish(note)
        relay.publish(TestKeys.event(1, "A reply to it", arrayOf(arrayOf("e", note.id, "", "root"))))
        RelaySettingsService(context).setProfileRelays(listOf(relay.wsUrl))

        // A first launch: the onboarding.
        val first = ComposeHarness.launch(MainActivity::class.java)
        first.waitFor("Next")
        first.shoot("1-onboarding")
        // Finished so that the second launch starts a new MainActivity with the changed settings.
        first.activity.finish()

        // A returning user with the local relay chosen: the dashboard and its streams.
        RelaySettingsService(context).setOnboardingCompleted(true)
        RelayFavoritesManager(context).apply { addFavorite(relay.wsUrl); setCurrentRelay(relay.wsUrl) }
        val ui = ComposeHarness.launch(MainActivity::class.java)
        ui.waitFor("Notes Stream", 30_000)
        ui.shoot("2-dashboard")
        ui.click("Notes Stream")
        ui.waitFor("Hello from the local relay", 20_000)
        ui.shoot("3-notes")
        ui.click("Hello from the local relay")
        ui.waitFor("A reply to it", 20_000)
        ui.shoot("4-thread")
        // Back returns to the dashboard, where Settings is reached.
        ui.click("Back")
        ui.click("Settings")
        ui.waitFor("Administrative mode")
        ui.shoot("5-settings")
    }
}
