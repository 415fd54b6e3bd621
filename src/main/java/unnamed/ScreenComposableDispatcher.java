/*
 * Captures up to three objects and forwards them, along with a scope, a Composer and an Integer,
 * to one of seventeen three-argument content lambdas. Fifteen of these are lazy-list items or
 * column bodies on this app's screens. Three constructors fill the same three fields in different
 * orders, so the order in which a caller passes values must match how the chosen case reads
 * firstValue, secondValue and thirdValue. Case 2 is the exception: it calls BufferedChannel with a
 * Throwable, a plain value and a CoroutineContext instead of Compose arguments.
 */
package unnamed;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.platform.ClipboardManager;

import coil3.compose.SubcomposeAsyncImageKt;
import coil3.compose.SubcomposeAsyncImageScope;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.AmberState;
import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.data.MonitorInfo;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.BooksStreamScreenKt;
import tools.relay.relaytools.ui.BroadcastPreview;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.bottomsheets.MonitorEventsBottomSheetContentKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

public final class ScreenComposableDispatcher implements Function3 {
    // Selects which composable invoke calls.
    public final int classId;
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;

    /**
     * Always builds case 14, with the three actions rotated. firstAction goes to thirdValue,
     * secondAction to firstValue and thirdAction to secondValue. Case 14 reads thirdValue, then
     * firstValue, then secondValue, so ActionButtons receives the actions in exactly the order
     * they were passed here.
     */
    public ScreenComposableDispatcher(Function0 firstAction, Function0 secondAction, Function0 thirdAction) {
        this.classId = 14;
        this.thirdValue = firstAction;
        this.firstValue = secondAction;
        this.secondValue = thirdAction;
    }

    /**
     * First, second and third go into firstValue, secondValue and thirdValue unchanged, with
     * classId as the second parameter.
     */
    public ScreenComposableDispatcher(Object first, int classId, Object second, Object third) {
        this.classId = classId;
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
    }

    /**
     * Stores the Function0 in thirdValue and second in secondValue. This fits the cases that read
     * thirdValue as a Function0: 0, 1, 8 and 10. In case 8, for example, renderPeopleEntry
     * receives first, function0 and second in the same order they were passed here.
     */
    public ScreenComposableDispatcher(Object first, Function0 function0, Object second, int classId) {
        this.classId = classId;
        this.firstValue = first;
        this.thirdValue = function0;
        this.secondValue = second;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Any classId outside 0 to 15, including negatives, reaches UserPubkeySectionContent.
        // Every branch except 2 casts p2 to Composer and unboxes p3, so a null p3 throws
        // NullPointerException there.
        switch (this.classId) {
            case 0:
                return ArticleDetailScreenKt.renderArticleItem((Article) this.firstValue, (RelayImageSettings) this.secondValue, (Function0) this.thirdValue, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1:
                return BooksStreamScreenKt.BookCardContent((Book) this.firstValue, (RelayImageSettings) this.secondValue, (Function0) this.thirdValue, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 2:
                // The only branch that is not a composable call. firstValue is passed uncast ahead
                // of the channel and the select instance, p1 is cast to Throwable, p2 is passed as
                // a plain Object and p3 is cast to CoroutineContext.
                return BufferedChannel.c(this.firstValue, (BufferedChannel) this.secondValue, (SelectInstance) this.thirdValue, (Throwable) p1, p2, (CoroutineContext) p3);
            case 3:
                return ComposeNoteScreenKt.broadcastPreviewColumnContent((BroadcastPreview) this.firstValue, (SnapshotStateList) this.secondValue, (MutableState) this.thirdValue, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 4:
                return ComposeNoteScreenKt.attachmentMenuItems((ManagedActivityResultLauncher) this.firstValue, (ManagedActivityResultLauncher) this.secondValue, (MutableState) this.thirdValue, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 5:
                return ManagementCommonKt.ManagementSectionCardContent((String) this.firstValue, (String) this.secondValue, (Function2) this.thirdValue, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 6:
                return ManagementIpScreenKt.blockedAddressesItem((RelaySettings) this.firstValue, (RelayManagementController) this.secondValue, (MutableState) this.thirdValue, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 7:
                return ManagementRelaySettingsScreenKt.identitySectionItem((RelayManagementController) this.firstValue, (RelaySettings) this.secondValue, (RelayInformation) this.thirdValue, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 8:
                // Reads thirdValue before secondValue, so the Function0 sits between the
                // controller and the String in the call.
                return ManagementUsersTiersScreenKt.renderPeopleEntry((RelayManagementController) this.firstValue, (Function0) this.thirdValue, (String) this.secondValue, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 9:
                return MonitorEventsBottomSheetContentKt.monitorEventCardContent((MonitorInfo) this.firstValue, (SimpleDateFormat) this.secondValue, (Date) this.thirdValue, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 10:
                // Also reads thirdValue before secondValue, and casts both to Function0, so their
                // order decides which action fills which parameter of amberPageContent.
                return OnboardingPagesKt.amberPageContent((AmberState) this.firstValue, (Function0) this.thirdValue, (Function0) this.secondValue, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 11:
                return RelayProfileDashboardKt.renderMainScreenItem((AmberSignerManager) this.firstValue, (RelayProfileViewModel) this.secondValue, (Function1) this.thirdValue, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 12:
                return RelaySelectionScreenKt.relayFavoritesColumn((List) this.firstValue, (Function1) this.secondValue, (Function1) this.thirdValue, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 13:
                return RelaySettingsScreenKt.profileCacheDebugCard((String) this.firstValue, (RelayProfileViewModel) this.secondValue, (MutableState) this.thirdValue, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 14:
                return ReplyScreenKt.ActionButtons((Function0) this.thirdValue, (Function0) this.firstValue, (Function0) this.secondValue, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 15:
                // All three slots are cast to Function4, the interface AsyncImageDispatcher
                // implements, and are passed together with a SubcomposeAsyncImageScope.
                return SubcomposeAsyncImageKt.b((Function4) this.firstValue, (Function4) this.secondValue, (Function4) this.thirdValue, (SubcomposeAsyncImageScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                return UserProfileDialogKt.UserPubkeySectionContent((ClipboardManager) this.firstValue, (String) this.secondValue, (MutableState) this.thirdValue, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
