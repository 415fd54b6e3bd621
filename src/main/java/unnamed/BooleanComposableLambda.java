/*
 * Adapts one captured boolean into a two-argument Compose callback. invoke casts the Composer and
 * the Integer argument, then forwards them, with the boolean first, to one of fifteen UI helper
 * functions chosen by selector. The selector is fixed at construction, so each instance always
 * renders the same piece of UI. The helper's return value is passed back unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.components.AmberConnectDialogKt;
import tools.relay.relaytools.ui.components.AudioCardKt;
import tools.relay.relaytools.ui.management.RelayManagementHubScreenKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class BooleanComposableLambda implements Function2 {
    /**
     * Chooses the target helper: 0 through 13 map to explicit cases, and any other value,
     * negatives included, falls through to the tier-editor name help text.
     */
    public final int selector;
    /**
     * Captured boolean passed as the first argument to whichever helper is selected.
     */
    public final boolean flag;

    public BooleanComposableLambda(boolean flag, int selector) {
        this.selector = selector;
        this.flag = flag;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int selector = this.selector;
        Composer composer = (Composer) p1;
        // The second argument must be a non-null Integer; a wrong type throws ClassCastException
        // and a null throws NullPointerException on unboxing, before any helper runs.
        int intValue = ((Integer) p2).intValue();
        boolean flag = this.flag;
        switch (selector) {
            case 0:
                return AmberConnectDialogKt.dialogMessage(flag, composer, intValue);
            case 1:
                return ArticleDetailScreenKt.renderCommentsHeader(flag, composer, intValue);
            case 2:
                return ArticleDetailScreenKt.commentSendContent(flag, composer, intValue);
            case 3:
                return AudioCardKt.buildPlayPauseIcon(flag, composer, intValue);
            case 4:
                return GroupChatScreenKt.renderFavoriteIcon(flag, composer, intValue);
            case 5:
                return RelayManagementHubScreenKt.adminBadgeText(flag, composer, intValue);
            case 6:
                return RelayProfileDashboardKt.renderSwitchRow(flag, composer, intValue);
            case 7:
                return RelaySelectionScreenKt.listGroupSwitch(flag, composer, intValue);
            case 8:
                return RelaySelectionScreenKt.favoriteToggle(flag, composer, intValue);
            case 9:
                return RelaySetEditorScreenKt.renderIdentifierHint(flag, composer, intValue);
            case 10:
                return RelaySetEditorScreenKt.renderTitle(flag, composer, intValue);
            case 11:
                return RelaySettingsScreenKt.renderBlossomServerCheckbox(flag, composer, intValue);
            case 12:
                return RelaySettingsScreenKt.renderBlossomServerSwitch(flag, composer, intValue);
            case 13:
                return RelaySettingsScreenKt.renderProfileRelayItemSwitch(flag, composer, intValue);
            // Reached for selector 14 and for every value outside 0 to 13.
            default:
                return TierEditorScreenKt.nameHelpText(flag, composer, intValue);
        }
    }
}
