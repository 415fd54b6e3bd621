/*
 * Two-argument callback that stores four captured objects and a variant, and on invoke passes
 * them, with its own two arguments, to one of ten functions. Most of these are composable content
 * that takes a Composer and an int. The captured values are held as Object, so each case casts
 * them back to the types its target expects; if the wrong constructor is paired with a variant,
 * the error appears only as a ClassCastException at invoke.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.RelayFavoritesManager;
import tools.relay.relaytools.data.SearchOptions;
import tools.relay.relaytools.service.ThreadReconstructionService;
import tools.relay.relaytools.service.blossom.MediaAttachment;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.ThreadReconstructionProgressOverlayKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.attach.AttachmentController;
import tools.relay.relaytools.ui.components.InitialLoadingScreenKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.components.StreamLoadingStatus;
import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ComposableDispatcher implements Function2 {
    /**
     * Variants 0 to 8 select explicit cases, and any other value falls through to the confirm
     * button for adding a user relay.
     */
    public final int variant;
    public final Object first;
    public final Object third;
    public final Object second;
    public final Object fourth;

    /**
     * Fixes the variant at 7, the advanced search field, whose case reads second, first, third and
     * fourth in that order.
     */
    public ComposableDispatcher(Function1 first, SearchOptions third, MutableState second, String fourth) {
        this.variant = 7;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Stores the arguments straight into first, second, third and fourth, so the caller must pass
     * them in the slot order that the chosen case reads.
     */
    public ComposableDispatcher(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Here obj2 goes to third and the two MutableState arguments fill second and fourth. That fits
     * cases such as 3, 4 and 5, which read MutableState from both of those slots.
     */
    public ComposableDispatcher(Object obj, Object obj2, MutableState state, MutableState state2, int i) {
        this.variant = i;
        this.first = obj;
        this.third = obj2;
        this.second = state;
        this.fourth = state2;
    }

    /**
     * Fixes the variant at 1, whose case reads the controller from first, the attachment from
     * third, the callback from fourth and the state from second.
     */
    public ComposableDispatcher(AttachmentController first, MediaAttachment third, Function1 fourth, MutableState second) {
        this.variant = 1;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // In every case except 6, obj is the Composer and obj2 is a boxed Integer unboxed with
        // intValue, so a null obj2 throws NullPointerException.
        switch (this.variant) {
            case 0:
                return BasicTextContextMenuProviderKt.e((Modifier) this.first, (MutableState) this.second, (Function2) this.third, (BasicTextContextMenuProvider) this.fourth, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ComposeNoteScreenKt.removeAttachmentButton((AttachmentController) this.first, (MediaAttachment) this.third, (Function1) this.fourth, (MutableState) this.second, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return InitialLoadingScreenKt.loadingContent((String) this.first, (StreamLoadingStatus) this.second, (StreamLoadingStatus) this.third, (StreamLoadingStatus) this.fourth, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return ManagementKindsScreenKt.exemptCellContent((RelayManagementController) this.first, (Function1) this.third, (MutableState) this.second, (MutableState) this.fourth, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return ManagementKindsScreenKt.allowedKindsCellContent((RelayManagementController) this.first, (RelaySettings) this.third, (MutableState) this.second, (MutableState) this.fourth, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return RelayAdminActionsKt.banReasonField((String) this.first, (String) this.third, (MutableState) this.second, (MutableState) this.fourth, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                // In this case alone both invoke arguments are Strings rather than a Composer and
                // an int.
                return RelaySelectionScreenKt.updateFavoriteRelay((RelayFavoritesManager) this.first, (MutableState) this.second, (MutableState) this.third, (MutableState) this.fourth, (String) obj, (String) obj2);
            case 7:
                return SearchScreenKt.advancedSearchField((MutableState) this.second, (Function1) this.first, (SearchOptions) this.third, (String) this.fourth, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                return ThreadReconstructionProgressOverlayKt.RelayProgressContent((ThreadReconstructionService.RelayProgress) this.first, (ImageVector) this.second, (String) this.third, (Function1) this.fourth, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return UserRelayPreferencesScreenKt.renderAddRelayConfirmButton((Function3) this.first, (MutableState) this.second, (MutableState) this.third, (MutableState) this.fourth, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
