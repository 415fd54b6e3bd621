/*
 * Turns one of thirty no-argument static calls into a Function0, chosen by the int given at
 * construction. invoke holds no state besides mode and returns whatever the selected target
 * returns, so instances with equal mode behave the same. Targets come from classes such as
 * ModalBottomSheet_androidKt, NetworkFetcher.Factory, Nip11RelayInformation, NostrSignerRemote and
 * NotesBottomSheetContentKt.
 */
package unnamed;

import androidx.compose.material3.ModalBottomSheet_androidKt;

import coil3.network.NetworkFetcher;

import com.bririria.quartz.nip01Core.relay.server.NostrServer;
import com.bririria.quartz.nip05DnsIdentifiers.namecoin.NamecoinBackend;
import com.bririria.quartz.nip05DnsIdentifiers.namecoin.NamecoinNameResolver;
import com.bririria.quartz.nip11RelayInfo.Nip11RelayInformation;
import com.bririria.quartz.nip46RemoteSigner.signer.NostrSignerRemote;
import com.bririria.quartz.nip89AppHandlers.clientTag.NostrSignerWithClientTag;
import com.bririria.quartz.nip98HttpAuth.Nip98AuthVerifier;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.components.NewRelaySetupSheetKt;
import tools.relay.relaytools.ui.components.bottomsheets.NotesBottomSheetContentKt;

public final class DispatchingSupplier implements Function0 {
    // Selects which target this lambda forwards to.
    public final int mode;

    /**
     * No range check is made: any int is accepted, and values outside 0 to 28 all fall through to
     * the default branch.
     */
    public DispatchingSupplier(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        // Callers refer to targets only by these numbers, so renumbering a case silently changes
        // which target every existing instance calls.
        switch (mode) {
            case 0:
                return ModalBottomSheet_androidKt.a();
            case 1:
                return NamecoinBackend.a();
            case 2:
                return NamecoinNameResolver.a();
            case 3:
                return NetworkFetcher.Factory.c();
            case 4:
                return NetworkFetcher.Factory.b();
            case 5:
                return NewRelaySetupSheetKt.noOp();
            case 6:
                // Modes 6 to 12 all call Nip11RelayInformation statics, in the order e, b, c, a,
                // f, d, g rather than alphabetically.
                return Nip11RelayInformation.e();
            case 7:
                return Nip11RelayInformation.b();
            case 8:
                return Nip11RelayInformation.c();
            case 9:
                return Nip11RelayInformation.a();
            case 10:
                return Nip11RelayInformation.f();
            case 11:
                return Nip11RelayInformation.d();
            case 12:
                return Nip11RelayInformation.g();
            case 13:
                return Nip11RelayInformation.RelayInformationFee.a();
            case 14:
                return Nip11RelayInformation.RelayInformationFees.a();
            case 15:
                return Nip11RelayInformation.RelayInformationFees.c();
            case 16:
                return Nip11RelayInformation.RelayInformationFees.b();
            case 17:
                return Nip11RelayInformation.RelayInformationRetentionData.a();
            case 18:
                return Nip98AuthVerifier.a();
            case 19:
                return NostrServer.f();
            case 20:
                return NostrSignerRemote.b();
            case 21:
                return NostrSignerRemote.d();
            case 22:
                return NostrSignerWithClientTag.a();
            case 23:
                return NoteDetailScreenKt.doNothing();
            case 24:
                return NotesBottomSheetContentKt.zeroProfilesLabel();
            case 25:
                return NotesBottomSheetContentKt.noOpAction();
            case 26:
                return NotesBottomSheetContentKt.noOpRefresh();
            case 27:
                return NotesBottomSheetContentKt.noOpDismiss();
            case 28:
                return NotesBottomSheetContentKt.noOpSelect();
            // Mode 29 and every unlisted value land here and return
            // NotesBottomSheetContentKt.zeroCount().
            default:
                return NotesBottomSheetContentKt.zeroCount();
        }
    }
}
