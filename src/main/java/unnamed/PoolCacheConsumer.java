/*
 * Adapts a two-argument cache callback into a static call on PoolCounts or PoolRequests, with the
 * target chosen once by kind at construction. Each accepted String key and Map value is passed on
 * together with the captured relay URL and target map, so every call writes against the same map
 * instance.
 */
package unnamed;

import com.bririria.quartz.nip01Core.relay.client.pool.PoolCounts;
import com.bririria.quartz.nip01Core.relay.client.pool.PoolRequests;
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl;
import com.bririria.quartz.utils.cache.ICacheBiConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PoolCacheConsumer implements ICacheBiConsumer {
    // 0 forwards to PoolCounts, anything else to PoolRequests
    public final int kind;
    public final LinkedHashMap target;
    public final NormalizedRelayUrl relayUrl;

    public PoolCacheConsumer(NormalizedRelayUrl normalizedRelayUrl, LinkedHashMap linkedHashMap, int i) {
        this.kind = i;
        this.relayUrl = normalizedRelayUrl;
        this.target = linkedHashMap;
    }

    @Override // com.bririria.quartz.utils.cache.ICacheBiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        NormalizedRelayUrl normalizedRelayUrl = this.relayUrl;
        LinkedHashMap linkedHashMap = this.target;
        String str = (String) obj;
        Map map = (Map) obj2;
        // Any kind other than 0, negative values included, takes the PoolRequests branch. A
        // non-String key or a non-Map value fails earlier with a ClassCastException.
        switch (i) {
            case 0:
                PoolCounts.f(normalizedRelayUrl, linkedHashMap, str, map);
                return;
            default:
                PoolRequests.a(normalizedRelayUrl, linkedHashMap, str, map);
                return;
        }
    }
}
