/*
 * Adapts a StandaloneRelayClient into a cache visitor. Each key and value the cache hands to
 * accept is forwarded, together with the client, to one of three static helpers on the client
 * class picked by the selector.
 */
package unnamed;

import com.bririria.quartz.nip01Core.core.Event;
import com.bririria.quartz.nip01Core.relay.client.single.standalone.StandaloneRelayClient;
import com.bririria.quartz.utils.cache.ICacheBiConsumer;

import java.util.List;

public final class RelayClientCacheConsumer implements ICacheBiConsumer {
    public final StandaloneRelayClient client;
    public final int selector;

    public RelayClientCacheConsumer(StandaloneRelayClient standaloneRelayClient, int selector) {
        this.selector = selector;
        this.client = standaloneRelayClient;
    }

    @Override // com.bririria.quartz.utils.cache.ICacheBiConsumer
    public final void accept(Object key, Object value) {
        int selector = this.selector;
        StandaloneRelayClient standaloneRelayClient = this.client;
        // Every key must be a String. The value must be an Event for selector 0 and a List for
        // selector 1 or any other value. Otherwise the cast throws ClassCastException.
        String str = (String) key;
        switch (selector) {
            case 0 -> StandaloneRelayClient.c(standaloneRelayClient, str, (Event) value);
            case 1 -> StandaloneRelayClient.a(standaloneRelayClient, str, (List) value);
            default -> StandaloneRelayClient.b(standaloneRelayClient, str, (List) value);
        }
    }
}
