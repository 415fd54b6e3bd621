/*
 * Adapts a relay client to a two-argument callback taking a normalized relay URL and a command,
 * and forwards both with the client to one of two static client members picked by mode.
 */
package unnamed;

import com.bririria.quartz.nip01Core.relay.client.NostrClient;
import com.bririria.quartz.nip01Core.relay.commands.toRelay.Command;
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl;

import kotlin.jvm.functions.Function2;

public final class RelayCommandAction implements Function2 {
    // selects which client handler receives the relay command
    public final int mode;
    public final NostrClient client;

    public RelayCommandAction(NostrClient nostrClient, int mode) {
        this.mode = mode;
        this.client = nostrClient;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object relayUrl, Object command) {
        // Mode 0 takes the first member and every other value the second. The arguments must be a
        // NormalizedRelayUrl and a Command, or the casts throw.
        switch (this.mode) {
            case 0:
                return NostrClient.d(this.client, (NormalizedRelayUrl) relayUrl, (Command) command);
            default:
                return NostrClient.e(this.client, (NormalizedRelayUrl) relayUrl, (Command) command);
        }
    }
}
