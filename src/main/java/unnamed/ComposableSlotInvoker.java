/*
 * Turns one integer into one of thirty composable content blocks drawn from six holder classes, so
 * a single class can act as the Function3 that Compose calls with a receiver, the current Composer
 * and a packed change-flag int. The id is fixed at construction and decides two things: which
 * static composable runs and which type the first argument is cast to. The Composer is passed
 * through unchanged and the flag is only unboxed. Each branch returns whatever its target returns.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.ComposableSingletons$RelaySelectionScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$ReplyCompositionDialogKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$RelayStatusCardKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$RelaySyncIndicatorKt;
import tools.relay.relaytools.ui.components.RelaySyncStatus;

// Dispatches to one of several composable content lambdas, selected by id
public final class ComposableSlotInvoker implements Function3 {
    /**
     * Set once at construction and final, so an instance always runs the same branch. Values 0 to
     * 28 match explicit cases and every other value, negative ones included, reaches the default.
     */
    public final int id;

    public ComposableSlotInvoker(int id) {
        this.id = id;
    }

    /**
     * The required type of the first argument depends on id: RowScope for ids 0, 2, 3, 5, 8 to 12
     * and 14 to 26; LazyItemScope for 1, 4 and 6; ColumnScope for 7, 13, 27 and the default;
     * RelaySyncStatus for 28. Passing another type raises ClassCastException before the composable
     * runs.
     */
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // changed must be a boxed Integer. Each branch unboxes it with intValue, so a null here
        // throws NullPointerException and never reaches the composable.
        switch (this.id) {
            case 0:
                // Example: an instance built with id 0 and invoked with a RowScope, a Composer and
                // Integer 0 calls selectionRowContent1(scope, composer, 0).
                return ComposableSingletons$RelaySelectionScreenKt.selectionRowContent1((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return ComposableSingletons$RelaySelectionScreenKt.selectionItemContent1((LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return ComposableSingletons$RelaySelectionScreenKt.selectionRowContent2((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 3:
                return ComposableSingletons$RelaySelectionScreenKt.selectionRowContent3((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 4:
                return ComposableSingletons$RelaySelectionScreenKt.selectionItemContent2((LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 5:
                return ComposableSingletons$RelaySetEditorScreenKt.setEditorRowContent((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 6:
                // Ids 6 to 26 all target the settings holder, mixing lazy-item, column and row
                // receivers, so the cast must be checked per case when one is added or moved.
                return ComposableSingletons$RelaySettingsScreenKt.settingsItemContent((LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 7:
                return ComposableSingletons$RelaySettingsScreenKt.settingsColumnContent1((ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 8:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent1((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 9:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent2((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 10:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent3((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 11:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent4((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 12:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent5((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 13:
                return ComposableSingletons$RelaySettingsScreenKt.settingsColumnContent2((ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 14:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent6((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 15:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent7((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 16:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent8((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 17:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent9((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 18:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent10((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 19:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent11((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 20:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent12((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 21:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent13((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 22:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent14((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 23:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent15((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 24:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent16((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 25:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent17((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 26:
                return ComposableSingletons$RelaySettingsScreenKt.settingsRowContent18((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 27:
                return ComposableSingletons$RelayStatusCardKt.statusCardColumnContent((ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 28:
                // The only branch whose first argument is not a scope; it carries a
                // RelaySyncStatus value into syncStatusContent.
                return ComposableSingletons$RelaySyncIndicatorKt.syncStatusContent((RelaySyncStatus) scope, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Reached by any id outside 0 to 28 and expects a ColumnScope, so an unexpected id
                // paired with a row or item scope fails with ClassCastException.
                return ComposableSingletons$ReplyCompositionDialogKt.replyDialogColumnContent((ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
