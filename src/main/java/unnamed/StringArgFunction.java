/*
 * Binds one String to a selector so a single Function1 class can stand in for many one-argument
 * lambdas that close over a string. invoke casts its argument to the type the selected target
 * expects, calls that target with the stored string first, and returns the result unchanged. The
 * targets range from semantics receivers and tag builders to relay data entries such as
 * TierAssignment or ManagedEventEntry.
 */
package unnamed;

import androidx.compose.foundation.ImageKt;
import androidx.compose.material3.BottomSheetDefaults;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.bririria.quartz.experimental.music.playlist.MusicPlaylistEvent;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip11RelayInfo.Nip11RelayInformation;
import com.bririria.quartz.nip34Git.git.GitUploadPackV2;
import com.bririria.quartz.nip51Lists.peopleList.PeopleListEvent;
import com.bririria.quartz.nip51Lists.releaseArtifactSet.ReleaseArtifactSetEvent;
import com.bririria.quartz.nip53LiveActivities.raid.LiveActivitiesRaidEvent;
import com.bririria.quartz.nip86RelayManagement.server.Nip86Server;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.auth.RelayAuthManager;
import tools.relay.relaytools.data.BlockedIpEntry;
import tools.relay.relaytools.data.ManagedEventEntry;
import tools.relay.relaytools.data.RelayFavorite;
import tools.relay.relaytools.data.RelayFavoritesManager;
import tools.relay.relaytools.data.TierAssignment;
import tools.relay.relaytools.data.TierObject;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.cache.QuartzNativeProfileService;
import tools.relay.relaytools.ui.components.RelaySyncIndicatorKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class StringArgFunction implements Function1 {
    /**
     * The stored string is the same for every call; only the argument varies from call to call.
     */
    public final String value;
    // Picks which string-bound action runs on invoke.
    public final int selector;

    /**
     * The selector is not range-checked. Values 0 to 28 have their own cases, and all other values
     * go to TagArrayBuilder.a.
     */
    public StringArgFunction(String str, int i) {
        this.selector = i;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        String str = this.value;
        // The expected argument type differs by case, so an instance must be invoked with the type
        // its selector implies, or the cast throws ClassCastException. For example, selector 1
        // needs a ByteArrayOutputStream and selector 4 a String array.
        switch (i) {
            // Cases 0, 2, 3, 5 and 27 take a SemanticsPropertyReceiver together with the string.
            case 0:
                return BottomSheetDefaults.a(str, (SemanticsPropertyReceiver) obj);
            case 1:
                return GitUploadPackV2.a(str, (ByteArrayOutputStream) obj);
            case 2:
                return IconKt.c(str, (SemanticsPropertyReceiver) obj);
            case 3:
                return ImageKt.b(str, (SemanticsPropertyReceiver) obj);
            case 4:
                return LiveActivitiesRaidEvent.a(str, (String[]) obj);
            case 5:
                return ModalBottomSheetKt.k(str, (SemanticsPropertyReceiver) obj);
            case 6:
                return ((MusicPlaylistEvent.Companion) null).d(str, (TagArrayBuilder) obj);
            // Cases 6, 10, 11 and 28 take a TagArrayBuilder, and cases 7 to 9 take a
            // Nip11RelayInformation.
            case 7:
                return Nip86Server.c(str, (Nip11RelayInformation) obj);
            case 8:
                return Nip86Server.a(str, (Nip11RelayInformation) obj);
            case 9:
                return Nip86Server.b(str, (Nip11RelayInformation) obj);
            case 10:
                return ((PeopleListEvent.Companion) null).b(str, (TagArrayBuilder) obj);
            case 11:
                return ((PeopleListEvent.Companion) null).a(str, (TagArrayBuilder) obj);
            // Cases 12 to 26 pair the string with one app data entry: a profile, pending auth
            // request, favorite, managed event, tier assignment, blocked IP or tier object.
            case 12:
                return QuartzNativeProfileService.relevanceKey(str, (UserProfile) obj);
            case 13:
                return RelayAuthManager.isRequestForRelay(str, (RelayAuthManager.PendingAuthRequest) obj);
            case 14:
                return RelayFavoritesManager.isFavoriteForRelay(str, (RelayFavorite) obj);
            // Cases 15 to 26 all target RelayManagementController, with several methods per entry
            // type. Keep each selector matched to its argument's type.
            case 15:
                return RelayManagementController.matchesManagedEvent(str, (ManagedEventEntry) obj);
            case 16:
                return RelayManagementController.matchesAssignedPubkey(str, (TierAssignment) obj);
            case 17:
                return RelayManagementController.isAdminAssignment(str, (TierAssignment) obj);
            case 18:
                return RelayManagementController.matchesBannedEvent(str, (ManagedEventEntry) obj);
            case 19:
                return RelayManagementController.matchesAllowedEvent(str, (ManagedEventEntry) obj);
            case 20:
                return RelayManagementController.matchesTierPubkey(str, (TierAssignment) obj);
            case 21:
                return RelayManagementController.matchesBlockedIp(str, (BlockedIpEntry) obj);
            case 22:
                return RelayManagementController.isSameBlockedIp(str, (BlockedIpEntry) obj);
            case 23:
                return RelayManagementController.isOtherTier(str, (TierObject) obj);
            case 24:
                return RelayManagementController.isNotAdminAssignment(str, (TierAssignment) obj);
            case 25:
                return RelayManagementController.excludesAssignedPubkey(str, (TierAssignment) obj);
            case 26:
                return RelayManagementController.excludesTierPubkey(str, (TierAssignment) obj);
            case 27:
                return RelaySyncIndicatorKt.applySyncDescription(str, (SemanticsPropertyReceiver) obj);
            case 28:
                return ((ReleaseArtifactSetEvent.Companion) null).b(str, (TagArrayBuilder) obj);
            // Selector 29 and any value outside 0 to 28 call TagArrayBuilder.a with a String array
            // argument.
            default:
                return TagArrayBuilder.a(str, (String[]) obj);
        }
    }
}
