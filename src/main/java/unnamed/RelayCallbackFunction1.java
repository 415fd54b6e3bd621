/*
 * Packs thirty stateless one-argument callbacks into one Function1 class, and the variant code
 * given at construction decides which static call runs. Nothing is captured, so an instance's
 * behaviour depends only on that code and on the argument passed to invoke. Each branch casts the
 * argument to the parameter type of its target and returns the callee's result unchanged. This
 * lets one class cover callbacks taking TagArrayBuilder, JsonBuilder, String, Boolean, MatchResult
 * and note, book or article records.
 */
package unnamed;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.relay.client.paging.RelayLoadingCursors;
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl;
import com.bririria.quartz.nip43RelayMembers.leaveRequest.RelayLeaveRequestEvent;
import com.bririria.quartz.nip43RelayMembers.list.RelayMembershipListEvent;
import com.bririria.quartz.nip43RelayMembers.removeMember.RelayRemoveMemberEvent;
import com.bririria.quartz.nip66RelayMonitor.monitor.RelayMonitorEvent;
import com.bririria.quartz.nip66RelayMonitor.reachability.RelayProber;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import kotlinx.serialization.json.JsonBuilder;

import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.TierAssignment;
import tools.relay.relaytools.service.RelayManagementService;
import tools.relay.relaytools.service.RelayMetadataPrefetcher;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class RelayCallbackFunction1 implements Function1 {
    /**
     * Selects the branch in invoke: values 0 to 28 each have their own case, and any other value,
     * negative ones included, runs the default branch.
     */
    public final int variant;

    public RelayCallbackFunction1(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast comes before each call, so a mismatched argument, for example a String given to
        // variant 3, fails with ClassCastException before sortKeyPubkey runs.
        switch (this.variant) {
            case 0:
                return ((RelayLeaveRequestEvent.Companion) null).a((TagArrayBuilder) obj);
            case 1:
                return RelayLoadingCursors.a((NormalizedRelayUrl) obj);
            case 2:
                // Variants 2, 5, 6 and 7 all take a Boolean and differ only in which controller
                // method receives it.
                return RelayManagementController.noopMutateFlag((Boolean) obj);
            // Variants 3 and 4 take the same TierAssignment type but call different key methods,
            // so the caller picks which key it gets by choosing the variant.
            case 3:
                return RelayManagementController.sortKeyPubkey((TierAssignment) obj);
            case 4:
                return RelayManagementController.sortKeySource((TierAssignment) obj);
            case 5:
                return RelayManagementController.noopRelayNameFlag((Boolean) obj);
            case 6:
                return RelayManagementController.noopRelayIconFlag((Boolean) obj);
            case 7:
                return RelayManagementController.noopRelayDescriptionFlag((Boolean) obj);
            case 8:
                // Variants 8 and 10 both receive a JsonBuilder but hand it to the configureJson of
                // two different services.
                return RelayManagementService.configureJson((JsonBuilder) obj);
            case 9:
                return ((RelayMembershipListEvent.Companion) null).a((TagArrayBuilder) obj);
            case 10:
                return RelayMetadataPrefetcher.configureJson((JsonBuilder) obj);
            case 11:
                return ((RelayMonitorEvent.Companion) null).a((TagArrayBuilder) obj);
            case 12:
                return ((RelayNote.Companion) null).matchValue((MatchResult) obj);
            case 13:
                return RelayProber.a((String) obj);
            case 14:
                return RelayProfileDashboardKt.createQuotedNoteState((String) obj);
            case 15:
                return RelayProfileDashboardKt.normalizeRelayUrl2((String) obj);
            case 16:
                // Variants 16 to 27 pass RelayNote, Kind11Note, Book and Article records to
                // RelayProfileViewModel methods, and several share a record type, such as 16, 20
                // and 21 for RelayNote, so only the variant decides which method runs.
                return RelayProfileViewModel.relayNoteCreatedAt((RelayNote) obj);
            case 17:
                return RelayProfileViewModel.kind11CreatedAt((Kind11Note) obj);
            case 18:
                return RelayProfileViewModel.oldestCreatedAt2((Book) obj);
            case 19:
                return RelayProfileViewModel.articleCreatedAt((Article) obj);
            case 20:
                return RelayProfileViewModel.noteId((RelayNote) obj);
            case 21:
                return RelayProfileViewModel.noteCreatedAt((RelayNote) obj);
            case 22:
                return RelayProfileViewModel.kind11Id((Kind11Note) obj);
            case 23:
                return RelayProfileViewModel.kind11SearchTime((Kind11Note) obj);
            case 24:
                return RelayProfileViewModel.bookKey((Book) obj);
            case 25:
                return RelayProfileViewModel.bookCreatedAt((Book) obj);
            case 26:
                return RelayProfileViewModel.articleKey((Article) obj);
            case 27:
                return RelayProfileViewModel.articleSortKey((Article) obj);
            case 28:
                return RelayProfileViewModel.submitReactionDone((String) obj);
            // Any variant outside 0 to 28 ends here and must be given a TagArrayBuilder.
            default:
                return ((RelayRemoveMemberEvent.Companion) null).a((TagArrayBuilder) obj);
        }
    }
}
