/*
 * Maps an index to one of thirty stateless composable content pieces from the management screens,
 * so one class can stand in for each of them wherever a three-argument content function is needed.
 * Nothing is captured but the index. invoke casts the first argument to RowScope or LazyItemScope,
 * depending on the target, the second to Composer, and unboxes the third as an int. Indices follow
 * the source files: 0 to 4 common, 5 to 8 events, 9 IP, 10 and 11 kinds, 12 relay settings, 13 to
 * 20 spider, 21 to 24 status, and 25 upward users and tiers.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementCommonKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementStatusScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementUsersTiersScreenKt;

public final class SingletonsFunction3Dispatcher implements Function3 {

    /**
     * The only state, fixed at construction, so a given instance always renders the same piece.
     */
    public final int index;

    public SingletonsFunction3Dispatcher(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The first argument must implement the scope type cast for its index, or the call throws
        // ClassCastException. So an instance has to be used in a matching slot: index 6 expects a
        // LazyItemScope and index 7 a RowScope.
        return switch (this.index) {
            case 0 -> ComposableSingletons$ManagementCommonKt.emptyRowContent((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1 -> ComposableSingletons$ManagementCommonKt.cancelActionLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 2 -> ComposableSingletons$ManagementCommonKt.cancelLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 3 -> ComposableSingletons$ManagementCommonKt.retryActionLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 4 -> ComposableSingletons$ManagementCommonKt.loadLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            // Indices 5 and 6 take a LazyItemScope while 7 and 8 take a RowScope, so neighbouring
            // indices from one screen can need different callers.
            case 5 -> ComposableSingletons$ManagementEventsScreenKt.renderEventsNeedsModerationCard((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 6 -> ComposableSingletons$ManagementEventsScreenKt.renderEventsSpacer((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 7 -> ComposableSingletons$ManagementEventsScreenKt.renderEventsBanLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 8 -> ComposableSingletons$ManagementEventsScreenKt.renderEventsAllowLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 9 -> ComposableSingletons$ManagementIpScreenKt.renderIpSpacer((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 10 -> ComposableSingletons$ManagementKindsScreenKt.renderKindsWebOfTrustLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 11 -> ComposableSingletons$ManagementKindsScreenKt.renderKindsSpacer((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 12 -> ComposableSingletons$ManagementRelaySettingsScreenKt.renderRelaySettingsSpacer((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            // Within the spider range, 13, 17 and 19 take a LazyItemScope; 14, 15, 16, 18 and 20
            // take a RowScope.
            case 13 -> ComposableSingletons$ManagementSpiderScreenKt.spiderHelpText((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 14 -> ComposableSingletons$ManagementSpiderScreenKt.cancelButtonLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 15 -> ComposableSingletons$ManagementSpiderScreenKt.clearButtonLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 16 -> ComposableSingletons$ManagementSpiderScreenKt.setKeyButtonLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 17 -> ComposableSingletons$ManagementSpiderScreenKt.unavailableSectionCard((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 18 -> ComposableSingletons$ManagementSpiderScreenKt.liveCoverageLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 19 -> ComposableSingletons$ManagementSpiderScreenKt.sectionSpacer((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 20 -> ComposableSingletons$ManagementSpiderScreenKt.addButtonLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 21 -> ComposableSingletons$ManagementStatusScreenKt.statusUnavailableCard((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 22 -> ComposableSingletons$ManagementStatusScreenKt.progressSpinner((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 23 -> ComposableSingletons$ManagementStatusScreenKt.retryLabel((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 24 -> ComposableSingletons$ManagementStatusScreenKt.sixteenDpSpacer((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 25 -> ComposableSingletons$ManagementUsersTiersScreenKt.largeSpacer((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            // Indices 26 and 28 are the only RowScope targets in the users and tiers range; 25, 27
            // and the default take a LazyItemScope.
            case 26 -> ComposableSingletons$ManagementUsersTiersScreenKt.renderPersonRow((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 27 -> ComposableSingletons$ManagementUsersTiersScreenKt.tierHelpText((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 28 -> ComposableSingletons$ManagementUsersTiersScreenKt.assignPubkeyRow((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            // Every index from 29 up, and any negative index, reaches smallSpacer.
            default -> ComposableSingletons$ManagementUsersTiersScreenKt.smallSpacer((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
        };
    }
}
