/*
 * Binds one IRelayClient into a single-argument callback. Ids 0 and 1 pass the client and a
 * Command to two PoolCounts helpers; any other id passes the client and a PendingAuthRequest to
 * RelayAuthManager.matchesClientUrl.
 */
package unnamed;

import com.bririria.quartz.nip01Core.relay.client.pool.PoolCounts;
import com.bririria.quartz.nip01Core.relay.client.single.IRelayClient;
import com.bririria.quartz.nip01Core.relay.commands.toRelay.Command;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.auth.RelayAuthManager;

public final class RelayClientInvoker implements Function1 {
    public final int id;
    public final IRelayClient client;

    public RelayClientInvoker(IRelayClient client, int id) {
        this.id = id;
        this.client = client;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument type follows the id: Command for 0 and 1, PendingAuthRequest otherwise. A
        // mismatched type throws ClassCastException before any target runs.
        switch (this.id) {
            case 0:
                return PoolCounts.i(this.client, (Command) value);
            case 1:
                return PoolCounts.e(this.client, (Command) value);
            default:
                return RelayAuthManager.matchesClientUrl(this.client, (RelayAuthManager.PendingAuthRequest) value);
        }
    }
}
