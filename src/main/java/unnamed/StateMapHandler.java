/*
 * Gives many handlers one Function1 shape for updating a SnapshotStateMap. The map is fixed at
 * construction, and invoke forwards it with the incoming value to a helper picked by kind. Kinds 0
 * to 2 take a List and apply notes or relay lists to the map for the notification stream and the
 * relay dashboard. Kinds 3 and above take a String and go to the tier editor's field updaters, one
 * per tier setting such as rank, size limits or rate limits.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

import java.util.List;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.NotificationsStreamScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class StateMapHandler implements Function1 {
    public final int kind;
    /**
     * Every update goes to this same map instance, which the handler never replaces.
     */
    public final SnapshotStateMap state;

    public StateMapHandler(SnapshotStateMap snapshotStateMap, int kind) {
        this.kind = kind;
        this.state = snapshotStateMap;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // The kind picks both the helper and the argument type. Kinds 0 to 2 cast to List and the
        // rest cast to String, so wiring a tier field handler to a list source throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return NotificationsStreamScreenKt.Kind11StreamScreen$putNotesIntoMap(this.state, (List) arg);
            case 1:
                return RelayProfileDashboardKt.RelayProfileDashboard$applyRelayListMap(this.state, (List) arg);
            case 2:
                return RelayProfileDashboardKt.RelayProfileDashboard$applyNotesToMap(this.state, (List) arg);
            case 3:
                // The tier updaters receive the text as given. It is not parsed at this point.
                return TierEditorScreenKt.updateMaxMessageLength(this.state, (String) arg);
            case 4:
                return TierEditorScreenKt.updateMaxEventTags(this.state, (String) arg);
            case 5:
                return TierEditorScreenKt.updateMaxContentLength(this.state, (String) arg);
            case 6:
                return TierEditorScreenKt.updateCreatedAtMsecsAgo(this.state, (String) arg);
            case 7:
                return TierEditorScreenKt.updateCreatedAtMsecsAhead(this.state, (String) arg);
            case 8:
                return TierEditorScreenKt.updateMinPowDifficulty(this.state, (String) arg);
            case 9:
                return TierEditorScreenKt.updateTierName(this.state, (String) arg);
            case 10:
                return TierEditorScreenKt.updateRank(this.state, (String) arg);
            case 11:
                return TierEditorScreenKt.updateMinBehaviorMultiplier(this.state, (String) arg);
            case 12:
                return TierEditorScreenKt.updateMaxBehaviorMultiplier(this.state, (String) arg);
            case 13:
                return TierEditorScreenKt.updateMaxSubscriptions(this.state, (String) arg);
            case 14:
                return TierEditorScreenKt.updateMaxFilters(this.state, (String) arg);
            case 15:
                return TierEditorScreenKt.updateMaxLimit(this.state, (String) arg);
            case 16:
                return TierEditorScreenKt.updateMaxSubIdLength(this.state, (String) arg);
            case 17:
                return TierEditorScreenKt.updatePublishingRateLimit(this.state, (String) arg);
            case 18:
                return TierEditorScreenKt.updateFilterRateLimit(this.state, (String) arg);
            case 19:
                return TierEditorScreenKt.updateReqCostBudget(this.state, (String) arg);
            case 20:
                return TierEditorScreenKt.updateBytesInPerMin(this.state, (String) arg);
            // Kinds 3 to 20 each name one field. Kind 21 and every number outside 0 to 20 land
            // here and update messages per minute.
            default:
                return TierEditorScreenKt.updateMessagesPerMin(this.state, (String) arg);
        }
    }
}
