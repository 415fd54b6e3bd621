/*
 * Captures an id, an Android context, a coroutine scope, a view model and a pubkey. A later
 * no-argument call then hands all five to either the share handler (opcode 0) or the relay-link
 * opener (any other opcode).
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

public final class ProfileDashboardThunk implements Function0 {
   public final int $opcode;
   public final Context context;
   public final String id;
   public final RelayProfileViewModel model;
   public final String pubkey;
   public final CoroutineScope scope;

   /**
    * Argument order differs from field order and the opcode comes last. Id and pubkey are both
    * strings, so swapping them compiles but passes the wrong values.
    */
   public ProfileDashboardThunk(final String id, final Context context, final CoroutineScope scope, final RelayProfileViewModel model, final String pubkey, final int opcode) {
      this.$opcode = opcode;
      this.id = id;
      this.context = context;
      this.scope = scope;
      this.model = model;
      this.pubkey = pubkey;
   }

   @Override
   public final Object invoke() {
      switch (this.$opcode) {
         case 0:
            return RelayProfileDashboardKt.onShareRequested(this.id, this.context, this.scope, this.model, this.pubkey);
         default:
            return RelayProfileDashboardKt.openRelayLink(this.id, this.context, this.scope, this.model, this.pubkey);
      }
   }
}
