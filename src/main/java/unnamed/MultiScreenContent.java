/*
 * Stores up to six captured values in untyped slots; when invoked with two arguments, it casts the
 * slots to the types one of seven targets needs and calls that target. Variant 4 handles a
 * GroupChatMessage and a Boolean for RelayProfileViewModel, and the other variants are composable
 * content taking a Composer and an Integer. Slot names do not follow argument order: each typed
 * constructor stores values in the slots that its variant's branch later reads, so constructors
 * and branches must change together.
 */
package unnamed;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.DismissedJoinRequestStore;
import tools.relay.relaytools.data.GroupChatMessage;
import tools.relay.relaytools.data.GroupedAuthorNote;
import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.components.QrCodeScannerKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.components.RelayAdminController;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class MultiScreenContent implements Function2 {
    public final int variant;
    /**
     * The slots are typed Object because their meaning depends on the variant; for example, sixth
     * is a RelayImageSettings in variants 0, 5 and the default, but a MutableState in variants 1
     * and 3.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * General constructor: the caller must put each value in the slot the chosen variant reads,
     * and nothing checks the types until invoke casts them.
     */
    public MultiScreenContent(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int i) {
        this.variant = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Fixes variant 2: the callback goes into third and the action into fourth, matching that
     * branch, which passes fourth as the Function0 before third as the Function1.
     */
    public MultiScreenContent(String first, String second, Function0 action, Function1 callback, MutableState mutableState, ManagedActivityResultLauncher managedActivityResultLauncher) {
        this.variant = 2;
        this.first = first;
        this.second = second;
        this.fourth = action;
        this.third = callback;
        this.fifth = mutableState;
        this.sixth = managedActivityResultLauncher;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int i = this.variant;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Only variant 4 passes p1 and p2 through as objects; every other branch treats p1 as the
        // Composer and unboxes p2, which throws if p2 is null.
        switch (i) {
            case 0:
                return GroupChatScreenKt.groupChatMessageContent((GroupChatMessage) first, (GroupChatMessage) second, (Function1) third, (RelayImageSettings) sixth, (Function1) fourth, (Function1) fifth, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return NoteDetailScreenKt.noteDetailContent((Function2) first, (RelayNote) second, (Function2) third, (MutableState) fourth, (MutableState) fifth, (MutableState) sixth, (Composer) p1, ((Integer) p2).intValue());
            case 2:
                return QrCodeScannerKt.qrScannerContent((String) first, (String) second, (Function0) fourth, (Function1) third, (MutableState) fifth, (ManagedActivityResultLauncher) sixth, (Composer) p1, ((Integer) p2).intValue());
            case 3:
                return RelayAdminActionsKt.adminActionsContent((RelayAdminController) first, (String) second, (String) third, (Function0) fourth, (MutableState) fifth, (MutableState) sixth, (Composer) p1, ((Integer) p2).intValue());
            case 4:
                return RelayProfileViewModel.handleJoinRequestMessage((ConcurrentHashMap) first, (ConcurrentHashMap) second, (RelayProfileViewModel) third, (DismissedJoinRequestStore) fourth, (String) fifth, (Nip29Group) sixth, (GroupChatMessage) p1, (Boolean) p2);
            case 5:
                // Variant 5 and the default share one slot layout and differ only in whether first
                // is a RelayNote or a GroupedAuthorNote; the last Function1 comes from second.
                return TabbedNotesViewKt.noteItemContent((RelayNote) first, (RelayImageSettings) sixth, (Function1) third, (Function1) fourth, (Function1) fifth, (Function1) second, (Composer) p1, ((Integer) p2).intValue());
            default:
                return TabbedNotesViewKt.groupedNoteItemContent((GroupedAuthorNote) first, (RelayImageSettings) sixth, (Function1) third, (Function1) fourth, (Function1) fifth, (Function1) second, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * Fills the layout read by variant 5 and the default: the item goes to first, the settings to
     * sixth, and the four callbacks to third, fourth, fifth and second, so the target receives
     * them in constructor order.
     */
    public MultiScreenContent(Object item, RelayImageSettings relayImageSettings, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, int i) {
        this.variant = i;
        this.first = item;
        this.sixth = relayImageSettings;
        this.third = firstCallback;
        this.fourth = secondCallback;
        this.fifth = thirdCallback;
        this.second = fourthCallback;
    }

    /**
     * Fixes variant 0: the settings go to sixth and the later callbacks to fourth and fifth, so
     * groupChatMessageContent receives every value in constructor order.
     */
    public MultiScreenContent(GroupChatMessage message, GroupChatMessage otherMessage, Function1 firstCallback, RelayImageSettings relayImageSettings, Function1 secondCallback, Function1 thirdCallback) {
        this.variant = 0;
        this.first = message;
        this.second = otherMessage;
        this.third = firstCallback;
        this.sixth = relayImageSettings;
        this.fourth = secondCallback;
        this.fifth = thirdCallback;
    }
}
