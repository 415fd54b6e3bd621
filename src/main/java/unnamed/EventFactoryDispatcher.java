/*
 * Wraps thirty single-argument builders behind one Function1, so a caller can pass an integer
 * instead of needing a separate lambda class for each builder. The selector fixed at construction
 * picks the branch. The argument the caller passes must match that branch's type, because each
 * case casts it without a check and a mismatch throws ClassCastException. Selector 0 passes a
 * Nip51List to nip51ListKey, 1 to 5 hand a String to NIP17Factory methods, and 6 upward hand a
 * TagArrayBuilder to the companion of a NIP-90 event type.
 */
package unnamed;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip17Dm.NIP17Factory;
import com.bririria.quartz.nip90Dvms.contentDiscoveryRequest.NIP90ContentDiscoveryRequestEvent;
import com.bririria.quartz.nip90Dvms.contentDiscoveryResponse.NIP90ContentDiscoveryResponseEvent;
import com.bririria.quartz.nip90Dvms.contentSearch.NIP90ContentSearchRequestEvent;
import com.bririria.quartz.nip90Dvms.contentSearch.NIP90ContentSearchResponseEvent;
import com.bririria.quartz.nip90Dvms.eventCount.NIP90EventCountRequestEvent;
import com.bririria.quartz.nip90Dvms.eventCount.NIP90EventCountResponseEvent;
import com.bririria.quartz.nip90Dvms.eventPowDelegation.NIP90EventPowDelegationRequestEvent;
import com.bririria.quartz.nip90Dvms.eventPowDelegation.NIP90EventPowDelegationResponseEvent;
import com.bririria.quartz.nip90Dvms.eventPublishSchedule.NIP90EventPublishScheduleRequestEvent;
import com.bririria.quartz.nip90Dvms.eventPublishSchedule.NIP90EventPublishScheduleResponseEvent;
import com.bririria.quartz.nip90Dvms.eventTimestamping.NIP90EventTimestampingRequestEvent;
import com.bririria.quartz.nip90Dvms.eventTimestamping.NIP90EventTimestampingResponseEvent;
import com.bririria.quartz.nip90Dvms.imageGeneration.NIP90ImageGenerationRequestEvent;
import com.bririria.quartz.nip90Dvms.imageGeneration.NIP90ImageGenerationResponseEvent;
import com.bririria.quartz.nip90Dvms.imageToVideo.NIP90ImageToVideoRequestEvent;
import com.bririria.quartz.nip90Dvms.imageToVideo.NIP90ImageToVideoResponseEvent;
import com.bririria.quartz.nip90Dvms.malwareScanning.NIP90MalwareScanRequestEvent;
import com.bririria.quartz.nip90Dvms.malwareScanning.NIP90MalwareScanResponseEvent;
import com.bririria.quartz.nip90Dvms.opReturn.NIP90OpReturnRequestEvent;
import com.bririria.quartz.nip90Dvms.opReturn.NIP90OpReturnResponseEvent;
import com.bririria.quartz.nip90Dvms.peopleSearch.NIP90PeopleSearchRequestEvent;
import com.bririria.quartz.nip90Dvms.peopleSearch.NIP90PeopleSearchResponseEvent;
import com.bririria.quartz.nip90Dvms.status.NIP90StatusEvent;
import com.bririria.quartz.nip90Dvms.summarization.NIP90SummarizationRequestEvent;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.Nip51List;
import tools.relay.relaytools.ui.MyListsScreenKt;

/**
 * Applies one of several list, NIP-17 or NIP-90 builder functions to its argument, picked by {@code selector}.
 */
public final class EventFactoryDispatcher implements Function1 {
    /**
     * Fixed at construction. Values 0 to 28 select their own case, and any other value, negative
     * ones included, falls to the summarization request builder.
     */
    public final int selector;

    public EventFactoryDispatcher(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // The expected argument type changes with the selector: Nip51List for 0, String for 1 to
        // 5, and TagArrayBuilder from 6 on. The result is returned unchanged, so its type also
        // varies by case.
        switch (this.selector) {
            // Only this case takes a Nip51List, and it reaches app code rather than the quartz
            // library.
            case 0:
                return MyListsScreenKt.nip51ListKey((Nip51List) argument);
            // Cases 1 to 5 share one input shape, a String, and differ only in which NIP17Factory
            // method receives it.
            case 1:
                return NIP17Factory.a((String) argument);
            case 2:
                return NIP17Factory.e((String) argument);
            case 3:
                return NIP17Factory.b((String) argument);
            case 4:
                return NIP17Factory.h((String) argument);
            case 5:
                return NIP17Factory.i((String) argument);
            // From here each NIP-90 service appears as a request case followed by its response
            // case. For example, 8 is the content search request and 9 its response, so through 27
            // an even request selector plus one gives the matching response.
            case 6:
                return ((NIP90ContentDiscoveryRequestEvent.Companion) null).a((TagArrayBuilder) argument);
            case 7:
                return ((NIP90ContentDiscoveryResponseEvent.Companion) null).a((TagArrayBuilder) argument);
            case 8:
                return ((NIP90ContentSearchRequestEvent.Companion) null).a((TagArrayBuilder) argument);
            case 9:
                return ((NIP90ContentSearchResponseEvent.Companion) null).a((TagArrayBuilder) argument);
            case 10:
                return ((NIP90EventCountRequestEvent.Companion) null).a((TagArrayBuilder) argument);
            case 11:
                return ((NIP90EventCountResponseEvent.Companion) null).a((TagArrayBuilder) argument);
            case 12:
                return ((NIP90EventPowDelegationRequestEvent.Companion) null).a((TagArrayBuilder) argument);
            case 13:
                return ((NIP90EventPowDelegationResponseEvent.Companion) null).a((TagArrayBuilder) argument);
            case 14:
                return ((NIP90EventPublishScheduleRequestEvent.Companion) null).a((TagArrayBuilder) argument);
            case 15:
                return ((NIP90EventPublishScheduleResponseEvent.Companion) null).a((TagArrayBuilder) argument);
            case 16:
                return ((NIP90EventTimestampingRequestEvent.Companion) null).a((TagArrayBuilder) argument);
            case 17:
                return ((NIP90EventTimestampingResponseEvent.Companion) null).a((TagArrayBuilder) argument);
            case 18:
                return ((NIP90ImageGenerationRequestEvent.Companion) null).a((TagArrayBuilder) argument);
            case 19:
                return ((NIP90ImageGenerationResponseEvent.Companion) null).a((TagArrayBuilder) argument);
            case 20:
                return ((NIP90ImageToVideoRequestEvent.Companion) null).a((TagArrayBuilder) argument);
            case 21:
                return ((NIP90ImageToVideoResponseEvent.Companion) null).a((TagArrayBuilder) argument);
            case 22:
                return ((NIP90MalwareScanRequestEvent.Companion) null).a((TagArrayBuilder) argument);
            case 23:
                return ((NIP90MalwareScanResponseEvent.Companion) null).a((TagArrayBuilder) argument);
            case 24:
                return ((NIP90OpReturnRequestEvent.Companion) null).a((TagArrayBuilder) argument);
            case 25:
                return ((NIP90OpReturnResponseEvent.Companion) null).a((TagArrayBuilder) argument);
            case 26:
                return ((NIP90PeopleSearchRequestEvent.Companion) null).a((TagArrayBuilder) argument);
            case 27:
                return ((NIP90PeopleSearchResponseEvent.Companion) null).a((TagArrayBuilder) argument);
            // Status has no request or response partner, which ends the even/odd pairing of the
            // cases above.
            case 28:
                return ((NIP90StatusEvent.Companion) null).a((TagArrayBuilder) argument);
            // The summarization request sits in the default branch with no matching response case,
            // so selector 29 and every out-of-range value land here.
            default:
                return ((NIP90SummarizationRequestEvent.Companion) null).a((TagArrayBuilder) argument);
        }
    }
}
