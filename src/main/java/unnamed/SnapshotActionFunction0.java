/*
 * Wraps thirteen no-argument actions in one Function0, and a variant code chooses which static
 * method receives the three captured objects. The fields are untyped and each branch casts them to
 * the types its target expects, so the meaning of source, value and extra changes from variant to
 * variant. The general constructor accepts any variant. The two typed constructors fix variant 12
 * for a zap preset and variant 1 for a user profile, so for those two the field types are checked
 * at compile time.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.platform.UriHandler;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.RecentSearchManager;
import tools.relay.relaytools.data.SearchOptions;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.data.ZapAmountPreset;
import tools.relay.relaytools.service.WalletService;
import tools.relay.relaytools.service.ZapService;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.ZapDialogKt;
import tools.relay.relaytools.ui.management.RelayManagementController;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class SnapshotActionFunction0 implements Function0 {
    public final int variant;
    public final Object extra;
    public final Object source;
    public final Object value;

    /**
     * The objects must match the casts of the chosen branch, and a mismatch surfaces as
     * ClassCastException only when invoke runs, not here.
     */
    public SnapshotActionFunction0(Object source, int variant, Object value, Object extra) {
        this.variant = variant;
        this.source = source;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Sets variant 12, which has no case of its own and so reaches the default branch; there extra
     * is passed before value, matching this parameter order.
     */
    public SnapshotActionFunction0(ZapAmountPreset source, MutableState extra, MutableState value) {
        this.variant = 12;
        this.source = source;
        this.extra = extra;
        this.value = value;
    }

    /**
     * Sets variant 1, whose branch passes extra first, then source, then value.
     */
    public SnapshotActionFunction0(MutableState extra, Function1 source, UserProfile value) {
        this.variant = 1;
        this.extra = extra;
        this.source = source;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Object value = this.value;
        Object extra = this.extra;
        Object source = this.source;
        // Most branches pass source, value, extra in that order, but case 1 passes extra first and
        // the default passes extra before value, so which field a constructor fills decides the
        // argument position.
        switch (variant) {
            case 0:
                return RelayProfileDashboardKt.deleteRelayFromList((RelayProfileViewModel) source, (SnapshotStateList) value, (MutableState) extra);
            case 1:
                return RelayProfileDashboardKt.openUserProfile((MutableState) extra, (Function1) source, (UserProfile) value);
            case 2:
                return RelayProfileDashboardKt.applyRecentSearch((RecentSearchManager) source, (String) value, (MutableState) extra);
            case 3:
                return RelayProfileViewModel.onGroupDeleted((RelayProfileViewModel) source, (String) value, (Function0) extra);
            case 4:
                return RelaySettingsScreenKt.discoveredRelayRowAction((String) source, (RowScope) value, (Context) extra);
            case 5:
                return SearchScreenKt.applyAdvancedSearchChange((Function1) source, (SearchOptions) value, (MutableState) extra);
            case 6:
                // Variants 5 and 6 both reach SearchScreenKt, but the field types differ: in 6 the
                // Function1 sits in value and the SearchOptions in extra.
                return SearchScreenKt.applyAdvancedOptions((String) source, (Function1) value, (SearchOptions) extra);
            case 7:
                return TextLinkScope.e((TextLinkScope) source, (AnnotatedString.Range) value, (UriHandler) extra);
            case 8:
                return TierEditorScreenKt.deleteTierAndNotify((RelayManagementController) source, (String) value, (Function0) extra);
            case 9:
                return UserProfileDialogKt.copyPubkey((ClipboardManager) source, (String) value, (MutableState) extra);
            case 10:
                return ZapDialogKt.openWalletForPayment((WalletService) source, (ZapService.ZapInvoice) value, (MutableState) extra);
            case 11:
                return ZapDialogKt.copyInvoiceToClipboard((ClipboardManager) source, (ZapService.ZapInvoice) value, (MutableState) extra);
            // Reached by variant 12 and by any code without a case, such as 13 or -1.
            default:
                return ZapDialogKt.selectPresetAmount((ZapAmountPreset) source, (MutableState) extra, (MutableState) value);
        }
    }
}
