/*
 * Packs thirty different two-argument calls into one Function2 class keyed by id, each with a
 * single captured target object. Most branches treat p1 as a Composer and p2 as an Int, and render
 * a small piece of a screen from target, such as a chapter list title or a relay-set row. Other
 * branches pass p1 and p2 straight through with target to text, layout, snapshot, coroutine-flow
 * or relay-subscription helpers that take no Composer. invoke casts target and both arguments to
 * the types the chosen branch expects and returns that function's result unchanged.
 */
package unnamed;

import android.graphics.RectF;

import androidx.compose.foundation.gestures.ScrollableNode;
import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.text.AndroidParagraph;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.IntSize;

import com.bririria.quartz.nip01Core.relay.client.subscriptions.Subscription;
import com.bririria.quartz.nip01Core.relay.client.subscriptions.SubscriptionController;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;

import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.data.GroupChatMessage;
import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.data.Nip51List;
import tools.relay.relaytools.data.PendingGroupIntent;
import tools.relay.relaytools.data.RelayLimitation;
import tools.relay.relaytools.data.RelayListEntry;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.RelaySet;
import tools.relay.relaytools.data.SearchSort;
import tools.relay.relaytools.data.TierAssignment;
import tools.relay.relaytools.data.TierObject;
import tools.relay.relaytools.data.WotStatus;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.service.ThreadReconstructionService;
import tools.relay.relaytools.service.blossom.MediaAttachment;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.BooksStreamScreenKt;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupChatUiState;
import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.MediaComposeType;
import tools.relay.relaytools.ui.MediaPostDetailScreenKt;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.ThreadReconstructionProgressOverlayKt;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

public final class ScreenDispatchLambda implements Function2 {
    public final int id;
    /**
     * Its type depends on id: for example a List for 1, a Book for 2, a SheetState for 17 or a
     * Function1 for the default branch. Building with a mismatched pair only fails when invoke
     * casts it.
     */
    public final Object target;

    /**
     * Takes target first and id second, the reverse of the order used by ComposableActionLambda
     * and ProfileDispatchLambda.
     */
    public ScreenDispatchLambda(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Reads the fields into locals once, so each branch works on the same values.
        int id = this.id;
        Object target = this.target;
        // Branches differ in what p1 and p2 mean. The rendering cases read a Composer and an
        // unboxed Int. Cases 0, 5, 10, 17, 21, 23, 24, 26, 27 and the default cast both arguments
        // to other types, and case 7 keeps the Composer but forwards p2 boxed.
        switch (id) {
            case 0:
                // target is the inclusion strategy, and both arguments are RectF values forwarded
                // in order.
                return AndroidParagraph.a((TextInclusionStrategy) target, (RectF) p1, (RectF) p2);
            case 1: {
                List list = (List) target;
                Composer composer = (Composer) p1;
                // Unboxing p2 throws NullPointerException if it is null; the same holds in every
                // branch that calls intValue.
                int changed = ((Integer) p2).intValue();
                return BookDetailScreenKt.chapterListTitle(list, composer, changed);
            }
            case 2: {
                Book book = (Book) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return BooksStreamScreenKt.ChapterCountLabel(book, composer, changed);
            }
            case 3: {
                RelayNote relayNote = (RelayNote) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return ComposeNoteScreenKt.composeTitleText(relayNote, composer, changed);
            }
            case 4: {
                MediaAttachment attachment = (MediaAttachment) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return ComposeNoteScreenKt.attachmentDisplayNameText(attachment, composer, changed);
            }
            case 5:
                // p1 stays a boxed Integer and p2 is passed without a cast, unlike the rendering
                // cases, which unbox p2.
                return ComposerKt.a((RememberManager) target, (Integer) p1, p2);
            case 6: {
                TextContextMenuItem item = (TextContextMenuItem) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return DefaultTextContextMenuDropdownProvider_androidKt.c(item, composer, changed);
            }
            case 7:
                // target is not cast at all here, and p2 is forwarded as a boxed Integer together
                // with the Composer.
                return GapComposer.a(target, (Composer) p1, (Integer) p2);
            case 8: {
                GroupChatMessage msg = (GroupChatMessage) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return GroupChatScreenKt.renderMessageText(msg, composer, changed);
            }
            case 9: {
                GroupChatUiState state = (GroupChatUiState) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return GroupChatScreenKt.renderJoinRequestBanner(state, composer, changed);
            }
            case 10:
                return LongPressTextDragObserverKt.a((TextDragObserver) target, (PointerInputChange) p1, (Offset) p2);
            case 11: {
                WotStatus wot = (WotStatus) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return ManagementStatusScreenKt.wotSectionContent(wot, composer, changed);
            }
            case 12: {
                RelayLimitation limits = (RelayLimitation) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return ManagementStatusScreenKt.limitsSectionContent(limits, composer, changed);
            }
            case 13: {
                TierObject tierObject = (TierObject) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return ManagementUsersTiersScreenKt.tierObjectDialogContent(tierObject, composer, changed);
            }
            case 14: {
                TierAssignment assignment = (TierAssignment) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return ManagementUsersTiersScreenKt.personRow(assignment, composer, changed);
            }
            case 15: {
                MediaComposeType type = (MediaComposeType) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return MediaComposeScreenKt.mediaTypeLabelContent(type, composer, changed);
            }
            case 16: {
                MediaPost post = (MediaPost) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return MediaPostDetailScreenKt.renderImageGallery(post, composer, changed);
            }
            case 17:
                // target is the sheet state; p1 is a size and p2 layout constraints.
                return ModalBottomSheetKt.i((SheetState) target, (IntSize) p1, (Constraints) p2);
            case 18: {
                Nip51List nip51List = (Nip51List) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return MyListsScreenKt.listTypeLabelContent(nip51List, composer, changed);
            }
            case 19: {
                RelayListEntry entry = (RelayListEntry) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return OnboardingPagesKt.relayEntryRow(entry, composer, changed);
            }
            case 20: {
                // target is the nested Target type of PendingGroupIntent, not the intent itself.
                PendingGroupIntent.Target groupTarget = (PendingGroupIntent.Target) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return RelayProfileDashboardKt.renderTargetSection(groupTarget, composer, changed);
            }
            case 21:
                // No Composer here: p1 is a String and p2 a Boolean, both forwarded with the info
                // service.
                return RelaySelectionScreenKt.refreshRelayInfo((RelayInfoService) target, (String) p1, (Boolean) p2);
            case 22: {
                RelaySet set = (RelaySet) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return RelaySelectionScreenKt.RelaySetItem(set, composer, changed);
            }
            case 23:
                // Coroutine-flow branch: p1 is an Integer and p2 a CoroutineContext.Element.
                return SafeCollector_commonKt.a((SafeCollector) target, (Integer) p1, (CoroutineContext.Element) p2);
            case 24:
                // Both arguments arrive as Float objects and stay boxed.
                return ScrollableNode.c((ScrollableNode) target, (Float) p1, (Float) p2);
            case 25: {
                SearchSort sort = (SearchSort) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return SearchScreenKt.sortChip(sort, composer, changed);
            }
            case 26:
                // p1 is a Set and p2 a Snapshot, in that order.
                return SnapshotStateObserver.b((SnapshotStateObserver) target, (Set) p1, (Snapshot) p2);
            case 27:
                // Relay-subscription branch: target is the controller, p1 a String and p2 a
                // Subscription.
                return SubscriptionController.a((SubscriptionController) target, (String) p1, (Subscription) p2);
            case 28: {
                // target is the nested progress type of ThreadReconstructionService.
                ThreadReconstructionService.ReconstructionProgress progress = (ThreadReconstructionService.ReconstructionProgress) target;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return ThreadReconstructionProgressOverlayKt.TotalNotesFoundRow(progress, composer, changed);
            }
            // Reached by id 29 and by any id outside 0 to 28. target must then be a Function1 and
            // p2 a Unit, while p1 is passed without a cast.
            default:
                return Updater.a((Function1) target, p1, (Unit) p2);
        }
    }
}
