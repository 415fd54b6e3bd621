/*
 * Holds two strings and, when invoked with no arguments, passes them in a fixed order to one of
 * four static NostrSignerRemote helpers selected by id, returning that helper's result.
 */
package unnamed;

import com.bririria.quartz.nip46RemoteSigner.signer.NostrSignerRemote;

import kotlin.jvm.functions.Function0;

public final class SignerRemoteInvoker implements Function0 {
    public final int id;
    public final String pubkey;
    public final String secret;

    /**
     * Both parameters are String, so swapping the constructor arguments compiles fine and silently
     * swaps them at every helper as well.
     */
    public SignerRemoteInvoker(String pubkey, String secret, int id) {
        this.id = id;
        this.pubkey = pubkey;
        this.secret = secret;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return NostrSignerRemote.i(this.pubkey, this.secret);
            case 1:
                return NostrSignerRemote.f(this.pubkey, this.secret);
            case 2:
                return NostrSignerRemote.e(this.pubkey, this.secret);
            default:
                return NostrSignerRemote.a(this.pubkey, this.secret);
        }
    }
}
