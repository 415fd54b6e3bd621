/*
 * Bundles many one-argument callbacks into one class: each instance keeps an integer branch and
 * two captured values, and invoke casts them, together with its argument, to the types the
 * selected target expects, then forwards the call and returns that target's result unchanged. The
 * branch and captures are vals, so one instance always routes to the same target. Casts run only
 * inside invoke, so a wrongly typed or null captured value fails when the callback is called, not
 * when it is built. Generic type arguments in the casts are erased and go unchecked.
 */
package unnamed

import android.os.Parcel
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SheetState
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.LifecycleOwner
import androidx.sqlite.SQLiteConnection
import com.bririria.negentropy.Negentropy
import com.bririria.negentropy.storage.StorageUnit
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.TagArrayBuilder
import com.bririria.quartz.nip01Core.relay.client.pool.PoolCounts
import com.bririria.quartz.nip01Core.relay.commands.toRelay.Command
import com.bririria.quartz.nip01Core.relay.commands.toRelay.EventCmd
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl
import com.bririria.quartz.nip01Core.relay.server.RelaySession
import com.bririria.quartz.nip01Core.store.IEventStore
import com.bririria.quartz.nip01Core.store.NdjsonImportExport
import com.bririria.quartz.nip01Core.store.sqlite.SQLiteEventStore
import com.bririria.quartz.nip65RelayList.RelayListRecommendationProcessor
import com.bririria.quartz.nip68Picture.PictureEvent
import com.bririria.quartz.nip68Picture.PictureMeta
import com.bririria.quartz.utils.MapOfSetBuilder
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.FavoriteChat
import tools.relay.relaytools.data.FavoriteChatStore
import tools.relay.relaytools.data.RelayFavorite
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.RelaySetsManager
import tools.relay.relaytools.ui.DashboardScreen
import tools.relay.relaytools.ui.NoteDetailViewModel
import tools.relay.relaytools.ui.RelayProfileViewModel
import tools.relay.relaytools.ui.components.disposeScannerExecutor
import tools.relay.relaytools.ui.findNoteById
import tools.relay.relaytools.ui.observeGroupChatEffect
import tools.relay.relaytools.ui.onRelayFavoriteChecked
import tools.relay.relaytools.ui.onboarding.OnboardingDeps
import tools.relay.relaytools.ui.onboarding.observeOnboardingLifecycle
import tools.relay.relaytools.ui.registerDashboardEffect
import tools.relay.relaytools.ui.removeFavoriteRelay
import tools.relay.relaytools.ui.shareText
import tools.relay.relaytools.ui.updateFavoriteChat
import tools.relay.relaytools.ui.updateRelaySet

// Shared one-argument callback over two captured values; [branch] selects the call site.
class RelayAndStoreRouter(
    @JvmField val branch: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes branch 28 and takes the Function1 ahead of the String, which is the order branch 28
     * passes captured2 and captured1 to SearchBarDefaults.c, so every instance built this way
     * lands on that case.
     */
    constructor(captured2: Function1<*, *>, captured1: String) : this(28, captured1, captured2)

    /**
     * Each case passes the captured values first and p1 last, in the order shown; any branch
     * without its own case, such as 29, a negative number or anything above 29, falls through to
     * the final else case.
     */
    override fun invoke(p1: Any?): Any? = when (branch) {
        // p1 must be a SemanticsPropertyReceiver; captured2 is checked only as a no-argument
        // function, and its Unit return type is not verified at runtime.
        0 -> androidx.compose.material3.l(
            captured1 as String,
            captured2 as () -> Unit,
            p1 as SemanticsPropertyReceiver,
        )
        1 -> androidx.compose.material3.q(
            captured1 as SheetState,
            captured2 as Animatable<Float, AnimationVector1D>,
            p1 as GraphicsLayerScope,
        )
        // The Ref.LongRef holds a mutable element, so the same holder reaches the callee on every
        // call of this instance and can carry a running value across events.
        2 -> NdjsonImportExport.a(
            captured1 as Appendable,
            captured2 as Ref.LongRef,
            p1 as Event,
        )
        // Set and List are cast without element checks, so mismatched elements surface only inside
        // Negentropy.c.
        3 -> Negentropy.c(
            captured1 as Set<*>,
            captured2 as List<*>,
            p1 as StorageUnit,
        )
        // Only the SnapshotStateMap class is checked, not its String and RelayNote arguments; p1
        // must be a non-null String.
        4 -> findNoteById(
            captured1 as SnapshotStateMap<String, RelayNote>,
            captured2 as EnhancedRelayProfile,
            p1 as String,
        )
        5 -> observeOnboardingLifecycle(
            captured1 as LifecycleOwner,
            captured2 as OnboardingDeps,
            p1 as DisposableEffectScope,
        )
        6 -> androidx.compose.foundation.pager.c(
            captured1 as MutableState<*>,
            captured2 as List<*>,
            p1 as Placeable.PlacementScope,
        )
        7 -> PictureEvent.b(
            captured1 as PictureMeta,
            captured2 as Function1<*, *>,
            p1 as TagArrayBuilder,
        )
        // captured1 is checked only as a function type, and its Command and NormalizedRelayUrl
        // parameters are not verified; p1 must be a non-null Command.
        8 -> PoolCounts.b(
            captured1 as (Command, NormalizedRelayUrl) -> Unit,
            captured2 as NormalizedRelayUrl,
            p1 as Command,
        )
        9 -> disposeScannerExecutor(
            captured1 as java.util.concurrent.ExecutorService,
            captured2 as androidx.compose.runtime.MutableState<android.util.Size?>,
            p1 as DisposableEffectScope,
        )
        10 -> com.bririria.quartz.nip01Core.store.sqlite.a(
            captured1 as String,
            captured2 as Array<Any?>,
            p1 as SQLiteConnection,
        )
        11 -> androidx.compose.material3.a(
            captured1 as State<Float>,
            captured2 as State<Float>,
            p1 as DrawScope,
        )
        // p1 is forwarded with no cast, so any value, null included, reaches Recomposer.b.
        12 -> Recomposer.b(
            captured1 as ControlledComposition,
            captured2 as MutableScatterSet<Any>,
            p1,
        )
        // Unlike most cases, both Throwable casts here are nullable, so a null captured2 or p1
        // passes through without failing.
        13 -> Recomposer.f(
            captured1 as Recomposer,
            captured2 as Throwable?,
            p1 as Throwable?,
        )
        14 -> RelayListRecommendationProcessor.b(
            captured1 as Map<*, *>,
            captured2 as Set<*>,
            p1 as MapOfSetBuilder<*, *>,
        )
        15 -> shareText(
            captured1 as NoteDetailViewModel,
            captured2 as MutableState<String?>,
            p1 as String,
        )
        16 -> registerDashboardEffect(
            captured1 as String,
            captured2 as MutableState<Boolean>,
            p1 as DisposableEffectScope,
        )
        17 -> observeGroupChatEffect(
            captured1 as RelayProfileViewModel,
            captured2 as DashboardScreen.GroupChat,
            p1 as DisposableEffectScope,
        )
        18 -> RelayProfileViewModel.flagReceivedValue(
            captured1 as Ref.BooleanRef,
            captured2 as RelayProfileViewModel,
            p1 as String,
        )
        // The Ref.ObjectRef gives the callee a shared mutable slot that outlives a single
        // invocation.
        19 -> RelayProfileViewModel.captureReceivedValue(
            captured1 as Ref.ObjectRef<String?>,
            captured2 as RelayProfileViewModel,
            p1 as String,
        )
        20 -> removeFavoriteRelay(
            captured1 as RelayFavoritesManager,
            captured2 as MutableState<*>,
            p1 as String,
        )
        21 -> updateFavoriteChat(
            captured1 as FavoriteChatStore,
            captured2 as MutableState<*>,
            p1 as FavoriteChat,
        )
        22 -> updateRelaySet(
            captured1 as RelaySetsManager,
            captured2 as MutableState<*>,
            p1 as String,
        )
        23 -> RelaySession.d(
            captured1 as RelaySession,
            captured2 as EventCmd,
            p1 as IEventStore.InsertOutcome,
        )
        // p1 is cast to a non-null Boolean, so a null argument throws before
        // onRelayFavoriteChecked runs.
        24 -> onRelayFavoriteChecked(
            captured1 as RelayFavorite,
            captured2 as MutableState<*>,
            p1 as Boolean,
        )
        25 -> SQLiteEventStore.w(
            captured1 as SQLiteEventStore,
            captured2 as Event,
            p1 as SQLiteConnection,
        )
        26 -> SQLiteEventStore.z(
            captured1 as SQLiteEventStore,
            captured2 as Function1<*, *>,
            p1 as SQLiteConnection,
        )
        27 -> SQLiteEventStore.A(
            captured1 as String,
            captured2 as SQLiteEventStore,
            p1 as SQLiteConnection,
        )
        // This case swaps the usual order and passes captured2 first, which mirrors the secondary
        // constructor above.
        28 -> SearchBarDefaults.c(
            captured2 as (String) -> Unit,
            captured1 as String,
            p1 as KeyboardActionScope,
        )
        else -> `SnapshotStateList$Companion$CREATOR$1`.a(
            captured1 as Parcel,
            captured2 as ClassLoader?,
            p1 as Int,
        )
    }
}
