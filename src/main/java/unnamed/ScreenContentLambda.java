/*
 * Turns one MutableState into a two-argument lambda for many screens: invoke forwards the state
 * and both call arguments to the target chosen by variant. Variant 0 is a menu call that takes two
 * IntRect values and returns its result. Variants 1 to 21 and the default are composable content
 * taking a Composer and an Integer. Each caller selects its behaviour only through the variant
 * number it passes.
 */
package unnamed;

import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.IntRect;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.components.RelaySyncIndicatorKt;
import tools.relay.relaytools.ui.components.VideoPlayerKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

public final class ScreenContentLambda implements Function2 {
    public final int variant;
    /**
     * Every branch receives this same MutableState instance, so all invocations of one object work
     * on one state holder.
     */
    public final MutableState state;

    /**
     * Variants map as follows: 0 is the menu, 1 compose note, 2 group chat, 3 group info, 4 users
     * and tiers, 5 and 6 media compose, 7 note detail, 8 admin actions, 9 to 12 dashboard, 13
     * relay selection, 14 relay set editor, 15 to 17 settings, 18 sync indicator, 19 reply, and 20
     * and 21 profile dialog; any other value is the video player.
     */
    public ScreenContentLambda(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                // Here p1 and p2 are IntRect values, so calling a variant-0 instance with a
                // Composer and an Integer fails the cast.
                return AndroidMenu_androidKt.c(this.state, (IntRect) p1, (IntRect) p2);
            case 1:
                // The composable branches unbox p2, so a null Integer throws NullPointerException
                // before the target runs.
                return ComposeNoteScreenKt.composeNoteStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 2:
                return GroupChatScreenKt.groupChatStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 3:
                return GroupInfoSheetKt.groupInfoStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 4:
                return ManagementUsersTiersScreenKt.usersTiersStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 5:
                return MediaComposeScreenKt.mediaComposeStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 6:
                return MediaComposeScreenKt.mediaComposeStateSection(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 7:
                return NoteDetailScreenKt.noteDetailStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 8:
                return RelayAdminActionsKt.adminActionsStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 9:
                return RelayProfileDashboardKt.dashboardStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 10:
                return RelayProfileDashboardKt.dashboardStateSection(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 11:
                return RelayProfileDashboardKt.dashboardStateRow(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 12:
                return RelayProfileDashboardKt.dashboardStateItem(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 13:
                return RelaySelectionScreenKt.relaySelectionStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 14:
                return RelaySetEditorScreenKt.relaySetEditorStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 15:
                return RelaySettingsScreenKt.settingsStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 16:
                return RelaySettingsScreenKt.settingsStateSection(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 17:
                return RelaySettingsScreenKt.settingsStateRow(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 18:
                return RelaySyncIndicatorKt.syncIndicatorStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 19:
                return ReplyScreenKt.replyStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 20:
                return UserProfileDialogKt.profileDialogStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
            case 21:
                return UserProfileDialogKt.profileDialogStateSection(this.state, (Composer) p1, ((Integer) p2).intValue());
            // Any value above 21, and any negative value, lands here, so an out-of-range variant
            // renders the video player content.
            default:
                return VideoPlayerKt.videoPlayerStateContent(this.state, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
