/*
 * Carries five one-argument callbacks, for text-field key input, selection context menus,
 * image-loading state listeners and video player view updates, in one class with three captured
 * values and a branch number. invoke casts the captures and its argument to the selected target's
 * types and returns that target's result. Branches 0 to 3 have their own cases, and any other
 * value, 4 included, reaches the video player update.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.State
import androidx.compose.ui.layout.ContentScale
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil3.compose.AsyncImagePainter
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.ui.components.updateVideoPlayerView

// Shared one-argument callback; [branch] selects which call site the captured values feed.
class TextFieldMediaRouter(
    @JvmField val captured1: Any?,
    @JvmField val branch: Int,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
) : (Any?) -> Any? {

    /**
     * A null or wrongly typed capture throws here, when the callback is called, not when it is
     * built.
     */
    override fun invoke(p1: Any?): Any? = when (branch) {
        0 -> TextFieldKeyInput.g(
            captured1 as KeyCommand,
            captured2 as TextFieldKeyInput,
            captured3 as Ref.BooleanRef,
            p1 as TextFieldPreparedSelection,
        )
        1 -> androidx.compose.foundation.text.selection.g(
            captured1 as State<Boolean>,
            captured2 as TextFieldSelectionManager,
            captured3 as ContextMenuState,
            p1 as ContextMenuScope,
        )
        2 -> androidx.compose.foundation.text.selection.i(
            captured1 as TextFieldSelectionManager,
            captured2 as CoroutineScope,
            captured3 as Context,
            p1 as TextContextMenuBuilderScope,
        )
        // All three captured listeners share the same function type, so swapping captures between
        // them still passes the casts and only changes which listener is used for which role.
        3 -> coil3.compose.internal.a(
            captured1 as (AsyncImagePainter.State) -> Unit,
            captured2 as (AsyncImagePainter.State) -> Unit,
            captured3 as (AsyncImagePainter.State) -> Unit,
            p1 as AsyncImagePainter.State,
        )
        else -> updateVideoPlayerView(
            captured1 as ExoPlayer,
            captured2 as ContentScale,
            captured3 as Float,
            p1 as PlayerView,
        )
    }
}
