/*
 * Captures a single Compose MutableState and updates it from one value through one of 23 screen
 * handlers. These cover search, spotlight, tier editing, topic creation, profile dialogs, relay
 * preferences, video and zap. The index set at construction decides both the handler and how the
 * incoming Object is cast.
 */
package unnamed;

import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.TopicCreationDialogKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.components.VideoPlayerKt;
import tools.relay.relaytools.ui.components.ZapDialogKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;
import tools.relay.relaytools.ui.onboarding.SpotlightTourKt;

public final class StateUpdateHandler3 implements kotlin.jvm.functions.Function1 {
    public final int switching_field;
    public final androidx.compose.runtime.MutableState state;

    /**
     * Many instances can share one MutableState; each one stays bound to a single handler for its
     * whole life.
     */
    public StateUpdateHandler3(androidx.compose.runtime.MutableState mutableState, int i) {
        this.switching_field = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // Branches 0, 3 to 8, 14 to 17 and 21 take a String. Branches 1, 9 to 13, 18, 19 and the
        // default take a Boolean, which is unboxed and so throws on null. Branch 2 takes an
        // IntSize and branch 20 takes LayoutCoordinates.
        switch (this.switching_field) {
            case 0:
                return SearchScreenKt.DualModeSearchScreen$lambda$52$lambda$50(this.state, (java.lang.String) obj);
            case 1:
                return SearchScreenKt.DualModeSearchScreen$lambda$8$lambda$7(this.state, ((Boolean) obj).booleanValue());
            case 2:
                return SpotlightTourKt.SpotlightOverlay$lambda$4$lambda$2$lambda$1(this.state, (androidx.compose.ui.unit.IntSize) obj);
            case 3:
                return TierEditorScreenKt.AcceptedKindsEditor$lambda$36$lambda$35(this.state, (java.lang.String) obj);
            case 4:
                return TierEditorScreenKt.AcceptedKindsEditor$lambda$39$lambda$38(this.state, (java.lang.String) obj);
            case 5:
                return TierEditorScreenKt.BlockedKindsEditor$lambda$46$lambda$45(this.state, (java.lang.String) obj);
            case 6:
                return TierEditorScreenKt.BlockedKindsEditor$lambda$49$lambda$48(this.state, (java.lang.String) obj);
            case 7:
                return TierEditorScreenKt.RequiredTagsEditor$lambda$56$lambda$55(this.state, (java.lang.String) obj);
            case 8:
                return TierEditorScreenKt.RequiredTagsEditor$lambda$59$lambda$58(this.state, (java.lang.String) obj);
            case 9:
                return TierEditorScreenKt.PermissionsEditor$lambda$121(this.state, ((Boolean) obj).booleanValue());
            case 10:
                return TierEditorScreenKt.PermissionsEditor$lambda$126(this.state, ((Boolean) obj).booleanValue());
            case 11:
                return TierEditorScreenKt.PermissionsEditor$lambda$131(this.state, ((Boolean) obj).booleanValue());
            case 12:
                return TierEditorScreenKt.PermissionsEditor$lambda$136(this.state, ((Boolean) obj).booleanValue());
            case 13:
                return TopicCreationDialogKt.TopicCreationDialog$lambda$10$lambda$9(this.state, ((Boolean) obj).booleanValue());
            case 14:
                return UserProfileDialogKt.BanDialog$lambda$15(this.state, (java.lang.String) obj);
            case 15:
                return UserProfileDialogKt.CustomListSelectionDialog$lambda$21$lambda$20(this.state, (java.lang.String) obj);
            case 16:
                return UserProfileDialogKt.CustomListSelectionDialog$lambda$36$lambda$35(this.state, (java.lang.String) obj);
            case 17:
                return UserRelayPreferencesScreenKt.WriteOnlyRelaysScreen$lambda$30$lambda$29(this.state, (java.lang.String) obj);
            case 18:
                return UserRelayPreferencesScreenKt.RelayItem$lambda$12$lambda$11(this.state, ((Boolean) obj).booleanValue());
            case 19:
                return UserRelayPreferencesScreenKt.RelayItem$lambda$14$lambda$13(this.state, ((Boolean) obj).booleanValue());
            case 20:
                return VideoPlayerKt.VideoFeedPlayer$lambda$8$lambda$1(this.state, (androidx.compose.ui.layout.LayoutCoordinates) obj);
            case 21:
                return ZapDialogKt.ZapDialog$lambda$91$lambda$90(this.state, (java.lang.String) obj);
            // Index 22, and any index outside 0 to 21, sets the Cashu warning state from a
            // Boolean.
            default:
                return ZapDialogKt.CashuWarningDrawMeSection$lambda$84(this.state, ((Boolean) obj).booleanValue());
        }
    }
}
