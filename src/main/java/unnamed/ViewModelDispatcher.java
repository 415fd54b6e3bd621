/*
 * Binds a RelayProfileViewModel to one of thirty static handlers so the pair can be passed where a
 * one-argument function is expected. invoke casts its argument to the type the selected handler
 * takes: TimeIncrement, String, List, PendingJoinRequest, Boolean, GroupedTopics or TopicViewType.
 * It then returns the handler's result. Mode alone decides which handler runs and what type the
 * argument must have.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.GroupedTopics;
import tools.relay.relaytools.data.PendingJoinRequest;
import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.data.TopicViewType;
import tools.relay.relaytools.ui.NotificationsStreamScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.management.RelayManagementScreensKt;

public final class ViewModelDispatcher implements Function1 {
    /**
     * Captured once; every call passes this same view model.
     */
    public final RelayProfileViewModel viewModel;
    // Selects which target this lambda forwards to.
    public final int mode;

    /**
     * mode is not range-checked; out-of-range values fall to the default handler, which expects a
     * String.
     */
    public ViewModelDispatcher(RelayProfileViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        RelayProfileViewModel viewModel = this.viewModel;
        // An argument of the wrong type for the chosen mode throws ClassCastException at the cast,
        // before the handler runs. For example, mode 6 given a String fails instead of reaching
        // acceptJoinRequest. A null argument passes any of these casts and reaches the handler as
        // null.
        switch (mode) {
            case 0:
                // Modes 0 to 2 target NotificationsStreamScreenKt, modes 3 and 4 target
                // RelayManagementScreensKt, and all others target RelayProfileDashboardKt.
                return NotificationsStreamScreenKt.loadOlderNotificationsByTime(viewModel, (TimeIncrement) value);
            case 1:
                return NotificationsStreamScreenKt.getUserProfileById(viewModel, (String) value);
            case 2:
                return NotificationsStreamScreenKt.requestProfilesFromList(viewModel, (List) value);
            case 3:
                return RelayManagementScreensKt.findUserProfile(viewModel, (String) value);
            case 4:
                return RelayManagementScreensKt.requestProfileList(viewModel, (List) value);
            case 5:
                return RelayProfileDashboardKt.handleDashboardInput(viewModel, (String) value);
            case 6:
                return RelayProfileDashboardKt.acceptJoinRequest(viewModel, (PendingJoinRequest) value);
            case 7:
                return RelayProfileDashboardKt.rejectJoinRequest(viewModel, (PendingJoinRequest) value);
            case 8:
                return RelayProfileDashboardKt.handleDashboardSelection(viewModel, (String) value);
            case 9:
                return RelayProfileDashboardKt.loadUserProfileByKey(viewModel, (String) value);
            case 10:
                return RelayProfileDashboardKt.onRelayListLoaded(viewModel, (List) value);
            case 11:
                return RelayProfileDashboardKt.handleDashboardAction(viewModel, (String) value);
            case 12:
                return RelayProfileDashboardKt.onTimeIncrementChanged(viewModel, (TimeIncrement) value);
            case 13:
                return RelayProfileDashboardKt.onDashboardListChanged(viewModel, (List) value);
            case 14:
                return RelayProfileDashboardKt.onRelaysUpdated(viewModel, (List) value);
            case 15:
                return RelayProfileDashboardKt.onUnfollowRequested(viewModel, (String) value);
            case 16:
                return RelayProfileDashboardKt.onProfileFollowRequested(viewModel, (String) value);
            case 17:
                return RelayProfileDashboardKt.onDashboardToggle(viewModel, (Boolean) value);
            case 18:
                return RelayProfileDashboardKt.setModelFlag(viewModel, (Boolean) value);
            case 19:
                return RelayProfileDashboardKt.onPrivacyToggled(viewModel, (Boolean) value);
            case 20:
                return RelayProfileDashboardKt.setRelayActive(viewModel, (Boolean) value);
            case 21:
                return RelayProfileDashboardKt.submitRelayCheck(viewModel, (String) value);
            case 22:
                return RelayProfileDashboardKt.onSearchQuerySubmitted(viewModel, (String) value);
            case 23:
                return RelayProfileDashboardKt.removeRelayFromModel(viewModel, (String) value);
            case 24:
                return RelayProfileDashboardKt.loadRelayInformation(viewModel, (String) value);
            case 25:
                return RelayProfileDashboardKt.onTopicsLoaded(viewModel, (GroupedTopics) value);
            case 26:
                return RelayProfileDashboardKt.setTopicViewType(viewModel, (TopicViewType) value);
            case 27:
                return RelayProfileDashboardKt.fetchProfileByKey(viewModel, (String) value);
            case 28:
                return RelayProfileDashboardKt.updateFollowList(viewModel, (List) value);
            // Mode 29 and every unlisted value reach handleDashboardRequest, cast to String.
            default:
                return RelayProfileDashboardKt.handleDashboardRequest(viewModel, (String) value);
        }
    }
}
