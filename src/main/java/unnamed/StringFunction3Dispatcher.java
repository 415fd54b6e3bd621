/*
 * Captures one string and, on a three-argument invoke, passes it with the invoke arguments to one
 * of twenty-three screen content functions chosen by index. Where the string goes in the forwarded
 * call varies: some targets take it before the scope, others after. Index 0 takes a second String
 * in place of a scope.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.CommonComponentsKt;
import tools.relay.relaytools.ui.components.ZapDialogKt;
import tools.relay.relaytools.ui.components.text.ClickableTextKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;
import tools.relay.relaytools.ui.onboarding.SpotlightTourKt;

public final class StringFunction3Dispatcher implements Function3 {

    public final int index;
    public final String s;

    public StringFunction3Dispatcher(String s, int index) {
        this.index = index;
        this.s = s;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Every branch except 0 casts the first argument to a layout scope: ColumnScope for 1 to
        // 3, 9, 10, 15 and 19 upward; RowScope for 4, 6, 7, 8, 11, 17 and 18; LazyItemScope for 5,
        // 12, 13, 14 and 16.
        return switch (this.index) {
            // Index 0 is the only branch without a scope: its first argument is a String passed
            // after the captured one.
            case 0 -> ClickableTextKt.clickableTextContent(this.s, (String) obj, (Composer) obj2, ((Integer) obj3).intValue());
            // For ColumnScope targets the scope comes first and the captured string second; for
            // RowScope and LazyItemScope targets the string comes first.
            case 1 -> CommonComponentsKt.invokeErrorCardContent((ColumnScope) obj, this.s, (Composer) obj2, ((Integer) obj3).intValue());
            case 2 -> CommonComponentsKt.invokeLoadingCardContent((ColumnScope) obj, this.s, (Composer) obj2, ((Integer) obj3).intValue());
            case 3 -> ManagementCommonKt.managementScaffoldContent((ColumnScope) obj, this.s, (Composer) obj2, ((Integer) obj3).intValue());
            case 4 -> ManagementCommonKt.addEntryDialogRow(this.s, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 5 -> ManagementCommonKt.cellSectionLoadingText(this.s, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 6 -> ManagementCommonKt.addButtonContent(this.s, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 7 -> ManagementCommonKt.saveRowContent(this.s, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 8 -> ManagementUsersTiersScreenKt.renderTierLabel(this.s, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 9 -> NoteDetailScreenKt.MissingParentNoteCardBody((ColumnScope) obj, this.s, (Composer) obj2, ((Integer) obj3).intValue());
            case 10 -> NoteDetailScreenKt.copyableTagCardContent((ColumnScope) obj, this.s, (Composer) obj2, ((Integer) obj3).intValue());
            case 11 -> OnboardingPagesKt.relayListHeader(this.s, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 12 -> RelayProfileDashboardKt.renderMainSectionItem(this.s, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 13 -> RelaySelectionScreenKt.pickerSectionHeader(this.s, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 14 -> RelaySettingsScreenKt.renderRelaySettingsLabel(this.s, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 15 -> RelaySettingsScreenKt.renderRelaySettingsText((ColumnScope) obj, this.s, (Composer) obj2, ((Integer) obj3).intValue());
            case 16 -> RelaySettingsScreenKt.renderRelaySettingsHeader(this.s, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 17 -> SearchScreenKt.searchLoadMoreFooter(this.s, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 18 -> SpotlightTourKt.buttonLabel(this.s, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 19 -> UserProfileDialogKt.userNip05Content((ColumnScope) obj, this.s, (Composer) obj2, ((Integer) obj3).intValue());
            case 20 -> UserProfileDialogKt.userBioSection((ColumnScope) obj, this.s, (Composer) obj2, ((Integer) obj3).intValue());
            case 21 -> ZapDialogKt.renderNoZapSupportMessage((ColumnScope) obj, this.s, (Composer) obj2, ((Integer) obj3).intValue());
            // Index 22 and every value outside 0 to 21 reach renderErrorCardText.
            default -> ZapDialogKt.renderErrorCardText((ColumnScope) obj, this.s, (Composer) obj2, ((Integer) obj3).intValue());
        };
    }
}
