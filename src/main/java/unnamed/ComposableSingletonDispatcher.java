/*
 * Lets one Function2 class stand in for many parameterless composable content lambdas from five
 * ComposableSingletons classes. Each instance is built with a fixed selector. invoke passes the
 * Composer and Integer it receives to the single ComposableSingletons function that selector
 * names, and returns that function's result. Apart from the selector it holds no state, so equal
 * selectors give interchangeable instances.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ComposableSingletons$RelayProfileDashboardKt;
import tools.relay.relaytools.ui.ComposableSingletons$RelaySelectionScreenKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$QuotedNoteCardKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$RelayAdminActionsKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$RelayManagementHubScreenKt;

/**
 * Instances differ only in their selector, and invoke always receives its arguments in the
 * (Composer, Integer) shape that compiled composable lambdas take.
 */
public final class ComposableSingletonDispatcher implements Function2 {
    // Picks which composable content runs on invoke.
    public final int selector;

    /**
     * The selector is stored as given and never range-checked. Values 0 to 28 map to their own
     * cases, and anything else, such as 29 or -1, falls through to the default branch.
     */
    public ComposableSingletonDispatcher(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts run at call time, so arguments other than a Composer and an Integer throw
        // ClassCastException here rather than at construction. The Integer is forwarded boxed, not
        // unboxed.
        switch (this.selector) {
            // Cases 0 to 3 draw from the note card, admin actions and management hub singletons,
            // cases 4 to 8 from the profile dashboard, and case 9 onward from the relay selection
            // screen.
            case 0:
                return ComposableSingletons$QuotedNoteCardKt.quotedNoteIcon((Composer) obj, (Integer) obj2);
            case 1:
                return ComposableSingletons$RelayAdminActionsKt.adminActionIcon((Composer) obj, (Integer) obj2);
            case 2:
                return ComposableSingletons$RelayAdminActionsKt.adminActionLabel((Composer) obj, (Integer) obj2);
            case 3:
                return ComposableSingletons$RelayManagementHubScreenKt.chevronIcon((Composer) obj, (Integer) obj2);
            case 4:
                return ComposableSingletons$RelayProfileDashboardKt.renderZapReplyIcon((Composer) obj, (Integer) obj2);
            case 5:
                return ComposableSingletons$RelayProfileDashboardKt.renderCannotSendZapReplyText((Composer) obj, (Integer) obj2);
            case 6:
                return ComposableSingletons$RelayProfileDashboardKt.renderBoltIcon((Composer) obj, (Integer) obj2);
            case 7:
                return ComposableSingletons$RelayProfileDashboardKt.renderZapArticleIcon((Composer) obj, (Integer) obj2);
            case 8:
                return ComposableSingletons$RelayProfileDashboardKt.renderCannotZapArticleText((Composer) obj, (Integer) obj2);
            case 9:
                return ComposableSingletons$RelaySelectionScreenKt.titleText((Composer) obj, (Integer) obj2);
            case 10:
                return ComposableSingletons$RelaySelectionScreenKt.backIcon((Composer) obj, (Integer) obj2);
            case 11:
                return ComposableSingletons$RelaySelectionScreenKt.searchIcon((Composer) obj, (Integer) obj2);
            case 12:
                return ComposableSingletons$RelaySelectionScreenKt.clearIcon((Composer) obj, (Integer) obj2);
            case 13:
                return ComposableSingletons$RelaySelectionScreenKt.addIcon((Composer) obj, (Integer) obj2);
            case 14:
                return ComposableSingletons$RelaySelectionScreenKt.refreshIcon((Composer) obj, (Integer) obj2);
            case 15:
                return ComposableSingletons$RelaySelectionScreenKt.emptyStateText((Composer) obj, (Integer) obj2);
            case 16:
                return ComposableSingletons$RelaySelectionScreenKt.loadingIndicator((Composer) obj, (Integer) obj2);
            case 17:
                return ComposableSingletons$RelaySelectionScreenKt.saveLabel((Composer) obj, (Integer) obj2);
            case 18:
                return ComposableSingletons$RelaySelectionScreenKt.cancelLabel((Composer) obj, (Integer) obj2);
            case 19:
                return ComposableSingletons$RelaySelectionScreenKt.confirmLabel((Composer) obj, (Integer) obj2);
            case 20:
                return ComposableSingletons$RelaySelectionScreenKt.checkIcon((Composer) obj, (Integer) obj2);
            case 21:
                return ComposableSingletons$RelaySelectionScreenKt.closeIcon((Composer) obj, (Integer) obj2);
            case 22:
                return ComposableSingletons$RelaySelectionScreenKt.deleteIcon((Composer) obj, (Integer) obj2);
            case 23:
                return ComposableSingletons$RelaySelectionScreenKt.editIcon((Composer) obj, (Integer) obj2);
            case 24:
                return ComposableSingletons$RelaySelectionScreenKt.menuIcon((Composer) obj, (Integer) obj2);
            case 25:
                return ComposableSingletons$RelaySelectionScreenKt.favoriteIcon((Composer) obj, (Integer) obj2);
            case 26:
                return ComposableSingletons$RelaySelectionScreenKt.relayIcon((Composer) obj, (Integer) obj2);
            case 27:
                return ComposableSingletons$RelaySelectionScreenKt.infoIcon((Composer) obj, (Integer) obj2);
            case 28:
                return ComposableSingletons$RelaySelectionScreenKt.warningIcon((Composer) obj, (Integer) obj2);
            // Besides 29, any selector outside 0 to 28 renders dismissLabel, so an out-of-range
            // index shows this content rather than throwing.
            default:
                return ComposableSingletons$RelaySelectionScreenKt.dismissLabel((Composer) obj, (Integer) obj2);
        }
    }
}
