/*
 * Defers one of seven handlers, each taking the same mutable state and RelayProfileViewModel,
 * selected by kind. 0 goes to the notifications screen; 1 to 5 go to refresh, retry, dismiss,
 * confirm and toggle-expanded on the dashboard; any other value goes to load more.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.NotificationsStreamScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

public final class RelayProfileLambda implements Function0 {
	public final int kind;
	public final MutableState state;
	public final RelayProfileViewModel model;

	public RelayProfileLambda(RelayProfileViewModel relayProfileViewModel, MutableState mutableState, int i) {
		this.kind = i;
		this.model = relayProfileViewModel;
		this.state = mutableState;
	}

	/**
	 * Same effect as the other constructor; only the parameter order differs, so callers can pass
	 * either the state or the model first.
	 */
	public RelayProfileLambda(MutableState mutableState, RelayProfileViewModel relayProfileViewModel, int i) {
		this.kind = i;
		this.state = mutableState;
		this.model = relayProfileViewModel;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		MutableState mutableState = this.state;
		RelayProfileViewModel relayProfileViewModel = this.model;
		switch (i) {
			case 0:
				// Every case passes the state first and the model second, whichever constructor
				// built the object.
				return NotificationsStreamScreenKt.onNotificationsAction(mutableState, relayProfileViewModel);
			case 1:
				return RelayProfileDashboardKt.onRefreshClick(mutableState, relayProfileViewModel);
			case 2:
				return RelayProfileDashboardKt.onRetryClick(mutableState, relayProfileViewModel);
			case 3:
				return RelayProfileDashboardKt.onDismissDialog(mutableState, relayProfileViewModel);
			case 4:
				return RelayProfileDashboardKt.onConfirmDialog(mutableState, relayProfileViewModel);
			case 5:
				return RelayProfileDashboardKt.onToggleExpanded(mutableState, relayProfileViewModel);
			default:
				return RelayProfileDashboardKt.onLoadMore(mutableState, relayProfileViewModel);
		}
	}
}
