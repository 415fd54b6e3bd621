/*
 * Adapts many different two-parameter targets to one Function2 object: the constructor captures a
 * kind code and two values, and each invoke call casts those captured values plus the two call
 * arguments to the types the chosen target expects, then returns that target's result. Kind is a
 * val, so one instance reaches the same target on every call. The targets include composable
 * content taking a Composer and an Int, subcompose measure blocks taking a scope and Constraints,
 * and plain event handlers.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.c
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.b
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.layout.e
import androidx.compose.foundation.pager.b
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.f
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.l
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.b
import androidx.compose.runtime.composer.RememberManager
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.ClipboardManager
import com.bririria.quartz.nip01Core.tags.events.ETag
import com.bririria.quartz.nip10Notes.tags.a
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import tools.relay.relaytools.data.FavoriteChat
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.RelayFavorite
import tools.relay.relaytools.data.RelayInformation
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.UserAssertion
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.ThreadReconstructionService
import tools.relay.relaytools.service.ZapService
import tools.relay.relaytools.ui.NotesFoundBadge
import tools.relay.relaytools.ui.RelayProfileViewModel
import tools.relay.relaytools.ui.ZapProfileContent
import tools.relay.relaytools.ui.assertionCardContent
import tools.relay.relaytools.ui.chapterNavigationRow
import tools.relay.relaytools.ui.favoriteChatRow
import tools.relay.relaytools.ui.favoriteItemAction
import tools.relay.relaytools.ui.floatingToolbarContent
import tools.relay.relaytools.ui.onGroupMembersLoaded
import tools.relay.relaytools.ui.onRelayNoteSelected
import tools.relay.relaytools.ui.renderDetailHeader
import tools.relay.relaytools.ui.submitAddUser
import tools.relay.relaytools.ui.management.authSectionContent
import tools.relay.relaytools.ui.management.copyToClipboardAction
import tools.relay.relaytools.ui.management.relayInfoRows
import tools.relay.relaytools.ui.management.RelayManagementController
import tools.relay.relaytools.ui.management.trailingClearButton

/** Two-argument callback that forwards the captured values to the target selected by [kind]. */
class ComposeScreenDispatcher(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Nothing checks that the captured values suit the kind: a value of another type throws
     * ClassCastException at its cast, and a null reaching a non-null cast such as second as Int
     * throws too. Kinds 0 through 21 are matched exactly, and every other value, negative or above
     * 21, falls to the last branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? =
        when (kind) {
            // Kind 0, like kinds 2, 8 to 10, 14, 16 to 18 and 20 to 22, receives the call as a
            // Composer followed by an Int, the parameter pair of a composable lambda.
            0 -> chapterNavigationRow(receiver as List<*>, argument as MutableState<*>, first as Composer, second as Int)
            // Kinds 1 and 6 take a SubcomposeMeasureScope and Constraints, the arguments a
            // subcompose layout passes to its measure lambda.
            1 -> c(receiver as MeasurePolicy, argument as Function3<*, *, *, *>, first as SubcomposeMeasureScope, second as androidx.compose.ui.unit.Constraints)
            2 -> f(receiver as TextContextMenuDataProvider, argument as TextContextMenuSession, first as Composer, second as Int)
            // The second argument is passed on without a cast, so any value, null included,
            // reaches the callee.
            3 -> b(receiver as RememberManager, argument as SlotWriter, first as Int, second)
            // Kinds 4, 7, 13 and 15 are event handlers that take plain data at call time, such as
            // two strings for kind 7, rather than composition arguments.
            4 -> submitAddUser(receiver as Function2<*, *, *>, argument as MutableState<*>, first as String, second as List<*>)
            5 -> b(receiver as GridCells, argument as Arrangement.Horizontal, first as androidx.compose.ui.unit.Density, second as androidx.compose.ui.unit.Constraints)
            6 -> e(receiver as LazyLayoutItemContentFactory, argument as LazyLayoutMeasurePolicy, first as SubcomposeMeasureScope, second as androidx.compose.ui.unit.Constraints)
            7 -> copyToClipboardAction(receiver as ClipboardManager, argument as Context, first as String, second as String)
            8 -> relayInfoRows(receiver as RelayManagementController, argument as RelayInformation, first as Composer, second as Int)
            9 -> authSectionContent(receiver as RelayManagementController, argument as Function1<*, *>, first as Composer, second as Int)
            10 -> renderDetailHeader(receiver as Function0<*>, argument as MediaPost, first as Composer, second as Int)
            // The Ref.FloatRef is a mutable box shared with the code that created this dispatcher,
            // so any write through it is visible there.
            11 -> b(receiver as Ref.FloatRef, argument as LazyLayoutScrollScope, first as Float, second as Float)
            12 -> a(receiver as ETag, argument as ETag, first as ETag, second as ETag)
            13 -> onGroupMembersLoaded(receiver as RelayProfileViewModel, argument as Nip29Group, first as String, second as List<*>)
            14 -> ZapProfileContent(receiver as ZapService, argument as UserProfile, first as Composer, second as Int)
            15 -> onRelayNoteSelected(receiver as SnapshotStateList<*>, argument as MutableState<*>, first as RelayNote, second as String)
            16 -> favoriteChatRow(receiver as Function1<*, *>, argument as FavoriteChat, first as Composer, second as Int)
            17 -> favoriteItemAction(receiver as Function1<*, *>, argument as RelayFavorite, first as Composer, second as Int)
            18 -> floatingToolbarContent(receiver as Function3<*, *, *, *>, argument as Function2<*, *, *>, first as Composer, second as Int)
            // Kind 19 is the only branch that swaps the call arguments: invoke expects the
            // TextContextMenuBuilderScope first and the Context second, while the callee takes the
            // Context before the scope.
            19 -> l(receiver as TextFieldSelectionManager, argument as CoroutineScope, second as Context, first as TextContextMenuBuilderScope)
            20 -> NotesFoundBadge(receiver as ThreadReconstructionService.RelayProgress, argument as State<*>, first as Composer, second as Int)
            // Kind 21 captures a plain String rather than a state holder, so that value is fixed
            // for the life of this instance.
            21 -> trailingClearButton(receiver as Function1<*, *>, argument as String, first as Composer, second as Int)
            else -> assertionCardContent(receiver as UserProfile, argument as UserAssertion, first as Composer, second as Int)
        }
}
