/*
 * Builds single-argument callbacks for the relay profile dashboard, each carrying a view model and
 * one piece of Compose state. invoke forwards both, plus the incoming value, to the dashboard or
 * notifications-stream handler picked by the opcode. The same class serves eleven different
 * callbacks, so the opcode is the only thing that tells instances apart.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.NotificationsStreamScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

public final class ProfileDashboardRouter implements Function1 {
   public final int $opcode;
   public final RelayProfileViewModel model;
   public final MutableState state;

   /**
    * The int comes last and becomes the opcode. It must match the value type the caller will send,
    * because the switch casts on that basis.
    */
   public ProfileDashboardRouter(final RelayProfileViewModel model, final MutableState state, final int id) {
      this.$opcode = id;
      this.model = model;
      this.state = state;
   }

   @Override
   public final Object invoke(final Object value) {
      // Only opcode 5 expects a Boolean; every other branch casts the value to String, so a value
      // of the wrong type throws ClassCastException. Opcodes above 9, and negative ones, all reach
      // submitRelayEdit.
      switch (this.$opcode) {
         case 0:
            return NotificationsStreamScreenKt.selectProfileAndRequest(this.model, this.state, (String)value);
         case 1:
            return RelayProfileDashboardKt.updateRelayStatus(this.model, this.state, (String)value);
         case 2:
            return RelayProfileDashboardKt.setRelayFieldValue(this.model, this.state, (String)value);
         case 3:
            return RelayProfileDashboardKt.selectRelayFromModel(this.model, this.state, (String)value);
         case 4:
            return RelayProfileDashboardKt.submitProfileInput(this.model, this.state, (String)value);
         case 5:
            return RelayProfileDashboardKt.applyToggleChange(this.model, this.state, (Boolean)value);
         case 6:
            return RelayProfileDashboardKt.handleNotesStreamInput(this.model, this.state, (String)value);
         case 7:
            return RelayProfileDashboardKt.applyTextChange(this.model, this.state, (String)value);
         case 8:
            return RelayProfileDashboardKt.submitRelayUpdate(this.model, this.state, (String)value);
         case 9:
            return RelayProfileDashboardKt.setRelayStatusMessage(this.model, this.state, (String)value);
         default:
            return RelayProfileDashboardKt.submitRelayEdit(this.model, this.state, (String)value);
      }
   }
}
