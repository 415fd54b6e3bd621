/*
 * Holds a single int index and, on each invoke, returns the result of one no-argument factory or
 * default supplier chosen by that index. The suppliers come from relay data classes, protocol
 * model types, the image loader, the PoW miner and signer, and two service HTTP-client builders.
 * Nothing is cached here: each invoke calls the chosen supplier again. Callers must pass the index
 * that matches the value they expect.
 */
package unnamed;

import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;

import coil3.RealImageLoaderKt;

import com.bririria.quartz.nip01Core.relay.server.policies.RejectFutureEventsPolicy;
import com.bririria.quartz.nip13Pow.miner.PoWMiner;
import com.bririria.quartz.nip13Pow.signer.PoWNostrSigner;
import com.bririria.quartz.nip15Marketplace.product.ProductData;
import com.bririria.quartz.nip96FileStorage.info.Plan;
import com.bririria.quartz.nipXXPodcasting20.metadata.Podcasting20PodcastMetadata;
import com.bririria.quartz.podcasts.PodcastChapters;
import com.bririria.quartz.podcasts.PodcastValue;

import tools.relay.relaytools.data.PersistedMembership;
import tools.relay.relaytools.data.RelayFees;
import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;

public final class DefaultValueProvider2 implements kotlin.jvm.functions.Function0 {
    public final int switching_field;

    public DefaultValueProvider2(int i) {
        // The index is fixed for the life of the object and is never checked against the 0 to 28
        // range.
        this.switching_field = i;
    }

    @Override
    public final Object invoke() {
        // Cases 0 through 28 each map to one supplier. Any other value, including negatives and 29
        // or more, falls to the default and returns RelayInformation.fifthDefault(). For example,
        // index 30 gives the same value as index 29.
        switch (this.switching_field) {
            case 0:
                return PersistedMembership.list$lambda$4();
            case 1:
                return Plan.a();
            case 2:
                return Plan.b();
            case 3:
                return PlatformSelectionBehaviors_androidKt.a();
            case 4:
                return PoWMiner.a();
            case 5:
                return PoWMiner.Companion.a();
            case 6:
                return PoWMiner.Companion.b();
            case 7:
                return PoWNostrSigner.a();
            case 8:
                return PodcastChapters.a();
            case 9:
                return PodcastValue.a();
            case 10:
                return Podcasting20PodcastMetadata.Content.a();
            case 11:
                return Podcasting20PodcastMetadata.Content.b();
            case 12:
                return Podcasting20PodcastMetadata.Content.c();
            case 13:
                return ProductData.c();
            case 14:
                return ProductData.a();
            case 15:
                return ProductData.b();
            case 16:
                // Index 16 builds through ProfileService's NIP-11 fetcher supplier, and index 21
                // builds through RelayDiscoveryService's NIP-11 HTTP client supplier.
                return tools.relay.relaytools.service.ProfileService.nip11Fetcher$lambda$0();
            case 17:
                return PublicationsStreamScreenKt.PublicationsStreamScreen$lambda$9();
            case 18:
                return RealImageLoaderKt.a();
            case 19:
                return RealImageLoaderKt.b();
            case 20:
                return RejectFutureEventsPolicy.a();
            case 21:
                return tools.relay.relaytools.service.RelayDiscoveryService.buildNip11HttpClient$lambda$0();
            case 22:
                // Indexes 22 to 24 give the three RelayFees defaults in order, and 25 to 28 plus
                // the default give the five RelayInformation defaults.
                return RelayFees.firstDefault();
            case 23:
                return RelayFees.secondDefault();
            case 24:
                return RelayFees.thirdDefault();
            case 25:
                return RelayInformation.firstDefault();
            case 26:
                return RelayInformation.secondDefault();
            case 27:
                return RelayInformation.thirdDefault();
            case 28:
                return RelayInformation.fourthDefault();
            default:
                return RelayInformation.fifthDefault();
        }
    }
}
