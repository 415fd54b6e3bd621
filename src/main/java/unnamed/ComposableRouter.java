/*
 * Packs a label and a description into one Function2 object. Compose calls it with a Composer and
 * an Integer of changed flags, and the call goes to one of two composable functions chosen by the
 * opcode set at construction.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class ComposableRouter implements Function2 {
   public final int $opcode;
   public final String description;
   public final String label;

   public ComposableRouter(final String label, final String description, final int id) {
      this.$opcode = id;
      this.label = label;
      this.description = description;
   }

   @Override
   public final Object invoke(final Object composer, final Object changed) {
      // Opcode 0 calls the relay picker title. Any other value, not just 1, falls through to the
      // tier editor field label.
      switch (this.$opcode) {
         case 0:
            return RelaySelectionScreenKt.pickerTitle(this.label, this.description, (Composer)composer, (Integer)changed);
         default:
            return TierEditorScreenKt.tierFieldLabel(this.label, this.description, (Composer)composer, (Integer)changed);
      }
   }
}
