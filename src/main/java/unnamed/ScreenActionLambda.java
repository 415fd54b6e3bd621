/*
 * Defers one of three screen actions until invoke is called with no arguments: note composing,
 * main-activity relay settings, or list management. Each constructor fixes the variant and spreads
 * its nine arguments across shared fields, two typed as MutableState and seven as Object, with a
 * different layout per variant. invoke then casts every Object field back to the type its variant
 * stored there, so each constructor's layout and its matching case must stay in step.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.data.RelayFavoritesManager;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.service.RelayMetadataPrefetcher;
import tools.relay.relaytools.service.RelaySettingsService;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.ComposeNoteUiState;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.attach.AttachmentController;

public final class ScreenActionLambda implements Function0 {
    /**
     * Set only by the constructors: 0 for the note constructor, 1 for the relay-settings one and 2
     * for the lists one.
     */
    public final int variant;
    public final Object first;
    public final MutableState firstState;
    public final MutableState secondState;
    public final Object second;
    public final Object third;
    public final Object fifth;
    public final Object fourth;
    public final Object sixth;
    public final Object seventh;

    /**
     * For variant 1, thirdState to fifthState go into fifth, sixth and seventh and the prefetcher
     * into fourth, which is where case 1 reads them.
     */
    public ScreenActionLambda(RelaySettingsService relaySettingsService, RelayFavoritesManager relayFavoritesManager, CoroutineScope coroutineScope, MutableState firstState, MutableState secondState, RelayMetadataPrefetcher relayMetadataPrefetcher, MutableState thirdState, MutableState fourthState, MutableState fifthState) {
        this.variant = 1;
        this.first = relaySettingsService;
        this.second = relayFavoritesManager;
        this.third = coroutineScope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.fourth = relayMetadataPrefetcher;
        this.fifth = thirdState;
        this.sixth = fourthState;
        this.seventh = fifthState;
    }

    /**
     * Variant 0 keeps parameter order: the UI state through the attachment controller fill first
     * to seventh in sequence.
     */
    public ScreenActionLambda(ComposeNoteUiState composeNoteUiState, SnapshotStateList snapshotStateList, SoftwareKeyboardController softwareKeyboardController, RelayNote relayNote, String text, Function4 function, AttachmentController attachmentController, MutableState firstState, MutableState secondState) {
        this.variant = 0;
        this.first = composeNoteUiState;
        this.second = snapshotStateList;
        this.third = softwareKeyboardController;
        this.fourth = relayNote;
        this.fifth = text;
        this.sixth = function;
        this.seventh = attachmentController;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    /**
     * Variant 2 does not follow field order: thirdState goes into second, the lists service into
     * third, profileService into fourth and text into fifth. Case 2 reads them back from the same
     * slots, so moving one assignment requires moving its cast too.
     */
    public ScreenActionLambda(CoroutineScope coroutineScope, MutableState firstState, MutableState secondState, MutableState thirdState, Nip51ListsService nip51ListsService, String text, ProfileService profileService, MutableState fourthState, MutableState fifthState) {
        this.variant = 2;
        this.first = coroutineScope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.second = thirdState;
        this.third = nip51ListsService;
        this.fifth = text;
        this.fourth = profileService;
        this.sixth = fourthState;
        this.seventh = fifthState;
    }

    @Override
    public final Object invoke() {
        // Any variant other than 0 or 1 runs the lists action; since only the constructors set
        // variant, that means 2.
        switch (this.variant) {
            case 0:
                return ComposeNoteScreenKt.M((ComposeNoteUiState) this.first, (SnapshotStateList) this.second, (SoftwareKeyboardController) this.third, (RelayNote) this.fourth, (String) this.fifth, (Function4) this.sixth, (AttachmentController) this.seventh, this.firstState, this.secondState);
            case 1:
                return MainActivityKt.t((RelaySettingsService) this.first, (RelayFavoritesManager) this.second, (CoroutineScope) this.third, this.firstState, this.secondState, (RelayMetadataPrefetcher) this.fourth, (MutableState) this.fifth, (MutableState) this.sixth, (MutableState) this.seventh);
            default:
                return MyListsScreenKt.h((CoroutineScope) this.first, this.firstState, this.secondState, (MutableState) this.second, (Nip51ListsService) this.third, (String) this.fifth, (ProfileService) this.fourth, (MutableState) this.sixth, (MutableState) this.seventh);
        }
    }
}
