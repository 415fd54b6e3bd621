/*
 * Holds the arguments of one of six Compose UI functions. When called with a composer and an
 * Integer changed value, it forwards them to that function and returns its result. caseIndex picks
 * the target: 0 app image, 1 groups screen, 2 no-relay empty state, 3 relay admin actions card, 4
 * Blossom server section items, and any other value the zap payment dialog. The six untyped fields
 * are shared slots whose meaning depends on caseIndex, and invoke casts each one back. The
 * Modifier comes after the six slot values in every target except the app image, which takes it
 * third.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.AmberState;
import tools.relay.relaytools.service.NwcService;
import tools.relay.relaytools.service.WalletService;
import tools.relay.relaytools.service.ZapService;
import tools.relay.relaytools.ui.GroupsScreenKt;
import tools.relay.relaytools.ui.NoRelayEmptyStateKt;
import tools.relay.relaytools.ui.NoRelayFindState;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.components.AppImageKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.components.RelayAdminController;
import tools.relay.relaytools.ui.components.ZapDialogKt;

// These lambdas capture a composable's arguments and re-invoke it with a composer

public final class CaptureLambda implements Function2 {
    /**
     * Each constructor fixes this value. The app-image, admin-actions and settings constructors
     * set 0, 3 and 4. The generic constructor takes it from the caller, and it is the only way to
     * reach cases 1, 2 and the zap dialog.
     */
    public final int caseIndex;

    // Fields for various cases
    public final Object field1, field2, field3, field4, field5, field6;
    public final Modifier modifier;
    /**
     * Passed to every target as the last two int arguments before the composer. The admin-actions
     * and settings constructors store their flags parameter in changedFlags and their changed
     * parameter in defaultFlags, so both keep their call order.
     */
    public final int changedFlags, defaultFlags;

    // AppImage case
    public CaptureLambda(Object unknownUri, String contentDescription, Modifier modifier,
                         ContentScale contentScale, Alignment alignment,
                         Function2 placeholderContent, Function2 errorContent, int changed, int defaultFlags) {
        this.caseIndex = 0;
        this.field1 = unknownUri;
        this.field2 = contentDescription;
        this.modifier = modifier;
        this.field3 = contentScale;
        this.field4 = alignment;
        this.field5 = placeholderContent;
        this.field6 = errorContent;
        this.changedFlags = changed;
        this.defaultFlags = defaultFlags;
    }

    // Generic case with an explicit case index
    public CaptureLambda(Object field1, Object field2, Object field3, Object field4,
                         Object field5, Object field6, Modifier modifier,
                         int changedFlags, int defaultFlags, int caseIndex) {
        // Nothing here checks that the slot types fit caseIndex. A non-null value of the wrong
        // type only shows up when invoke casts it, as a ClassCastException.
        this.caseIndex = caseIndex;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    // RelayAdminActions case
    public CaptureLambda(String invoke1, String invoke2, String invoke3, String invoke4,
                         String invoke5, RelayAdminController controller, Modifier modifier,
                         int flags, int changed) {
        this.caseIndex = 3;
        // invoke1 goes into field2 and invoke2 into field1. Case 3 passes field2 before field1, so
        // the swap cancels out and the card receives invoke1 first, then invoke2.
        this.field2 = invoke1;
        this.field1 = invoke2;
        this.field3 = invoke3;
        this.field4 = invoke4;
        this.field5 = invoke5;
        this.field6 = controller;
        this.modifier = modifier;
        this.changedFlags = flags;
        this.defaultFlags = changed;
    }

    // RelaySettings case
    public CaptureLambda(List<?> stringItems, Function1<?, ?> item, Function1<?, ?> clickHandler,
                         Function2 lambda3, Function0<?> lambda4, Function0<?> lambda5,
                         Modifier modifier, int flags, int changed) {
        this.caseIndex = 4;
        this.field1 = stringItems;
        this.field2 = item;
        this.field3 = clickHandler;
        // lambda3 is stored in field5 and lambda4 in field4. Case 4 passes field5 before field4,
        // so the target still receives lambda3, lambda4 and lambda5 in constructor order.
        this.field5 = lambda3;
        this.field4 = lambda4;
        this.field6 = lambda5;
        this.modifier = modifier;
        this.changedFlags = flags;
        this.defaultFlags = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Both arguments are cast before use, so in every branch a first argument that is not a
        // Composer, or a second that is not an Integer, throws ClassCastException.
        switch (caseIndex) {
            case 0: {
                return AppImageKt.updateAppImage(
                    field1, (String) field2, modifier, (ContentScale) field3,
                    (Alignment) field4, (Function2) field5, (Function2) field6,
                    changedFlags, defaultFlags, (Composer) composer, (Integer) changed);
            }
            case 1: {
                return GroupsScreenKt.updateGroupsScreen(
                    (List<?>) field1, (Function0) field2, (Function1) field3,
                    (Function0) field4, (Map<?, ?>) field5, (LazyListState) field6,
                    modifier, changedFlags, defaultFlags, (Composer) composer, (Integer) changed);
            }
            case 2: {
                return NoRelayEmptyStateKt.renderNoRelayEmptyState(
                    (Function0) field1, (AmberState) field2, (NoRelayFindState) field3,
                    (Function0) field4, (Function0) field5, (Function0) field6,
                    modifier, changedFlags, defaultFlags, (Composer) composer, (Integer) changed);
            }
            case 3: {
                return RelayAdminActionsKt.updateRelayAdminActionsCard(
                    (String) field2, (String) field1, (String) field3,
                    (String) field4, (String) field5, (RelayAdminController) field6,
                    modifier, changedFlags, defaultFlags, (Composer) composer, (Integer) changed);
            }
            case 4: {
                return RelaySettingsScreenKt.invokeBlossomServersSectionItems(
                    (List<?>) field1, (Function1) field2, (Function1) field3,
                    (Function2) field5, (Function0) field4, (Function0) field6,
                    modifier, changedFlags, defaultFlags, (Composer) composer, (Integer) changed);
            }
            // Reached for caseIndex 5 or any value outside 0 to 4, negatives included, and only
            // the generic constructor can produce such a value.
            default: {
                // Default case for zap dialog
                return ZapDialogKt.showPaymentDialog(
                    (ZapService.ZapInvoice) field1, (NwcService) field2,
                    (WalletService) field3, (ZapService) field4, (Function1) field5,
                    (Function0) field6, modifier, changedFlags, defaultFlags,
                    (Composer) composer, (Integer) changed);
            }
        }
    }
}
