/*
 * Routes up to thirty one-argument callbacks, covering screen effects, text-field handling,
 * lifecycle observers and store queries, through one class that holds three captured values and an
 * integer branch. invoke chooses a target by branch, casts each captured value and the argument to
 * that target's parameter types, and returns the target's result as is. The secondary constructors
 * only rearrange their parameters and either fix the branch or pass it through, so each call site
 * can list its captures in the order its target takes them. Casts are checked only at call time
 * and ignore generic type arguments.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.material3.SheetState
import androidx.compose.material3.TextFieldLabelPosition
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.sqlite.SQLiteConnection
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.server.backend.LiveEventStore
import com.bririria.quartz.nip01Core.store.IEventStore
import com.bririria.quartz.nip01Core.store.sqlite.SQLiteEventStore
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.AmberState
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.RecentSearchManager
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.SearchSort
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.ui.PublicationsTab
import tools.relay.relaytools.ui.RelayProfileViewModel
import tools.relay.relaytools.ui.audioStreamListContent
import tools.relay.relaytools.ui.components.applyZoomGraphicsLayer
import tools.relay.relaytools.ui.components.handleScanResult
import tools.relay.relaytools.ui.components.media.AudioPlayerController
import tools.relay.relaytools.ui.components.onFeedImageValueChanged
import tools.relay.relaytools.ui.createRelayProfileViewModel
import tools.relay.relaytools.ui.findDashboardNoteById
import tools.relay.relaytools.ui.observeAmberLifecycle
import tools.relay.relaytools.ui.onCommentFocusChanged
import tools.relay.relaytools.ui.onDashboardNoteReceived
import tools.relay.relaytools.ui.onObserverInputChanged
import tools.relay.relaytools.ui.onRelayProfileToggle
import tools.relay.relaytools.ui.onRelaySettingsToggle
import tools.relay.relaytools.ui.onTimeIncrementSelected
import tools.relay.relaytools.ui.saveRecentSearch
import tools.relay.relaytools.ui.searchResultItems
import tools.relay.relaytools.ui.toggleRelayConfig

// Shared one-argument callback; [branch] selects which call site the captured values feed.
class ScreenLambdaRouter(
    @JvmField val captured1: Any?,
    @JvmField val branch: Int,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes branch 13; its parameter order (function, padding, alignment) matches the order in
     * which branch 13 passes captured3, captured1 and captured2 to material3.c.
     */
    constructor(captured3: Function0<*>, captured1: PaddingValues, captured2: Alignment.Horizontal) :
        this(captured1, 13, captured2, captured3)

    /**
     * Requires captured2 to already be a Function1 when the instance is built; its parameter order
     * matches branches 8, 9, 10 and 25, which pass captured1, then captured3, then captured2.
     */
    constructor(captured1: Any?, captured3: Any?, captured2: Function1<*, *>, branch: Int) :
        this(captured1, branch, captured2, captured3)

    /**
     * Matches the call order of branches 2 and 26, which pass the Function1 captured2 first, then
     * captured1, then the MutableState captured3.
     */
    constructor(captured2: Function1<*, *>, captured1: Any?, captured3: MutableState<*>, branch: Int) :
        this(captured1, branch, captured2, captured3)

    /**
     * Fixes branch 22, whose call passes captured2, captured3 and then captured1, the same order
     * as these parameters.
     */
    constructor(captured2: Function1<*, *>, captured3: Function0<*>, captured1: MutableState<*>) :
        this(captured1, 22, captured2, captured3)

    /**
     * Argument order differs from case to case, and some cases pass captured3 or captured2 out of
     * their field order, so check the case before changing a constructor. Any branch other than 0
     * to 28, including 29, reaches the final else case, which casts p1 to Size.
     */
    override fun invoke(p1: Any?): Any? = when (branch) {
        // captured2 and captured3 are checked only as one- and zero-argument functions; their
        // Boolean and Unit types are not verified.
        0 -> androidx.compose.material3.internal.b(
            captured1 as LifecycleOwner,
            captured2 as (Boolean) -> Unit,
            captured3 as () -> Unit,
            p1 as DisposableEffectScope,
        )
        1 -> onCommentFocusChanged(
            captured1 as CoroutineScope,
            captured2 as MutableState<Boolean>,
            captured3 as BringIntoViewRequester,
            p1 as FocusState,
        )
        // captured2 comes first here, ahead of the TextFieldValue state in captured1 and the
        // String state in captured3.
        2 -> androidx.compose.foundation.text.e(
            captured2 as (String) -> Unit,
            captured1 as MutableState<TextFieldValue>,
            captured3 as MutableState<String>,
            p1 as TextFieldValue,
        )
        3 -> androidx.compose.material3.internal.d(
            captured1 as String,
            captured2 as CoroutineScope,
            captured3 as TooltipState,
            p1 as SemanticsPropertyReceiver,
        )
        4 -> androidx.compose.foundation.text.b(
            captured1 as LegacyTextFieldState,
            captured2 as TextFieldValue,
            captured3 as OffsetMapping,
            p1 as DrawScope,
        )
        5 -> androidx.compose.foundation.text.contextmenu.internal.i(
            captured1 as TextContextMenuData,
            captured2 as Context,
            captured3 as TextContextMenuSession,
            p1 as ContextMenuScope,
        )
        // captured1 and captured2 are cast to non-null Float, so boxed numbers are required and a
        // null throws; a boxed Double or Int fails the cast as well.
        6 -> onFeedImageValueChanged(
            captured1 as Float,
            captured2 as Float,
            captured3 as MutableState<Boolean>,
            p1 as Float,
        )
        7 -> applyZoomGraphicsLayer(
            captured1 as MutableFloatState,
            captured2 as MutableFloatState,
            captured3 as MutableFloatState,
            p1 as GraphicsLayerScope,
        )
        // The receiver-style function in captured2 is checked only as a one-argument function,
        // since a lambda with a receiver takes that receiver as its single parameter at runtime.
        8 -> androidx.lifecycle.compose.d(
            captured1 as LifecycleOwner,
            captured3 as LifecycleStartStopEffectScope,
            captured2 as (LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult),
            p1 as DisposableEffectScope,
        )
        // captured2 is a one-argument callback of the same outcome type as p1, so the callee
        // receives both the outcome and a listener it can forward it to.
        9 -> LiveEventStore.b(
            captured1 as LiveEventStore,
            captured3 as Event,
            captured2 as (IEventStore.InsertOutcome) -> Unit,
            p1 as IEventStore.InsertOutcome,
        )
        10 -> audioStreamListContent(
            captured1 as List<*>,
            captured3 as AudioPlayerController,
            captured2 as (Int) -> Unit,
            p1 as LazyListScope,
        )
        11 -> androidx.compose.material3.g(
            captured1 as CoroutineScope,
            captured2 as SheetState,
            captured3 as () -> Unit,
            p1 as Float,
        )
        12 -> observeAmberLifecycle(
            captured1 as LifecycleOwner,
            captured2 as AmberState,
            captured3 as () -> Unit,
            p1 as DisposableEffectScope,
        )
        // Passes captured3 first, as the fixed-branch constructor arranges.
        13 -> androidx.compose.material3.c(
            captured3 as () -> Unit,
            captured1 as PaddingValues,
            captured2 as Alignment.Horizontal,
            p1 as ContentDrawScope,
        )
        14 -> onTimeIncrementSelected(
            captured1 as PublicationsTab,
            captured2 as (PublicationsTab) -> Unit,
            captured3 as (TimeIncrement) -> Unit,
            p1 as TimeIncrement,
        )
        15 -> handleScanResult(
            captured1 as String,
            captured2 as (String) -> Unit,
            captured3 as () -> Unit,
            p1 as String,
        )
        // p1 must be CreationExtras, so this instance fits a factory lambda; the result of
        // createRelayProfileViewModel is returned unchanged.
        16 -> createRelayProfileViewModel(
            captured1 as Context,
            captured2 as AmberSignerManager,
            captured3 as AmberSigningHelper,
            p1 as CreationExtras,
        )
        // The map, list and counter state share no lock here; any coordination between them
        // happens inside onDashboardNoteReceived.
        17 -> onDashboardNoteReceived(
            captured1 as SnapshotStateMap<String, RelayNote>,
            captured2 as SnapshotStateList<RelayNote>,
            captured3 as MutableState<Int>,
            p1 as RelayNote,
        )
        18 -> onRelayProfileToggle(
            captured1 as RelayProfileViewModel,
            captured2 as String,
            captured3 as MutableState<Boolean>,
            p1 as Boolean,
        )
        19 -> findDashboardNoteById(
            captured1 as SnapshotStateMap<String, RelayNote>,
            captured2 as EnhancedRelayProfile,
            captured3 as State<String?>,
            p1 as String,
        )
        20 -> saveRecentSearch(
            captured1 as RecentSearchManager,
            captured2 as String,
            captured3 as MutableState<List<String>>,
            p1 as String,
        )
        21 -> toggleRelayConfig(
            captured1 as RelayProfileViewModel,
            captured2 as MutableState<String?>,
            captured3 as MutableState<String>,
            p1 as String,
        )
        // Reached through the fixed-branch constructor for 22, which places both functions before
        // the Boolean state.
        22 -> onRelaySettingsToggle(
            captured2 as (Boolean) -> Unit,
            captured3 as () -> Unit,
            captured1 as MutableState<Boolean>,
            p1 as Boolean,
        )
        23 -> SQLiteEventStore.F(
            captured1 as SQLiteEventStore,
            captured2 as List<*>,
            captured3 as ArrayList<*>,
            p1 as SQLiteConnection,
        )
        // captured3 is cast to a nullable Int, so a null captured value is passed on rather than
        // rejected.
        24 -> SQLiteEventStore.D(
            captured1 as SQLiteEventStore,
            captured2 as List<*>,
            captured3 as Int?,
            p1 as SQLiteConnection,
        )
        25 -> searchResultItems(
            captured1 as List<String>,
            captured3 as SearchSort,
            captured2 as (String) -> Unit,
            p1 as LazyListScope,
        )
        26 -> onObserverInputChanged(
            captured2 as (String) -> Unit,
            captured1 as SearchOptions,
            captured3 as MutableState<String?>,
            p1 as String,
        )
        27 -> androidx.compose.foundation.text.selection.c(
            captured1 as MouseSelectionObserver,
            captured2 as SelectionAdjustment,
            captured3 as Ref.BooleanRef,
            p1 as PointerInputChange,
        )
        // The @JvmSuppressWildcards on the element type affects only the generic signature; at
        // runtime the cast checks just List, not that the elements are EditCommand.
        28 -> TextFieldDelegate.a(
            captured1 as EditProcessor,
            captured2 as (TextFieldValue) -> Unit,
            captured3 as Ref.ObjectRef<TextInputSession?>,
            p1 as List<@kotlin.jvm.JvmSuppressWildcards EditCommand>,
        )
        else -> androidx.compose.material3.internal.i(
            captured1 as TextFieldLabelPosition,
            captured2 as State<*>,
            captured3 as MutableState<Size>,
            p1 as Size,
        )
    }
}
