/*
 * Turns two captured objects and two captured ints into a Function2 of a Composer and an Integer,
 * so that one of twelve screen composables can be called again with its original arguments. invoke
 * switches on classId, casts firstValue and secondValue to the types the chosen target expects,
 * passes p1 as the Composer and unboxes p2. All twelve cases share the same four fields. Which
 * argument position each field fills depends on the case.
 */
package unnamed;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.Chapter;
import tools.relay.relaytools.data.MonitorInfo;
import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.data.RelayListEntry;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.ThreadReconstructionService;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ThreadReconstructionProgressOverlayKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.ImageViewerKt;
import tools.relay.relaytools.ui.components.InitialLoadingScreenKt;
import tools.relay.relaytools.ui.components.RelayInformationCardKt;
import tools.relay.relaytools.ui.components.StreamLoadingState;
import tools.relay.relaytools.ui.components.StreamLoadingStatus;
import tools.relay.relaytools.ui.components.bottomsheets.MonitorEventsBottomSheetContentKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class ComposableContentDispatcher implements Function2 {
    // Selects which composable invoke calls.
    public final int classId;
    public final Object firstValue;
    public final Object secondValue;
    public final int firstInt;
    public final int secondInt;

    /**
     * This parameter order matches cases 0, 1 and 6, whose targets take the first int straight
     * after the first object. The resulting fields are the same as with the other constructor, and
     * only the order in which callers pass them differs.
     */
    public ComposableContentDispatcher(Object firstValue, int firstInt, Object secondValue, int secondInt, int classId) {
        this.classId = classId;
        this.firstValue = firstValue;
        this.firstInt = firstInt;
        this.secondValue = secondValue;
        this.secondInt = secondInt;
    }

    /**
     * This parameter order matches the remaining cases, whose targets take both objects before
     * both ints. For example, case 4 passes firstValue and secondValue as the two Strings of
     * blockHeader, then firstInt and secondInt.
     */
    public ComposableContentDispatcher(Object firstValue, Object secondValue, int firstInt, int secondInt, int classId) {
        this.classId = classId;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Cases 0 to 10 each name their own target. Any other classId, including 11 and negatives,
        // reaches relayListItem. Cases 2, 3, 5, 7, 8, 10 and the default read secondValue as a
        // Modifier, while cases 0 and 1 read it as a Function0, case 9 as a Function1 and case 4
        // as a String. Case 6 passes it without a cast.
        switch (this.classId) {
            case 0:
                // In every branch p2 is unboxed with intValue, so a null second argument throws
                // NullPointerException. A p1 that is not a Composer throws ClassCastException.
                return BookDetailScreenKt.chapterListItemWithFlags((Chapter) this.firstValue, this.firstInt, (Function0) this.secondValue, this.secondInt, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return ImageViewerKt.recomposeImageViewerContent((List) this.firstValue, this.firstInt, (Function0) this.secondValue, this.secondInt, (Composer) p1, ((Integer) p2).intValue());
            case 2:
                return InitialLoadingScreenKt.rerenderStatusIndicator((StreamLoadingState) this.firstValue, (Modifier) this.secondValue, this.firstInt, this.secondInt, (Composer) p1, ((Integer) p2).intValue());
            case 3:
                return InitialLoadingScreenKt.rerenderStreamLoadingCard((StreamLoadingStatus) this.firstValue, (Modifier) this.secondValue, this.firstInt, this.secondInt, (Composer) p1, ((Integer) p2).intValue());
            case 4:
                return ManagementCommonKt.blockHeader((String) this.firstValue, (String) this.secondValue, this.firstInt, this.secondInt, (Composer) p1, ((Integer) p2).intValue());
            case 5:
                return MonitorEventsBottomSheetContentKt.recomposeMonitorEventCard((MonitorInfo) this.firstValue, (Modifier) this.secondValue, this.firstInt, this.secondInt, (Composer) p1, ((Integer) p2).intValue());
            case 6:
                // secondValue reaches this call uncast, so at this point it may be an object of
                // any type.
                return PagerLazyLayoutItemProvider.b((PagerLazyLayoutItemProvider) this.firstValue, this.firstInt, this.secondValue, this.secondInt, (Composer) p1, ((Integer) p2).intValue());
            case 7:
                return RelayInformationCardKt.recomposeRelayInformationCard((RelayInformation) this.firstValue, (Modifier) this.secondValue, this.firstInt, this.secondInt, (Composer) p1, ((Integer) p2).intValue());
            case 8:
                return RelaySettingsScreenKt.recomposeRelaySettingsContent((RelayProfileViewModel) this.firstValue, (Modifier) this.secondValue, this.firstInt, this.secondInt, (Composer) p1, ((Integer) p2).intValue());
            case 9:
                return ThreadReconstructionProgressOverlayKt.RecomposeRelayProgressCard((ThreadReconstructionService.RelayProgress) this.firstValue, (Function1) this.secondValue, this.firstInt, this.secondInt, (Composer) p1, ((Integer) p2).intValue());
            case 10:
                return UserProfileDialogKt.userProfileHeader((UserProfile) this.firstValue, (Modifier) this.secondValue, this.firstInt, this.secondInt, (Composer) p1, ((Integer) p2).intValue());
            default:
                return UserProfileDialogKt.relayListItem((RelayListEntry) this.firstValue, (Modifier) this.secondValue, this.firstInt, this.secondInt, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
