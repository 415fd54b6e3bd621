/*
 * Holds thirty no-argument callbacks in one class. kind selects the target function, and arg1 and
 * arg2 hold its two captured values, cast back to the types that target takes. The targets span
 * Compose UI and runtime helpers, Coil, kotlinx.serialization, OkHttp HTTP/2, relay event storage
 * and this app's management screens. Every branch returns the target's result as Any?, so callers
 * that need a typed value must cast it again.
 */
package unnamed

import androidx.compose.animation.core.a
import androidx.compose.foundation.FocusableNode
import androidx.compose.foundation.lazy.grid.b
import androidx.compose.foundation.lazy.layout.a
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.d
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.foundation.text.contextmenu.internal.e
import androidx.compose.foundation.text.contextmenu.internal.j
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.d
import androidx.compose.foundation.text.j
import androidx.compose.material3.TooltipState
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.material3.internal.c
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import coil3.ComponentRegistry
import coil3.fetch.Fetcher
import coil3.gif.AnimatedImageDecoder
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.server.backend.LiveEventStore
import com.bririria.quartz.nip01Core.store.RawEvent
import com.bririria.quartz.nip55AndroidSigner.client.handlers.ForegroundRequestHandler
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.a
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import tools.relay.relaytools.data.BlockedIpEntry
import tools.relay.relaytools.data.SpiderOwner
import tools.relay.relaytools.ui.onZapperClicked
import tools.relay.relaytools.ui.shareInviteCode
import tools.relay.relaytools.ui.toggleRole
import tools.relay.relaytools.ui.management.RelayManagementController
import tools.relay.relaytools.ui.management.chipGridItemClick
import tools.relay.relaytools.ui.management.saveSpiderAuthKey
import tools.relay.relaytools.ui.management.selectEntryIp
import tools.relay.relaytools.ui.management.selectOwner

// Switch-based merged Function0
class SwitchFunction0(val kind: Int, val arg1: Any?, val arg2: Any?) : Function0<Any?> {
    /**
     * Kinds 0 to 28 are matched exactly. Any other value, including a negative one, runs
     * saveSpiderAuthKey, so an out-of-range kind fails there with ClassCastException unless its
     * arguments happen to fit that call.
     */
    override fun invoke(): Any? = when (kind) {
        // arg2 is passed through without a cast, and kinds 9 and 26 do the same, so any value
        // reaches those targets.
        0 -> { AnchoredDraggableState.c(arg1 as AnchoredDraggableState<Any?>, arg2) as Any? }
        1 -> { AndroidTextContextMenuToolbarProvider.a(arg1 as Ref.ObjectRef<Job?>, arg2 as Function0<Unit>) as Any? }
        // The three calls named a come from different packages and are told apart only by their
        // argument types: Channel here, SerialDescriptor with Json at kind 21, and
        // SaveableStateRegistry with SaveableStateHolder at kind 24.
        2 -> { a(arg1 as kotlinx.coroutines.channels.Channel<Any?>, arg2) as Any? }
        3 -> { AnimatedImageDecoder.a(arg1 as AnimatedImageDecoder, arg2 as Ref.BooleanRef) as Any? }
        4 -> { onZapperClicked(arg1 as (Boolean) -> Unit, arg2 as tools.relay.relaytools.service.RelayInfoService.ArticleZapSummary.ZapperEntry) as Any? }
        // The argument order is swapped here: arg2 must hold the MutableState and arg1 the
        // TextFieldValue, otherwise both casts fail.
        5 -> { d(arg2 as androidx.compose.runtime.MutableState<Any?>, arg1 as androidx.compose.ui.text.input.TextFieldValue) as Any? }
        // j is resolved by argument types: TextLinkScope with AnnotatedString here, and
        // TextContextMenuItem with TextContextMenuSession at kind 11.
        6 -> { j(arg1 as androidx.compose.foundation.text.TextLinkScope, arg2 as androidx.compose.ui.text.AnnotatedString) as Any? }
        7 -> { c(arg1 as CoroutineScope, arg2 as TooltipState) as Any? }
        // The factory and class are both cast to Any type arguments, so nothing checks here that
        // the factory matches the class.
        8 -> { ComponentRegistry.Builder.d(arg1 as Fetcher.Factory<Any>, arg2 as KClass<Any>) as Any? }
        9 -> { CompositionErrorContextImpl.a(arg1 as CompositionErrorContextImpl, arg2) as Any? }
        10 -> { e(arg1 as TextContextMenuDataProvider, arg2 as Function0<Unit>) as Any? }
        11 -> { j(arg1 as TextContextMenuItem, arg2 as TextContextMenuSession) as Any? }
        12 -> { EnumSerializer.a(arg1 as EnumSerializer<Any?>, arg2 as String) as Any? }
        13 -> { FocusableNode.b(arg1 as Ref.ObjectRef<Boolean>, arg2 as FocusableNode) as Any? }
        // Kinds 14 and 15 share the handler in arg2 and differ only in the event type expected in
        // arg1.
        14 -> { ForegroundRequestHandler.g(arg1 as com.bririria.quartz.nip01Core.core.Event, arg2 as ForegroundRequestHandler) as Any? }
        15 -> { ForegroundRequestHandler.c(arg1 as com.bririria.quartz.nip57Zaps.LnZapRequestEvent, arg2 as ForegroundRequestHandler) as Any? }
        16 -> { GapComposer.c(arg1 as GapComposer, arg2 as MovableContentStateReference) as Any? }
        17 -> { shareInviteCode(arg1 as android.content.Context, arg2 as String) as Any? }
        18 -> { toggleRole(arg1 as SnapshotStateList<String>, arg2 as String) as Any? }
        // Both HTTP/2 branches take the connection from arg1. Kind 20 receives the stream through
        // a nullable holder instead of directly, so the stream can still be unset when the
        // callback runs.
        19 -> { Http2Connection.ReaderRunnable.c(arg1 as Http2Connection, arg2 as Http2Stream) as Any? }
        20 -> { Http2Connection.ReaderRunnable.a(arg1 as Http2Connection, arg2 as Ref.ObjectRef<Http2Stream?>) as Any? }
        21 -> { a(arg1 as SerialDescriptor, arg2 as Json) as Any? }
        22 -> { b(arg1 as androidx.compose.runtime.State<*>, arg2 as androidx.compose.foundation.lazy.grid.LazyGridState) as Any? }
        // This d takes a State and a PagerState; it differs from the d used at kind 5, and the
        // argument types pick which one is called.
        23 -> { d(arg1 as androidx.compose.runtime.State<*>, arg2 as PagerState) as Any? }
        24 -> { a(arg1 as androidx.compose.runtime.saveable.SaveableStateRegistry, arg2 as androidx.compose.runtime.saveable.SaveableStateHolder) as Any? }
        // Unlike the Event-based LiveEventStore callbacks in the other classes, this branch gives
        // the holder a RawEvent.
        25 -> { LiveEventStore.e(arg1 as Ref.ObjectRef<Event?>, arg2 as RawEvent) as Any? }
        26 -> { chipGridItemClick(arg1 as Function1<String, Unit>, arg2) as Any? }
        // Kinds 27 and 28 each pair a value with a MutableState of the same nullable type, in that
        // argument order.
        27 -> { selectEntryIp(arg1 as BlockedIpEntry, arg2 as MutableState<BlockedIpEntry?>) as Any? }
        28 -> { selectOwner(arg1 as SpiderOwner, arg2 as MutableState<SpiderOwner?>) as Any? }
        else -> { saveSpiderAuthKey(arg1 as RelayManagementController, arg2 as MutableState<String>) as Any? }
    }
}
