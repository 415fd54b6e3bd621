/*
 * Wraps one MutableState in a no-argument callback. invoke passes that state, and nothing else, to
 * one of thirty functions chosen by the opcode. Those functions belong to the onboarding,
 * publications, admin-action, profile-dashboard and relay-selection screens, plus one Compose
 * foundation helper. The result is whatever the chosen function returns.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

public final class StateGetterRouter implements Function0 {
   public final int $opcode;
   public final MutableState state;

   /**
    * Only the opcode links an instance to its target. An opcode that is valid but wrong still
    * runs, calling some other screen's handler on this state.
    */
   public StateGetterRouter(final MutableState state, final int id) {
      this.$opcode = id;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // No input is cast here, so no branch can fail on its argument. A mismatch can only arise
      // between what the state holds and what the chosen function expects.
      switch (this.$opcode) {
         case 0:
            return OnboardingPagesKt.showMoreRelaysPage(this.state);
         case 1:
            return OnboardingPagesKt.showMoreRelayList(this.state);
         case 2:
            // Opcode 2 calls into Compose foundation's text context menu provider code rather than
            // an app screen file.
            return PlatformDefaultTextContextMenuProviders_androidKt.c(this.state);
         case 3:
            return PublicationsStreamScreenKt.clearSelection(this.state);
         case 4:
            return PublicationsStreamScreenKt.toggleExpanded(this.state);
         case 5:
            return RelayAdminActionsKt.toggleAdvancedOptions(this.state);
         case 6:
            return RelayAdminActionsKt.selectPubkeyBanType(this.state);
         case 7:
            return RelayAdminActionsKt.selectEventBanType(this.state);
         case 8:
            return RelayProfileDashboardKt.hideSearchDialog(this.state);
         case 9:
            return RelayProfileDashboardKt.dismissConfirmDialog(this.state);
         case 10:
            return RelayProfileDashboardKt.resetDialogState(this.state);
         case 11:
            return RelayProfileDashboardKt.hideOptionsMenu(this.state);
         case 12:
            return RelayProfileDashboardKt.closeEditDialog(this.state);
         case 13:
            return RelayProfileDashboardKt.clearErrorFlag(this.state);
         case 14:
            return RelayProfileDashboardKt.resetMessageState(this.state);
         case 15:
            return RelayProfileDashboardKt.dismissInfoDialog(this.state);
         case 16:
            return RelayProfileDashboardKt.hideRelayMenu(this.state);
         case 17:
            return RelayProfileDashboardKt.hideDetailSheet(this.state);
         case 18:
            return RelayProfileDashboardKt.dismissBookDetail(this.state);
         case 19:
            return RelayProfileDashboardKt.dismissLoadingState(this.state);
         case 20:
            return RelayProfileDashboardKt.closeInputDialog(this.state);
         case 21:
            return RelayProfileDashboardKt.toggleNotesStreamVisibility(this.state);
         case 22:
            return RelayProfileDashboardKt.onPendingIntentCleared(this.state);
         case 23:
            return RelayProfileDashboardKt.resetDialogState2(this.state);
         case 24:
            return RelayProfileDashboardKt.clearDashboardState(this.state);
         case 25:
            return RelayProfileDashboardKt.dismissActionMenu(this.state);
         case 26:
            return RelayProfileDashboardKt.hideStatusDialog(this.state);
         case 27:
            return RelayProfileDashboardKt.closeDialog(this.state);
         case 28:
            return RelaySelectionScreenKt.hideListGroupSheet(this.state);
         // Any opcode outside 0 to 28 dismisses the list group dialog.
         default:
            return RelaySelectionScreenKt.dismissListGroupDialog(this.state);
      }
   }
}
