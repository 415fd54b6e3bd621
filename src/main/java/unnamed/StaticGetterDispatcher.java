/*
 * Wraps a static, no-argument factory or getter as a Function0 selected purely by mode, with no
 * other captured state. invoke() calls the chosen target each time and returns its result
 * directly, so whether a new object comes back on each call is up to that target. Modes 0 to 28
 * map one-to-one to named targets, and any other value, including 29 and negatives, falls through
 * to createToggleState.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.data.RelayModeSettings;
import tools.relay.relaytools.data.RelaySet;
import tools.relay.relaytools.service.RelayManagementService;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class StaticGetterDispatcher implements Function0 {
    // selects which static factory invoke() calls
    public final int mode;

    /**
     * The mode is the only field, so two instances with the same mode behave identically.
     */
    public StaticGetterDispatcher(int mode) {
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return RelayManagementController.createInitialState();
            case 1:
                return RelayManagementController.createEmptyState();
            case 2:
                return RelayManagementController.createDefaultState();
            // Modes 3, 4 and 27 return serializers, and the return type is Object, so each caller
            // must cast to whatever its mode's target yields.
            case 3:
                return RelayManagementService.RelayManagementRequest.paramsSerializer();
            case 4:
                return RelayModeSettings.intListSerializer();
            case 5:
                return RelayProfileDashboardKt.createDashboardListState();
            case 6:
                return RelayProfileDashboardKt.rememberRelayListState();
            case 7:
                return RelayProfileDashboardKt.createDashboardState();
            // Modes 5 to 25 all call into RelayProfileDashboardKt, and the numbering does not
            // follow method names: 8, 9 and 13 call rememberDashboardListState, its 3 variant and
            // its 2 variant.
            case 8:
                return RelayProfileDashboardKt.rememberDashboardListState();
            case 9:
                return RelayProfileDashboardKt.rememberDashboardListState3();
            case 10:
                return RelayProfileDashboardKt.createSecondaryListState();
            case 11:
                return RelayProfileDashboardKt.dashboardValueFactory();
            case 12:
                return RelayProfileDashboardKt.rememberRelaySearchState();
            case 13:
                return RelayProfileDashboardKt.rememberDashboardListState2();
            case 14:
                return RelayProfileDashboardKt.dashboardStateFactory();
            case 15:
                return RelayProfileDashboardKt.rememberThreadListState();
            case 16:
                return RelayProfileDashboardKt.onMainScreenDismiss();
            case 17:
                return RelayProfileDashboardKt.mainScreenAction();
            case 18:
                return RelayProfileDashboardKt.noopMainScreenCallback();
            case 19:
                return RelayProfileDashboardKt.dashboardCallbackFactory();
            case 20:
                return RelayProfileDashboardKt.emptyUnitAction();
            case 21:
                return RelayProfileDashboardKt.dashboardActionFactory();
            case 22:
                return RelayProfileDashboardKt.rememberNotesListState();
            case 23:
                return RelayProfileDashboardKt.dashboardItemFactory();
            case 24:
                return RelayProfileDashboardKt.rememberDashboardState();
            case 25:
                return RelayProfileDashboardKt.rememberBookListState();
            // Mode 26 is the only one that calls into RelayProfileViewModel.
            case 26:
                return RelayProfileViewModel.moderationAction2();
            case 27:
                return RelaySet.stringListSerializer();
            case 28:
                return RelaySetEditorScreenKt.createFlagState();
            // Mode 28 and the default both call into RelaySetEditorScreenKt, but only 28 reaches
            // createFlagState.
            default:
                return RelaySetEditorScreenKt.createToggleState();
        }
    }
}
