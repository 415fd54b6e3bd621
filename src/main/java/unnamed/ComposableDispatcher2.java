/*
 * Packs up to three captured objects into one two-argument function that a composer can call, and
 * an integer kind picks which of nineteen composable targets receives them. The constructors only
 * store values. invoke takes the composer and the boxed changed-flags integer from its two untyped
 * arguments, casts the captured objects to the types the chosen target expects, and passes
 * everything on. Instances share no state, and the only order needed is to construct an instance
 * before invoking it.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.MediaImeta;
import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.data.RelayListEntry;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.ZapService;
import tools.relay.relaytools.service.blossom.MediaAttachment;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.MediaPostDetailScreenKt;
import tools.relay.relaytools.ui.ModerationUiState;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.attach.AttachmentController;
import tools.relay.relaytools.ui.components.ImageViewerKt;
import tools.relay.relaytools.ui.components.QuotedNoteCardKt;
import tools.relay.relaytools.ui.components.QuotedNoteFetchState;
import tools.relay.relaytools.ui.components.RelayTopBarKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.components.VideoPlayerKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

// Composable lambda with three captured values; kind selects the composable it renders.
public final class ComposableDispatcher2 implements Function2 {

    /**
     * Picks the branch in invoke: values 0 to 17 each name one target, and any other value,
     * negative ones included, falls to the video player controls branch. It is set once by a
     * constructor and never changes.
     */
    public final int kind;

    /**
     * Its runtime type must match the cast used by the chosen branch, or invoke throws
     * ClassCastException. For kind 4 it must be a Function1, for kind 15 a String.
     */
    public final Object first;

    /**
     * As with first, its type depends on kind. For kind 5 it must be a PagerState, for kind 12 a
     * UserProfile.
     */
    public final Object third;

    /**
     * For kind 4 this must be a String and for kind 16 a Function1. A mismatch only shows up when
     * invoke runs, not at construction.
     */
    public final Object second;

    /**
     * Fixes kind at 14, so a Function2 and two strings line up with the relay header branch.
     */
    public ComposableDispatcher2(Function2 third, String first, String second) {
        this.kind = 14;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each branch unboxes changedArg with intValue, so a null second argument throws
        // NullPointerException before any target runs.
        switch (this.kind) {
            case 0:
                return AndroidTextContextMenuToolbarProvider_androidKt.e((Modifier) this.first, (MutableState) this.second, (Function2) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return ComposeNoteScreenKt.attachmentStateContent((MediaAttachment) this.first, (MutableState) this.second, (MutableState) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 2:
                // The arguments are not always passed in first, second, third order. Here third,
                // the AttachmentController, comes before second, and kind 6 does the same.
                return ComposeNoteScreenKt.attachmentControllerContent((MediaAttachment) this.first, (AttachmentController) this.third, (MutableState) this.second, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 3:
                return ContextMenuUiKt.a((Modifier) this.first, (ContextMenuColors) this.second, (Function1) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 4:
                return GroupInfoSheetKt.moderationSection((Function1) this.first, (String) this.second, (ModerationUiState) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 5:
                return ImageViewerKt.imagePagerContent((Function0) this.first, (List) this.second, (PagerState) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 6:
                return ManagementIpScreenKt.ipSettingsContent((RelaySettings) this.first, (RelayManagementController) this.third, (MutableState) this.second, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 7:
                return ManagementRelaySettingsScreenKt.relaySettingsContent((RelayManagementController) this.first, (RelaySettings) this.second, (RelayInformation) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 8:
                return MediaPostDetailScreenKt.mediaImageContent((MediaImeta) this.first, (MediaPost) this.second, (RelayImageSettings) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 9:
                return NoteDetailScreenKt.noteContent((RelayNote) this.first, (MutableState) this.second, (MutableState) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 10:
                return OnboardingPagesKt.onboardingPageContent((Function1) this.first, (String) this.second, (Function4) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 11:
                return QuotedNoteCardKt.quotedNoteContent((QuotedNoteFetchState) this.first, (Function0) this.second, (Function0) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 12:
                return RelayProfileDashboardKt.articleZapContent((ZapService) this.first, (Article) this.second, (UserProfile) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 13:
                return RelaySelectionScreenKt.relayEntryContent((Function1) this.first, (RelayListEntry) this.second, (Function1) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 14:
                // This branch passes third first, so the Function2 stored by the three-argument
                // constructor becomes the leading argument and the two strings follow.
                return RelaySelectionScreenKt.relayHeaderContent((Function2) this.third, (String) this.first, (String) this.second, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 15:
                return RelayTopBarKt.topBarTitleContent((String) this.first, (String) this.second, (String) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 16:
                return SearchScreenKt.searchFieldContent((String) this.first, (Function1) this.second, (Function0) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 17:
                return TabbedNotesViewKt.notesTabContent((List) this.first, (MutableState) this.second, (MutableState) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
            // Catches every kind outside 0 to 17. A kind meant for another branch but out of range
            // therefore ends up casting first to ExoPlayer.
            default:
                return VideoPlayerKt.playerControlsContent((ExoPlayer) this.first, (Function0) this.second, (State) this.third, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }

    /**
     * General constructor. The caller must choose a kind whose branch casts accept the three
     * objects given. Nothing here checks that they match.
     */
    public ComposableDispatcher2(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Same as the general constructor but types second as MutableState. That fits kinds 0, 1, 2,
     * 6, 9 and 17, whose branches all cast second to MutableState.
     */
    public ComposableDispatcher2(int kind, MutableState second, Object first, Object third) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
