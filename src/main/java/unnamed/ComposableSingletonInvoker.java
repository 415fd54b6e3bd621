/*
 * Routes a single three-argument Function3 call to one of thirty static content methods on the
 * onboarding, QR scanner, admin action, management hub, profile dashboard and relay selection
 * screens. The int fixed at construction picks the target. invoke unpacks the receiver scope,
 * Composer and boxed int and forwards them unchanged, returning whatever the target returns.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.ComposableSingletons$RelayProfileDashboardKt;
import tools.relay.relaytools.ui.ComposableSingletons$RelaySelectionScreenKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$QrCodeScannerKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$RelayAdminActionsKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$RelayManagementHubScreenKt;
import tools.relay.relaytools.ui.onboarding.ComposableSingletons$OnboardingFlowKt;
import tools.relay.relaytools.ui.onboarding.ComposableSingletons$OnboardingPagesKt;

public final class ComposableSingletonInvoker implements Function3 {
    /**
     * Chooses the target in invoke: 0 through 28 each name one method, and every other value,
     * whether negative or 29 upward, runs saveButtonContent. It does not count arguments; every
     * target receives the same three.
     */
    public final int $arity;

    /**
     * Stores the selector only and does not check it, so an out-of-range value quietly selects the
     * default case instead of failing.
     */
    public ComposableSingletonInvoker(int i) {
        this.$arity = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.$arity) {
            case 0:
                // Cases 0 and 1 come from one onboarding source and cases 2 through 14 from the
                // pages source. All of them take a RowScope except the two page bodies.
                return ComposableSingletons$OnboardingFlowKt.backButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return ComposableSingletons$OnboardingFlowKt.nextButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                // Page bodies such as cases 2 and 13 take a ColumnScope instead of a RowScope, so
                // passing a RowScope here fails the cast.
                return ComposableSingletons$OnboardingPagesKt.welcomePageContent((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return ComposableSingletons$OnboardingPagesKt.continueButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return ComposableSingletons$OnboardingPagesKt.skipButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 5:
                // connectButtonContent appears twice. Case 5 reaches the onboarding pages version
                // and case 27 the relay selection version, so the number, not the method name,
                // decides which one runs.
                return ComposableSingletons$OnboardingPagesKt.connectButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 6:
                return ComposableSingletons$OnboardingPagesKt.scanButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 7:
                return ComposableSingletons$OnboardingPagesKt.addRelayButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 8:
                return ComposableSingletons$OnboardingPagesKt.signInButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 9:
                return ComposableSingletons$OnboardingPagesKt.createKeyButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 10:
                return ComposableSingletons$OnboardingPagesKt.importKeyButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 11:
                return ComposableSingletons$OnboardingPagesKt.signerButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 12:
                return ComposableSingletons$OnboardingPagesKt.doneButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 13:
                return ComposableSingletons$OnboardingPagesKt.finishPageContent((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 14:
                return ComposableSingletons$OnboardingPagesKt.retryButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 15:
                return ComposableSingletons$QrCodeScannerKt.cancelButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 16:
                return ComposableSingletons$RelayAdminActionsKt.banButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 17:
                return ComposableSingletons$RelayAdminActionsKt.allowButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 18:
                // Cases 18 and 20 expect a LazyItemScope, the receiver that lazy list items get,
                // not a RowScope.
                return ComposableSingletons$RelayManagementHubScreenKt.headerItem((LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 19:
                return ComposableSingletons$RelayProfileDashboardKt.refreshButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 20:
                return ComposableSingletons$RelayProfileDashboardKt.emptyStateItem((LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 21:
                return ComposableSingletons$RelayProfileDashboardKt.joinButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 22:
                return ComposableSingletons$RelayProfileDashboardKt.leaveButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 23:
                return ComposableSingletons$RelayProfileDashboardKt.shareButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 24:
                return ComposableSingletons$RelayProfileDashboardKt.copyButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 25:
                return ComposableSingletons$RelayProfileDashboardKt.openButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 26:
                return ComposableSingletons$RelaySelectionScreenKt.addButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 27:
                return ComposableSingletons$RelaySelectionScreenKt.connectButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 28:
                return ComposableSingletons$RelaySelectionScreenKt.removeButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            // Any selector not matched above, such as 29 or -1, lands here, so a new number
            // without its own case would render the save button content.
            default:
                return ComposableSingletons$RelaySelectionScreenKt.saveButtonContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
