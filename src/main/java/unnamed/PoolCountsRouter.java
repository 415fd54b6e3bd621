/*
 * Binds a relay URL to a cache callback. Each accept call receives a key and a state object from
 * the cache. It forwards them, together with the bound URL, to one of four static pool methods
 * chosen by the opcode.
 */
package unnamed;

import com.bririria.quartz.nip01Core.relay.client.counts.CountQueryState;
import com.bririria.quartz.nip01Core.relay.client.pool.PoolCounts;
import com.bririria.quartz.nip01Core.relay.client.pool.PoolRequests;
import com.bririria.quartz.nip01Core.relay.client.reqs.RequestSubscriptionState;
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl;
import com.bririria.quartz.utils.cache.ICacheBiConsumer;

public final class PoolCountsRouter implements ICacheBiConsumer {
   public final int $opcode;
   public final NormalizedRelayUrl url;

   public PoolCountsRouter(final NormalizedRelayUrl url, final int id) {
      this.$opcode = id;
      this.url = url;
   }

   @Override
   public final void accept(final Object key, final Object state) {
      // Opcodes 0 and 1 expect a CountQueryState, and 2 and above expect a
      // RequestSubscriptionState. A state of the other kind throws ClassCastException. Any opcode
      // other than 0, 1 or 2, negative ones included, behaves like 3.
      switch (this.$opcode) {
         case 0:
            PoolCounts.c(this.url, (String)key, (CountQueryState)state);
            break;
         case 1:
            PoolCounts.d(this.url, (String)key, (CountQueryState)state);
            break;
         case 2:
            PoolRequests.c(this.url, (String)key, (RequestSubscriptionState)state);
            break;
         default:
            PoolRequests.g(this.url, (String)key, (RequestSubscriptionState)state);
      }
   }
}
