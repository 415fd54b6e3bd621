/*
 * Routes one Function1 type to 29 different single-argument calls, chosen by a classId fixed at
 * construction, so one class can stand in for many tag-building, cursor-reading, JSON-building and
 * byte-mapping functions. Most cases cast the argument to TagArrayBuilder and pass it to an a() or
 * b() method reached through a Companion-typed reference. The others take a StorageUnit, String,
 * Cursor, InputTag, Byte or JsonBuilder. classId never changes after the constructor, so each
 * instance always runs the same branch, and callers must pass an argument of the type that branch
 * casts to.
 */
package unnamed;

import android.database.Cursor;

import com.bririria.negentropy.Negentropy;
import com.bririria.negentropy.storage.StorageUnit;
import com.bririria.quartz.experimental.nns.NNSEvent;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.relay.client.accessories.NegentropyStoreSync;
import com.bririria.quartz.nip05DnsIdentifiers.namecoin.NamecoinCoreRpcClient;
import com.bririria.quartz.nip05DnsIdentifiers.namecoin.NamecoinImportResolver;
import com.bririria.quartz.nip05DnsIdentifiers.namecoin.NamecoinNameResolver;
import com.bririria.quartz.nip55AndroidSigner.api.background.queries.Nip04DecryptQuery;
import com.bririria.quartz.nip55AndroidSigner.api.background.queries.Nip04EncryptQuery;
import com.bririria.quartz.nip55AndroidSigner.api.background.queries.Nip44DecryptQuery;
import com.bririria.quartz.nip5aStaticWebsites.NamedSiteEvent;
import com.bririria.quartz.nip5dNapplets.NamedNappletEvent;
import com.bririria.quartz.nip5dNapplets.NappletSnapshotEvent;
import com.bririria.quartz.nip90Dvms.summarization.NIP90SummarizationResponseEvent;
import com.bririria.quartz.nip90Dvms.tags.InputTag;
import com.bririria.quartz.nip90Dvms.textExtraction.NIP90TextExtractionRequestEvent;
import com.bririria.quartz.nip90Dvms.textExtraction.NIP90TextExtractionResponseEvent;
import com.bririria.quartz.nip90Dvms.textGeneration.NIP90TextGenerationRequestEvent;
import com.bririria.quartz.nip90Dvms.textGeneration.NIP90TextGenerationResponseEvent;
import com.bririria.quartz.nip90Dvms.textToSpeech.NIP90TextToSpeechRequestEvent;
import com.bririria.quartz.nip90Dvms.textToSpeech.NIP90TextToSpeechResponseEvent;
import com.bririria.quartz.nip90Dvms.translation.NIP90TranslationRequestEvent;
import com.bririria.quartz.nip90Dvms.translation.NIP90TranslationResponseEvent;
import com.bririria.quartz.nip90Dvms.userDiscoveryRequest.NIP90UserDiscoveryRequestEvent;
import com.bririria.quartz.nip90Dvms.userDiscoveryResponse.NIP90UserDiscoveryResponseEvent;
import com.bririria.quartz.nip90Dvms.videoConversion.NIP90VideoConversionRequestEvent;
import com.bririria.quartz.nip90Dvms.videoConversion.NIP90VideoConversionResponseEvent;
import com.bririria.quartz.nip90Dvms.videoTranslation.NIP90VideoTranslationRequestEvent;
import com.bririria.quartz.nip90Dvms.videoTranslation.NIP90VideoTranslationResponseEvent;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final class EventTagDispatcher implements Function1 {
    // Selects which call invoke() runs.
    public final int classId;

    /**
     * The id is stored unchecked: ids 0 through 28 each have a case, and any other value, negative
     * ones included, falls to the default branch.
     */
    public EventTagDispatcher(int i) {
        this.classId = i;
    }

    /**
     * Returns the chosen call's result unchanged; the argument is cast before the call, so a
     * non-null argument whose type does not match the chosen id throws ClassCastException.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Case order has no effect on a switch, which is why the labels are not sorted; a new id
        // needs only a label that is not already used.
        switch (this.classId) {
            case 10:
                return ((NIP90UserDiscoveryRequestEvent.Companion) null).a((TagArrayBuilder) obj);
            case 16:
                // Ids 16 and 17 use the same NNSEvent.Companion reference and argument type, but
                // 16 calls a() and 17 calls b().
                return ((NNSEvent.Companion) null).a((TagArrayBuilder) obj);
            case 25:
                // Id 25 is the only StorageUnit case, and id 26 is the only String case.
                return Negentropy.a((StorageUnit) obj);
            case 11:
                return ((NIP90UserDiscoveryResponseEvent.Companion) null).a((TagArrayBuilder) obj);
            case 14:
                return ((NIP90VideoTranslationRequestEvent.Companion) null).a((TagArrayBuilder) obj);
            case 28:
                // Ids 27 and 28 and the default branch all read a Cursor, each through a different
                // query class.
                return Nip04EncryptQuery.a((Cursor) obj);
            case 17:
                return ((NNSEvent.Companion) null).b((TagArrayBuilder) obj);
            case 9:
                return ((NIP90TranslationResponseEvent.Companion) null).a((TagArrayBuilder) obj);
            case 8:
                return ((NIP90TranslationRequestEvent.Companion) null).a((TagArrayBuilder) obj);
            case 2:
                return ((NIP90TextExtractionResponseEvent.Companion) null).a((TagArrayBuilder) obj);
            case 1:
                return ((NIP90TextExtractionRequestEvent.Companion) null).a((TagArrayBuilder) obj);
            case 23:
                return ((NamedSiteEvent.Companion) null).a((TagArrayBuilder) obj);
            case 26:
                return NegentropyStoreSync.a((String) obj);
            case 4:
                return ((NIP90TextGenerationRequestEvent.Companion) null).a((TagArrayBuilder) obj);
            case 27:
                return Nip04DecryptQuery.a((Cursor) obj);
            case 5:
                return ((NIP90TextGenerationResponseEvent.Companion) null).a((TagArrayBuilder) obj);
            case 3:
                // Id 3 takes an InputTag and calls the method on the event class directly, unlike
                // id 4, which goes through its Companion with a TagArrayBuilder.
                return NIP90TextGenerationRequestEvent.a((InputTag) obj);
            case 18:
                // Id 18 is the only Byte case; ids 19, 20 and 21 take a JsonBuilder, and ids 18
                // and 19 use b() and a() of the same client class.
                return NamecoinCoreRpcClient.b((Byte) obj);
            case 6:
                return ((NIP90TextToSpeechRequestEvent.Companion) null).a((TagArrayBuilder) obj);
            case 0:
                return ((NIP90SummarizationResponseEvent.Companion) null).a((TagArrayBuilder) obj);
            case 21:
                return NamecoinNameResolver.b((JsonBuilder) obj);
            case 20:
                return NamecoinImportResolver.a((JsonBuilder) obj);
            case 12:
                return ((NIP90VideoConversionRequestEvent.Companion) null).a((TagArrayBuilder) obj);
            case 7:
                return ((NIP90TextToSpeechResponseEvent.Companion) null).a((TagArrayBuilder) obj);
            case 22:
                return ((NamedNappletEvent.Companion) null).a((TagArrayBuilder) obj);
            case 24:
                return ((NappletSnapshotEvent.Companion) null).a((TagArrayBuilder) obj);
            case 15:
                return ((NIP90VideoTranslationResponseEvent.Companion) null).a((TagArrayBuilder) obj);
            case 13:
                return ((NIP90VideoConversionResponseEvent.Companion) null).a((TagArrayBuilder) obj);
            case 19:
                return NamecoinCoreRpcClient.a((JsonBuilder) obj);
            default:
                // An id such as 29 or -1 also lands here, and the argument must then be a Cursor.
                return Nip44DecryptQuery.a((Cursor) obj);
        }
    }
}
