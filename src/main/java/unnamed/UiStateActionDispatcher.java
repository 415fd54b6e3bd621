/*
 * Turns a single MutableState into a no-argument action chosen by a stored selector. The actions
 * cover toggles and dismissals across search, sensitive media, notes, topics, thread, tier editor,
 * tooltip, profile dialog, relay preferences, video player and zap dialog UI. invoke switches on
 * the selector and passes the shared state to the matching helper, returning its result. Because
 * the state field is final, an instance acts on one state only, so actions on different states
 * need separate instances.
 */
package unnamed;

import androidx.compose.material3.TooltipKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.components.SensitiveMediaGateKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;
import tools.relay.relaytools.ui.components.VideoPlayerKt;
import tools.relay.relaytools.ui.components.ZapDialogKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class UiStateActionDispatcher implements Function0 {
    public final int kind;
    /**
     * The only captured value; every branch receives this same MutableState, so its value type
     * must suit whichever helper the selector picks.
     */
    public final MutableState state;

    /**
     * No range check: values 0 to 26 map to explicit cases, and anything else, for example 27 or
     * -5, runs the default amount picker toggle.
     */
    public UiStateActionDispatcher(MutableState mutableState, int i2) {
        this.kind = i2;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Related actions sit on neighbouring selectors; for example, 11 to 18 all target the user
        // profile dialog, so the number alone fixes both the screen and the action.
        switch (this.kind) {
            case 0:
                return SearchScreenKt.toggleSearchFilters(this.state);
            case 1:
                return SearchScreenKt.dismissSearchFilters(this.state);
            case 2:
                return SensitiveMediaGateKt.revealSensitiveMedia(this.state);
            case 3:
                return TabbedNotesViewKt.toggleNotesMenu(this.state);
            case 4:
                return TabbedTopicsViewKt.toggleTopicsMenu(this.state);
            case 5:
                return TabbedTopicsViewKt.dismissTopicsMenu(this.state);
            case 6:
                return TabbedTopicsViewKt.toggleTopicsSort(this.state);
            case 7:
                return ThreadDetailScreenKt.toggleThreadMenu(this.state);
            case 8:
                return TierEditorScreenKt.toggleTierEditor(this.state);
            case 9:
                return TierEditorScreenKt.dismissTierEditor(this.state);
            // Selector 10 is the only branch that calls a Material 3 library helper, TooltipKt,
            // instead of an app screen function.
            case 10:
                return TooltipKt.f(this.state);
            case 11:
                return UserProfileDialogKt.toggleAboutSection(this.state);
            case 12:
                return UserProfileDialogKt.toggleRelaysSection(this.state);
            case 13:
                return UserProfileDialogKt.toggleNotesSection(this.state);
            case 14:
                return UserProfileDialogKt.toggleFollowsSection(this.state);
            case 15:
                return UserProfileDialogKt.toggleBadgesSection(this.state);
            case 16:
                return UserProfileDialogKt.toggleProfileMenu(this.state);
            case 17:
                return UserProfileDialogKt.toggleListsSection(this.state);
            case 18:
                return UserProfileDialogKt.dismissProfileMenu(this.state);
            case 19:
                return UserRelayPreferencesScreenKt.toggleReadPreference(this.state);
            case 20:
                return UserRelayPreferencesScreenKt.toggleWritePreference(this.state);
            case 21:
                return VideoPlayerKt.togglePlayback(this.state);
            case 22:
                return VideoPlayerKt.toggleMute(this.state);
            case 23:
                return VideoPlayerKt.toggleControls(this.state);
            case 24:
                return ZapDialogKt.toggleCustomAmount(this.state);
            case 25:
                return ZapDialogKt.toggleZapComment(this.state);
            case 26:
                return ZapDialogKt.dismissZapDialog(this.state);
            // Default branch, reached by every selector outside 0 to 26.
            default:
                return ZapDialogKt.toggleAmountPicker(this.state);
        }
    }
}
