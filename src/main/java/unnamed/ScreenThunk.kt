/*
 * Packages a deferred no-argument call: a constructor captures a kind code and three values, and
 * invoke casts them back and calls the target for that kind, returning its result. The targets
 * range from handlers defined in this app to library helpers from Compose, coroutines and OkHttp.
 * The field names first, second and third do not track the callee's parameter positions; several
 * branches reorder them, so the mapping must be read from each branch.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.b
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.e
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.foundation.text.b
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.SheetState
import androidx.compose.material3.h
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.composer.gapbuffer.changelist.a
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.UriHandler
import kotlin.enums.EnumEntries
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.advanceTour
import tools.relay.relaytools.launchAmberLogin
import tools.relay.relaytools.restartOnboarding
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.SpiderOwner
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.NwcService
import tools.relay.relaytools.service.RelaySettingsService
import tools.relay.relaytools.service.blossom.AttachState
import tools.relay.relaytools.service.blossom.MediaAttachment
import tools.relay.relaytools.ui.NoteDetailViewModel
import tools.relay.relaytools.ui.bindArticleClick
import tools.relay.relaytools.ui.bookLinkRow
import tools.relay.relaytools.ui.copyTagToClipboard
import tools.relay.relaytools.ui.insertAttachmentUrl
import tools.relay.relaytools.ui.onNoteDetailDismissed
import tools.relay.relaytools.ui.onUserProfileSelected
import tools.relay.relaytools.ui.openAttachChooser
import tools.relay.relaytools.ui.removeAttachmentFromText
import tools.relay.relaytools.ui.selectAuthor
import tools.relay.relaytools.ui.attach.AttachmentController
import tools.relay.relaytools.ui.attach.handleDismiss
import tools.relay.relaytools.ui.components.disconnectWallet
import tools.relay.relaytools.ui.components.removeMention
import tools.relay.relaytools.ui.components.submitJoin
import tools.relay.relaytools.ui.management.peopleTabCallback
import tools.relay.relaytools.ui.management.removeSeedRelay
import tools.relay.relaytools.ui.management.removeSpiderOwner
import tools.relay.relaytools.ui.management.saveSpiderTuning
import tools.relay.relaytools.ui.management.RelayManagementController
import tools.relay.relaytools.ui.onboarding.TourStep
import tools.relay.relaytools.ui.onboarding.goToPreviousPage

/** No-argument callback that forwards three captured values to the target selected by [kind]. */
class ScreenThunk : Function0<Any?> {
    /**
     * Fixed at construction; kinds 0 to 28 each select their own branch and any other value
     * selects the last one.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(kind: Int, third: MutableState<*>, first: Any?, second: Any?) {
        // Types third as MutableState, so this constructor fits only kinds whose branch casts
        // third to MutableState, such as 0, 4, 8 or 12; with kind 3, for example, the Book cast on
        // third would throw.
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Accepts any kind with untyped values; nothing checks that they match what the chosen branch
     * casts to.
     */
    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Hardwires kind 21, and its parameter order matches the callee's, since branch 21 passes
     * second, then first, then third.
     */
    constructor(second: Function1<*, *>, first: String, third: String) {
        this.kind = 21
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * Null gets through only where a cast is nullable, as with kind 18's Int? and Long?; elsewhere
     * a null field fails its non-null cast, and a value of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> bindArticleClick(first as Article, second as Function1<*, *>, third as MutableState<*>)
            1 -> handleDismiss(first as AttachState, second as Function0<*>, third as Function0<*>)
            // The Ref.IntRef is a mutable box shared with the code that created this thunk, so any
            // write through it is visible to that code.
            2 -> AwaiterQueue.a(first as AwaiterQueue.Awaiter, second as AwaiterQueue, third as Ref.IntRef)
            3 -> bookLinkRow(first as ColumnScope, second as UriHandler, third as Book)
            4 -> selectAuthor(first as Book, second as Function1<*, *>, third as MutableState<*>)
            5 -> BringIntoViewResponderNode.a(first as BringIntoViewResponderNode, second as LayoutCoordinates, third as Function0<*>)
            // Kinds 6 and 11 both call OkHttp members with a CertificatePinner as their first
            // value.
            6 -> CertificatePinner.a(first as CertificatePinner, second as List<*>, third as String)
            // Kinds 7, 8, 9, 12, 17, 23 and 25 and the last branch pass third ahead of second, and
            // kind 21 passes second ahead of first.
            7 -> b(first as CoroutineScope, third as MutableState<*>, second as TextFieldSelectionManager)
            8 -> insertAttachmentUrl(first as MediaAttachment, third as MutableState<*>, second as MutableState<*>)
            9 -> openAttachChooser(first as AttachmentController, third as MutableState<*>, second as MutableState<*>)
            10 -> removeAttachmentFromText(first as MediaAttachment, second as AttachmentController, third as MutableState<*>)
            11 -> ConnectPlan.a(first as CertificatePinner, second as Handshake, third as Address)
            12 -> submitJoin(first as Function2<*, *, *>, third as MutableState<*>, second as MutableState<*>)
            13 -> e(first as State<*>, second as State<*>, third as Function0<*>)
            14 -> b(first as State<*>, second as LazyListState, third as LazyItemScopeImpl)
            15 -> advanceTour(first as TourStep, second as Function0<*>, third as MutableState<*>)
            16 -> launchAmberLogin(first as BoxScope, second as Function1<*, *>, third as AmberSignerManager)
            17 -> restartOnboarding(first as RelaySettingsService, third as MutableState<*>, second as MutableState<*>)
            // Kinds 18 to 20 share a RelayManagementController as first value; 19 and 20 also
            // capture a List alongside a String or a SpiderOwner.
            18 -> saveSpiderTuning(first as RelayManagementController, second as Int?, third as Long?)
            19 -> removeSeedRelay(first as RelayManagementController, second as List<*>, third as String)
            20 -> removeSpiderOwner(first as RelayManagementController, second as List<*>, third as SpiderOwner)
            21 -> peopleTabCallback(second as Function1<*, *>, first as String, third as String)
            22 -> removeMention(first as List<*>, second as String, third as UserProfile)
            23 -> h(first as SheetState, third as Function0<*>, second as CoroutineScope)
            24 -> copyTagToClipboard(first as ClipboardManager, second as String, third as Context)
            25 -> disconnectWallet(first as NwcService, third as MutableState<*>, second as MutableState<*>)
            26 -> goToPreviousPage(first as PagerState, second as CoroutineScope, third as EnumEntries<*>)
            // Kind 27 captures a GapAnchor, a SlotWriter and an OperationErrorContext from the
            // Compose runtime.
            27 -> a(first as GapAnchor, second as SlotWriter, third as OperationErrorContext)
            // Kind 28 and the default branch both keep a MutableState as third, so either can be
            // built with the first constructor.
            28 -> onUserProfileSelected(first as String, second as UserProfile, third as MutableState<*>)
            else -> onNoteDetailDismissed(first as NoteDetailViewModel, third as MutableState<*>, second as SnapshotStateList<*>)
        }
}
