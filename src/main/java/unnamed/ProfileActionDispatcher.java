/*
 * Holds six captured objects in untyped slots and, on invoke, casts them back and passes them with
 * the single argument to one of five builders or handlers. These are a metadata-event tag builder,
 * a music-track tag builder, an NWC settings handler, a public-profile activity-result handler and
 * a group-chat opener. Each constructor fills the slots in the layout its branch expects, so a
 * constructor and its branch must stay in step. A slot with the wrong type fails with
 * ClassCastException only when invoke runs.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.compose.runtime.MutableState;

import com.bririria.quartz.experimental.music.track.MusicTrackEvent;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.metadata.MetadataEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.data.DismissedJoinRequestStore;
import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.service.NwcService;
import tools.relay.relaytools.service.PrivateZapService;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.components.NwcSettingsSectionKt;

public final class ProfileActionDispatcher implements kotlin.jvm.functions.Function1 {
    public final int switching_field;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object first;
    public final Object second;
    public final Object sixth;

    /**
     * The branch is fixed at 1 and the strings are spread across the slots so that case 1 reads
     * them back as third, fourth, fifth, first, second. The music-track builder therefore receives
     * str, str2, str3, str4, str5 and then num, in parameter order.
     */
    public ProfileActionDispatcher(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4, java.lang.String str5, java.lang.Integer num) {
        this.switching_field = 1;
        this.third = str;
        this.fourth = str2;
        this.fifth = str3;
        this.first = str4;
        this.second = str5;
        this.sixth = num;
    }

    /**
     * General form: the slots are filled in argument order, and i picks the branch. It serves
     * branches 0, 2 and 3, or any index whose branch casts match the objects given.
     */
    public ProfileActionDispatcher(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        this.switching_field = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.sixth = obj6;
    }

    /**
     * The branch is fixed at 4. Case 4 passes third first, so the group-chat opener gets str, then
     * the view model, the group, the two maps and the store.
     */
    public ProfileActionDispatcher(RelayProfileViewModel relayProfileViewModel, String str, tools.relay.relaytools.data.Nip29Group nip29Group, java.util.concurrent.ConcurrentHashMap concurrentHashMap, java.util.concurrent.ConcurrentHashMap concurrentHashMap2, tools.relay.relaytools.data.DismissedJoinRequestStore dismissedJoinRequestStore) {
        this.switching_field = 4;
        this.first = relayProfileViewModel;
        this.third = str;
        this.second = nip29Group;
        this.fourth = concurrentHashMap;
        this.fifth = concurrentHashMap2;
        this.sixth = dismissedJoinRequestStore;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                // Branches 0 and 1 expect a TagArrayBuilder argument, branches 2 and 4 a String,
                // and branch 3 an ActivityResult.
                return ((MetadataEvent.Companion) null).c((Map) this.first, (MetadataEvent) this.second, (String) this.third, (String) this.fourth, (String) this.fifth, (Function1) this.sixth, (TagArrayBuilder) obj);
            case 1:
                return ((MusicTrackEvent.Companion) null).b((String) this.third, (String) this.fourth, (String) this.fifth, (String) this.first, (String) this.second, (Integer) this.sixth, (TagArrayBuilder) obj);
            case 2:
                return NwcSettingsSectionKt.NwcSettingsSection$lambda$26$lambda$25$lambda$24((NwcService) this.first, (MutableState) this.second, (MutableState) this.third, (MutableState) this.fourth, (MutableState) this.fifth, (MutableState) this.sixth, (String) obj);
            case 3:
                return RelayProfileDashboardKt.RelayProfilePublicProfileScreen$lambda$86$lambda$84((AmberSignerManager) this.first, (PrivateZapService) this.second, (RelayProfileViewModel) this.third, (MutableState) this.fourth, (MutableState) this.fifth, (MutableState) this.sixth, (ActivityResult) obj);
            // Every index outside 0 to 3 reaches the group-chat opener, so the general constructor
            // with an unknown index needs objects laid out for case 4.
            default:
                return RelayProfileViewModel.openGroupChat2$lambda$235((String) this.third, (RelayProfileViewModel) this.first, (Nip29Group) this.second, (ConcurrentHashMap) this.fourth, (ConcurrentHashMap) this.fifth, (DismissedJoinRequestStore) this.sixth, (String) obj);
        }
    }
}
