/*
 * Turns a selector into a zero-argument call so that factories and callbacks from many libraries
 * can be passed where a plain Function0 is expected. The instance keeps only the selector. Each
 * invoke() repeats the chosen call and returns its result, so whether a fresh object comes back
 * each time depends on the target, not on this class.
 */
package unnamed;

import androidx.compose.foundation.IndicationKt;
import androidx.compose.material3.InteractiveComponentSizeKt;
import androidx.compose.runtime.HostDefaultProviderKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;

import coil3.ImageLoader;

import com.bririria.quartz.experimental.graperank.GrapeRankCrawler;
import com.bririria.quartz.nip01Core.relay.server.EventSourceServer;
import com.bririria.quartz.nip05DnsIdentifiers.KeyInfoSet;
import com.bririria.quartz.nip05DnsIdentifiers.namecoin.ElectrumXClient;
import com.bririria.quartz.nip60Cashu.mintApi.KeysResponseDto;
import com.bririria.quartz.nip60Cashu.mintApi.KeysetDto;
import com.bririria.quartz.nip64Chess.jester.JesterContent;
import com.bririria.quartz.utils.secp256k1.ECPoint;
import com.bririria.quartz.utils.secp256k1.FieldP;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElementSerializer;

import tools.relay.relaytools.service.GroupHomeResolver;
import tools.relay.relaytools.ui.GroupChatScreenKt;

public final class FactoryDispatcher implements Function0 {
    // Selects which call invoke() forwards to.
    public final int $arity;

    /**
     * No result is cached here, so a target that builds something builds it again on every
     * invoke().
     */
    public FactoryDispatcher(int i) {
        this.$arity = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Targets group as follows. 0 to 4 cover curve and field types, the ElectrumX client and
        // the event source server. 5 to 7 are relay telemetry and 8 to 11 group chat screen
        // functions. 12 is the group home resolver, 13 to 19 Compose and Coil defaults, and 20 to
        // 29 chess content, JSON serializer and mint key types.
        switch (this.$arity) {
            case 0:
                return ECPoint.a();
            case 1:
                return ElectrumXClient.a();
            case 2:
                return EventSourceServer.e();
            case 3:
                return FieldP.a();
            case 4:
                return FieldP.b();
            case 5:
                return GrapeRankCrawler.RelayTelemetry.b();
            case 6:
                return GrapeRankCrawler.RelayTelemetry.a();
            case 7:
                return GrapeRankCrawler.RelayTelemetry.Row.a();
            case 8:
                return GroupChatScreenKt.doNothing();
            case 9:
                return GroupChatScreenKt.ignoreClick();
            case 10:
                return GroupChatScreenKt.noOpDismiss();
            case 11:
                return GroupChatScreenKt.noOpConfirm();
            case 12:
                // Case 12 creates a discovery service through the resolver, and it does so anew on
                // each invoke() because nothing keeps the result.
                return GroupHomeResolver.createDiscoveryService();
            case 13:
                return HostDefaultProviderKt.a();
            case 14:
                return ImageLoader.Builder.c();
            case 15:
                return ImageLoader.Builder.a();
            case 16:
                return IndicationKt.a();
            case 17:
                return InspectionTablesKt.a();
            case 18:
                return InteractiveComponentSizeKt.b();
            case 19:
                return InteractiveComponentSizeKt.a();
            case 20:
                return JesterContent.a();
            case 21:
                return JsonElementSerializer.d();
            case 22:
                return JsonElementSerializer.b();
            case 23:
                return JsonElementSerializer.c();
            case 24:
                return JsonElementSerializer.f();
            case 25:
                return JsonElementSerializer.e();
            case 26:
                return KeyInfoSet.a();
            case 27:
                return KeyInfoSet.b();
            case 28:
                return KeysResponseDto.a();
            // There is no range check, so 29 and any value outside 0 to 28 reach this case.
            default:
                return KeysetDto.a();
        }
    }
}
