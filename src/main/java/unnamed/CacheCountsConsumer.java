/*
 * Adapts a cache's key and value callback into a call that adds to one shared LinkedHashSet,
 * choosing one of two static helpers by an integer kind fixed at construction.
 */
package unnamed;

import com.bririria.quartz.nip01Core.relay.client.pool.PoolCounts;
import com.bririria.quartz.nip01Core.relay.client.pool.PoolRequests;
import com.bririria.quartz.utils.cache.ICacheBiConsumer;

import java.util.LinkedHashSet;
import java.util.Map;

public final class CacheCountsConsumer implements ICacheBiConsumer {
    public final int kind;
    public final LinkedHashSet result;

    public CacheCountsConsumer(LinkedHashSet linkedHashSet, int kind) {
        this.kind = kind;
        this.result = linkedHashSet;
    }

    @Override
    public final void accept(Object key, Object value) {
        // Kind 0 goes to PoolCounts.h and every other kind goes to PoolRequests.d. Each call casts
        // the key to String and the value to Map, so any other types throw ClassCastException.
        switch (this.kind) {
            case 0:
                PoolCounts.h(this.result, (String) key, (Map) value);
                return;
            default:
                PoolRequests.d(this.result, (String) key, (Map) value);
                return;
        }
    }
}
