package tools.relay.relaytools.testing

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.startup.InitializationProvider
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Compose content in a Robolectric activity, read through the semantics tree of every compose root
 * (dialogs have their own): the texts shown, and clicks on a node found by its text.
 */
class ComposeHarness private constructor(start: () -> ComponentActivity, @Suppress("UNUSED_PARAMETER") launched: Boolean) {
    private val roots = mutableListOf<ViewRootForTest>()
    private val startedAt = System.nanoTime()
    private var advancedMillis = 0L
    val activity: ComponentActivity

    /** Moves a launched activity through its lifecycle (to the background and back). */
    lateinit var controller: ActivityController<*>
        private set

    init {
        ViewRootForTest.onViewCreatedCallback = { roots += it }
        activity = start()
        idle()
    }

    constructor(content: @Composable () -> Unit) : this({
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply { setContent { content() } }
    }, false)

    companion object {
        /** Starts [activityClass] the way Android does (create, start, resume) and reads what it shows. */
        fun <A : ComponentActivity> launch(activityClass: Class<A>): ComposeHarness {
            // Android creates the manifest's providers (androidx.startup's, which starts the process
            // lifecycle) before the first activity; Robolectric leaves that to the test.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "tools.relay.relaytools.androidx-startup")
            val controller = Robolectric.buildActivity(activityClass)
            return ComposeHarness({ controller.setup().get() }, true).also { it.controller = controller }
        }
    }

    /**
     * Advances the clock and runs what is due, a bounded number of tasks: a running animation
     * (a bottom sheet's) keeps posting work for the same instant, which an unbounded idle never leaves.
     * The app's clock never runs ahead of real time, so its timeouts leave a relay time to answer.
     */
    fun idle(millis: Long = 20) {
        val looper = shadowOf(Looper.getMainLooper())
        val ahead = advancedMillis + millis - (System.nanoTime() - startedAt) / 1_000_000
        if (ahead > 0) Thread.sleep(ahead)
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis))
        advancedMillis += millis
        var tasks = 0
        while (!looper.isIdle && tasks++ < 3000) looper.runOneTask()
        // The draw pass, which lays compose out, does not run for Robolectric's windows; lay
        // each root out as a frame would, the way Compose's own test rule does while it waits.
        roots.filter { it.view.isAttachedToWindow }.forEach { if (it.hasPendingMeasureOrLayout) it.measureAndLayoutForTest() }
    }

    /** Frame by frame through about a second, long enough for page and sheet animations. */
    fun settle() = repeat(60) { idle(16) }

    private fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun SemanticsNode.text(): String =
        (config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } ?: "") +
            (config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("") ?: "")

    fun texts(): List<String> = nodes().map { it.text() }.filter { it.isNotEmpty() }

    fun shows(text: String) = texts().any { it.contains(text) }

    /** Whether a node showing exactly [text] has room in its window, as what a user sees does (a pager's neighbour pages have none). */
    fun onScreen(text: String) = nodes().any { it.text() == text && it.boundsInWindow.width > 0 && it.boundsInWindow.height > 0 }

    /** Polls the main looper until [text] is shown, for up to [timeoutMs]. */
    fun waitFor(text: String, timeoutMs: Long = 10_000) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            if (shows(text)) return
            idle(50)
        }
        fail("\"$text\" not shown; shown: ${texts()}")
    }

    /** Types [value] into the text field labelled [label]. */
    fun type(label: String, value: String) {
        val node = nodes().firstOrNull { it.text().contains(label) && it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: fail("no text field \"$label\" in ${texts()}") as Nothing
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    /** Polls the main looper until [done] holds, for up to [timeoutMs]; fails with [what] if it never does. */
    fun waitUntil(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) idle(50)
        if (!done()) fail(what)
    }

    /** Swipes every scrollable list to its end, as a user does to reach what comes last; with [toStart] to its start. */
    fun scrollToEnd(toStart: Boolean = false) {
        repeat(5) {
            nodes().mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy)?.action }.forEach { it(0f, if (toStart) -100_000f else 100_000f) }
            settle()
        }
    }

    /** Whether the clickable node showing [text] takes clicks. */
    fun enabled(text: String): Boolean {
        val node = nodes().lastOrNull { it.text() == text && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: fail("no clickable \"$text\" in ${texts()}") as Nothing
        return !node.config.contains(SemanticsProperties.Disabled)
    }

    /** Clicks the node showing [text]: the last one that shows it exactly, or with [first] the first one. */
    fun click(text: String, first: Boolean = false) {
        val clickable = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val exact = clickable.filter { it.text() == text }
        val node = ((if (first) exact.firstOrNull() else exact.lastOrNull()) ?: clickable.firstOrNull { it.text().contains(text) })
            ?: fail("no clickable \"$text\" in ${texts()}") as Nothing
        if (node.config.contains(SemanticsProperties.Disabled)) fail("\"$text\" is disabled; a user cannot click it")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}
