/*
 * Pairs a label string with a MutableState and replays one of two composables when invoked with a
 * Composer and an Integer. Variant 0 renders the admin action confirm label, and any other value
 * renders the profile dialog field.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;

public final class LabeledContent implements Function2 {
   // 0 recomposes the admin action label, anything else the profile dialog field.
   public final int variant;
   public final String text;
   public final MutableState state;

   public LabeledContent(final String text, final MutableState state, final int variant) {
      this.variant = variant;
      this.text = text;
      this.state = state;
   }

   @Override
   public final Object invoke(final Object o, final Object o1) {
      int variant = this.variant;
      Composer composer = (Composer) o;
      // Both branches pass the same text, state, composer and int, so only the callee depends on
      // the variant.
      int intValue = (Integer) o1;
      switch(variant) {
      case 0:
         return RelayAdminActionsKt.dialogConfirmLabel(this.text, this.state, composer, intValue);
      default:
         return UserProfileDialogKt.profileFieldContent(this.text, this.state, composer, intValue);
      }
   }
}
