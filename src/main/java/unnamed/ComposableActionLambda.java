/*
 * Bundles a click action with one of twenty-three composable renderers into a single Function2,
 * and picks the renderer by an integer id fixed at construction. Compose calls invoke with a
 * Composer and an Int. The switch unboxes that Int and forwards it, with the stored action, to the
 * matching top-level function, and hands that function's result back unchanged. Both fields are
 * final, so a given instance always dispatches to the same renderer with the same action.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.components.AmberConnectDialogKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

/**
 * Implements the raw Function2, so the generic types are erased: both arguments arrive as Object
 * and are cast inside invoke.
 */
public final class ComposableActionLambda implements Function2 {
    /**
     * Only 0 to 21 select a named case. Every other value, including negatives and anything above
     * 21, falls to the default renderer instead of failing.
     */
    public final int id;
    /**
     * Passed as the first argument to whichever renderer id selects; invoke forwards it but never
     * calls it itself.
     */
    public final Function0 action;

    public ComposableActionLambda(int id, Function0 action) {
        this.id = id;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Copies both fields into locals before the switch, so every branch reads the same pair.
        int id = this.id;
        Function0 action = this.action;
        // p1 must be a Composer and p2 an Integer. Any other type makes the cast throw
        // ClassCastException, and a null p2 throws NullPointerException on unboxing.
        Composer composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        // Example: an instance built with id 7 routes to ManagementCommonKt.confirmDialogDismiss,
        // while id 22 or id 99 both reach the default branch.
        switch (id) {
            case 0:
                return AmberConnectDialogKt.dismissButton(action, composer, changed);
            case 1:
                return ArticleDetailScreenKt.retryContent(action, composer, changed);
            case 2:
                return BookDetailScreenKt.firstIconButton(action, composer, changed);
            case 3:
                return BookDetailScreenKt.iconButtonContent(action, composer, changed);
            case 4:
                return BookDetailScreenKt.dismissButtonContent(action, composer, changed);
            case 5:
                return ComposeNoteScreenKt.closeNavigationButton(action, composer, changed);
            case 6:
                return GroupChatScreenKt.renderBackButton(action, composer, changed);
            case 7:
                return ManagementCommonKt.confirmDialogDismiss(action, composer, changed);
            case 8:
                return ManagementCommonKt.addEntryDialogCancel(action, composer, changed);
            case 9:
                return ManagementSpiderScreenKt.addOwnerConfirmButton(action, composer, changed);
            case 10:
                return ManagementUsersTiersScreenKt.renderDismissAction(action, composer, changed);
            case 11:
                return MediaComposeScreenKt.navigationIconButton(action, composer, changed);
            case 12:
                return MyListsScreenKt.backButtonContent(action, composer, changed);
            case 13:
                return PublicationsStreamScreenKt.renderPublicationsHeader(action, composer, changed);
            case 14:
                return RelayAdminActionsKt.cancelDialogButton(action, composer, changed);
            case 15:
                return RelaySelectionScreenKt.pickerHeaderAction(action, composer, changed);
            case 16:
                return RelaySelectionScreenKt.pickerFooterButton(action, composer, changed);
            case 17:
                return RelaySelectionScreenKt.pickerActionButton(action, composer, changed);
            case 18:
                return RelaySettingsScreenKt.renderRelaySettingsButton(action, composer, changed);
            case 19:
                return ReplyScreenKt.replyScreenContent(action, composer, changed);
            case 20:
                return SearchScreenKt.sweepConfirmButton(action, composer, changed);
            case 21:
                return UserProfileDialogKt.banUserConfirmContent(action, composer, changed);
            // Reached by id 22 and by any id outside 0 to 21.
            default:
                return UserRelayPreferencesScreenKt.renderAddRelayDismissButton(action, composer, changed);
        }
    }
}
