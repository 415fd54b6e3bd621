/*
 * Wraps a RelayProfileViewModel in a no-argument Function0. The id set at construction chooses one
 * of thirty static helpers, six in the notifications stream holder and twenty-four in the profile
 * dashboard, and the helper's result is returned as is. Because Function0 returns Object, the same
 * class can back callbacks that need a result and callbacks whose result is ignored.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.NotificationsStreamScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

public final class ProfileViewModelInvoker implements Function0 {
    /**
     * Held by a final strong reference, so the callback keeps this view model reachable for as
     * long as the callback itself is referenced.
     */
    public final RelayProfileViewModel viewModel;
    /**
     * Values 0 to 5 route to the notifications stream holder, 6 to 28 route to the profile
     * dashboard, and anything else, negative ids included, goes to dismissRelayProfile.
     */
    public final int id;

    public ProfileViewModelInvoker(RelayProfileViewModel viewModel, int id) {
        this.id = id;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // When adding a case, pick an unused id and keep callers' numbers in step. An id that
        // matches no case falls through to dismissRelayProfile without any error.
        switch (this.id) {
            case 0:
                // Example: new ProfileViewModelInvoker(vm, 0).invoke() returns
                // getProfileCacheSize(vm); with id 29 or -1, the same call runs
                // dismissRelayProfile(vm) instead.
                return NotificationsStreamScreenKt.getProfileCacheSize(this.viewModel);
            case 1:
                return NotificationsStreamScreenKt.getProfileCacheSummary(this.viewModel);
            case 2:
                return NotificationsStreamScreenKt.toggleImageDisplay(this.viewModel);
            case 3:
                return NotificationsStreamScreenKt.clearUnreadNotificationsCount(this.viewModel);
            case 4:
                return NotificationsStreamScreenKt.refreshNotifications(this.viewModel);
            case 5:
                return NotificationsStreamScreenKt.loadOlderNotifications(this.viewModel);
            case 6:
                return RelayProfileDashboardKt.loadProfileState(this.viewModel);
            case 7:
                return RelayProfileDashboardKt.isRelayRefreshing(this.viewModel);
            case 8:
                return RelayProfileDashboardKt.clearRelayErrors(this.viewModel);
            case 9:
                return RelayProfileDashboardKt.resetRelayState(this.viewModel);
            case 10:
                return RelayProfileDashboardKt.isRelayLoading(this.viewModel);
            case 11:
                return RelayProfileDashboardKt.hasPendingRelayChanges(this.viewModel);
            case 12:
                return RelayProfileDashboardKt.isSignerConnected(this.viewModel);
            case 13:
                return RelayProfileDashboardKt.isRelayConnected(this.viewModel);
            case 14:
                return RelayProfileDashboardKt.getRelayItems(this.viewModel);
            case 15:
                return RelayProfileDashboardKt.onRefreshRequested(this.viewModel);
            case 16:
                return RelayProfileDashboardKt.onSyncRequested(this.viewModel);
            case 17:
                return RelayProfileDashboardKt.refreshRelayProfile(this.viewModel);
            case 18:
                return RelayProfileDashboardKt.getRelayCountSummary(this.viewModel);
            case 19:
                return RelayProfileDashboardKt.onDashboardLoaded(this.viewModel);
            case 20:
                return RelayProfileDashboardKt.handleNotesStreamAction(this.viewModel);
            case 21:
                return RelayProfileDashboardKt.onNotesStreamRefresh(this.viewModel);
            case 22:
                return RelayProfileDashboardKt.refreshNotesStream(this.viewModel);
            case 23:
                return RelayProfileDashboardKt.countNotesStream(this.viewModel);
            case 24:
                return RelayProfileDashboardKt.refreshRelayStatus(this.viewModel);
            case 25:
                return RelayProfileDashboardKt.clearNotesStream(this.viewModel);
            case 26:
                return RelayProfileDashboardKt.refreshRelayModel(this.viewModel);
            case 27:
                return RelayProfileDashboardKt.loadRelayDetails(this.viewModel);
            case 28:
                return RelayProfileDashboardKt.onRelayProfileRefresh(this.viewModel);
            default:
                return RelayProfileDashboardKt.dismissRelayProfile(this.viewModel);
        }
    }
}
