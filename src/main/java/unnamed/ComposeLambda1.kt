/*
 * Packs four captured values and an integer selector into one Function1, so a single class can
 * stand in for many different one-argument callbacks. invoke picks a branch by kind, casts each
 * slot and the incoming argument to the types that branch's target declares, calls it and returns
 * its result unchanged. Each kind has its own slot layout, so whoever builds an instance must put
 * each value where that branch casts it; a misplaced value is not noticed at construction and
 * fails only when invoke runs. Any kind outside 0 to 13 falls through to onUserProfileAction.
 */
package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import com.bririria.quartz.nip01Core.core.TagArrayBuilder
import com.bririria.quartz.nip34Git.git.GitUploadPackV2
import com.bririria.quartz.nip34Git.status.GitStatusAppliedEvent
import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.data.PendingGroupIntent
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.ThreadReconstructionService
import tools.relay.relaytools.ui.DashboardScreen
import tools.relay.relaytools.ui.NoteDetailViewModel
import tools.relay.relaytools.ui.RelayProfileViewModel
import tools.relay.relaytools.ui.applyMentionSelection
import tools.relay.relaytools.ui.chooseGroupTarget
import tools.relay.relaytools.ui.createRelaySet
import tools.relay.relaytools.ui.onArticleBookmarkChanged
import tools.relay.relaytools.ui.onInputChanged
import tools.relay.relaytools.ui.onUserProfileAction
import tools.relay.relaytools.ui.recentSearchesList
import tools.relay.relaytools.ui.renderDiscoverRelaysList
import tools.relay.relaytools.ui.replyToThreadDetail

/**
 * Shared one-argument callback: [kind] selects the target function, which
 * receives the four captured values followed by the argument.
 */
class ComposeLambda1(
    val slot1: Any?,
    val slot2: Any?,
    val slot3: Any?,
    val slot4: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Casts to generic types such as List<*> or MutableState<*> check only the outer class, so
     * wrong element or value types get past this point and fail later, where the target reads
     * them.
     */
    override fun invoke(receiver: Any?): Any? = when (kind) {
        // Only slot2 may be null here, through its nullable cast; a null in any other slot or in
        // the receiver fails the cast.
        0 -> CoreTextFieldKt.j(
            slot1 as LegacyTextFieldState,
            slot2 as TextInputService?,
            slot3 as TextFieldValue,
            slot4 as ImeOptions,
            receiver as DisposableEffectScope,
        )

        // The slot4 function is forwarded as a value; nothing here calls it.
        1 -> GitStatusAppliedEvent.Companion.b(
            slot1 as List<*>,
            slot2 as String,
            slot3 as List<*>,
            slot4 as Function1<*, *>,
            receiver as TagArrayBuilder<*>,
        )

        // slot3 is cast to Int? and so may be null; the receiver must be a ByteArrayOutputStream.
        2 -> GitUploadPackV2.b(
            slot1 as String,
            slot2 as List<*>,
            slot3 as Int?,
            slot4 as String,
            receiver as ByteArrayOutputStream,
        )

        // The list and the three states are the objects captured at construction, so the target
        // sees their contents as of the call, not as of capture.
        3 -> applyMentionSelection(
            slot1 as SnapshotStateList<*>,
            slot2 as MutableState<*>,
            slot3 as MutableIntState,
            slot4 as MutableState<*>,
            receiver as UserProfile,
        )

        // Slots 2 to 4 have the same state layout as kind 3; only slot1, a callback, and the
        // receiver type differ.
        4 -> onInputChanged(
            slot1 as Function1<*, *>,
            slot2 as MutableState<*>,
            slot3 as MutableIntState,
            slot4 as MutableState<*>,
            receiver as TextFieldValue,
        )

        // Like kind 0, this kind expects a DisposableEffectScope as its argument.
        5 -> LazyLayoutKt.d(
            slot1 as LazyLayoutPrefetchState,
            slot2 as LazyLayoutItemContentFactory,
            slot3 as SubcomposeLayoutState,
            slot4 as PrefetchScheduler,
            receiver as DisposableEffectScope,
        )

        // Ref.FloatRef is a shared mutable box, so a value written into it is seen by every holder
        // of the same box.
        6 -> MouseWheelScrollingLogic.a(
            slot1 as Ref.FloatRef,
            slot2 as MouseWheelScrollingLogic,
            slot3 as NestedScrollScope,
            slot4 as Function1<*, *>,
            receiver as AnimationScope<*, *>,
        )

        // slot1 is passed uncast, so any value, null included, reaches the target here.
        7 -> NoteDetailViewModel.onRelayProgress(
            slot1,
            slot2 as LinkedHashMap<*, *>,
            slot3 as NoteDetailViewModel,
            slot4 as Ref.IntRef,
            receiver as ThreadReconstructionService.RelayProgress,
        )

        // A null argument fails the Boolean cast.
        8 -> onArticleBookmarkChanged(
            slot1 as Article,
            slot2 as RelayProfileViewModel,
            slot3 as String,
            slot4 as MutableState<*>,
            receiver as Boolean,
        )

        9 -> replyToThreadDetail(
            slot1 as DashboardScreen.ThreadDetail,
            slot2 as MutableState<*>,
            slot3 as MutableState<*>,
            slot4 as MutableState<*>,
            receiver as Kind1111Reply,
        )

        // slot4 only needs the read-only State interface, unlike the MutableState slots beside it.
        10 -> chooseGroupTarget(
            slot1 as String,
            slot2 as SnapshotStateList<*>,
            slot3 as MutableState<*>,
            slot4 as State<*>,
            receiver as PendingGroupIntent.Target,
        )

        11 -> createRelaySet(
            slot1 as RelayFavoritesManager,
            slot2 as MutableState<*>,
            slot3 as MutableState<*>,
            slot4 as MutableState<*>,
            receiver as String,
        )

        // Kinds 12 and 13 take a LazyListScope as argument; invoked with anything else, the
        // receiver cast fails.
        12 -> renderDiscoverRelaysList(
            slot1 as MutableState<*>,
            slot2 as Set<*>,
            slot3 as SnapshotStateList<*>,
            slot4 as Function1<*, *>,
            receiver as LazyListScope,
        )

        13 -> recentSearchesList(
            slot1 as List<*>,
            slot2 as Function1<*, *>,
            slot3 as Function1<*, *>,
            slot4 as Function0<*>,
            receiver as LazyListScope,
        )

        else -> onUserProfileAction(
            slot1 as Function2<*, *, *>,
            slot2 as UserProfile,
            slot3 as Function0<*>,
            slot4 as MutableState<*>,
            receiver as String,
        )
    }
}
