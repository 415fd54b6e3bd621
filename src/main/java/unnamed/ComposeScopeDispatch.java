/*
 * Turns one three-argument call into one of 29 bodies chosen by kind, each receiving the two
 * captured values and then the three call arguments. Most bodies read the arguments as a layout
 * scope or Modifier, a Composer and an Integer change mask. Cases 3, 11, 17 and 25 and the default
 * use other argument types. The two constructors differ only in parameter order, and invoke always
 * reads the captures by field name, so a caller can supply them in either sequence.
 */
package unnamed;

import android.text.Spannable;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.Indication;
import androidx.compose.foundation.IndicationKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.sync.MutexImpl;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.data.EnhancedRelayProfile;
import tools.relay.relaytools.data.FavoriteChat;
import tools.relay.relaytools.data.GroupHome;
import tools.relay.relaytools.data.Kind1111Reply;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.BroadcastStatus;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.BroadcastStatusOverlayKt;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupsScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.NoteThread;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileUiState;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.RelayStatus;
import tools.relay.relaytools.ui.ReplyCompositionDialogKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.components.RelayAdminUiState;
import tools.relay.relaytools.ui.components.RelayStatusCardKt;
import tools.relay.relaytools.ui.components.ShimmerLoadingCardsKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPage;

/**
 * Shared implementation of several three-parameter lambdas, most of them Compose content
 * lambdas; {@code kind} selects the body.
 *
 * The {@code first} and {@code second} fields hold the lambda's two captured values.
 */
public final class ComposeScopeDispatch implements Function3 {

    /**
     * Any value outside 0 to 27, including negative ones, reaches the default branch rather than
     * failing.
     */
    public final int kind;
    /**
     * The captures are untyped so that one class can carry values of many types. Each case casts
     * them, and a mismatch shows up only as a ClassCastException when invoke runs that case.
     */
    public final Object first;
    public final Object second;

    /** Generic two-capture constructor. */
    public ComposeScopeDispatch(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(final Object p1, final Object p2, final Object p3) {
        // Casts happen inside each branch, so a wrong argument type is detected only for the
        // branch actually taken, never at construction.
        switch (kind) {
            case 0:
                // Shows the common pattern: captures in field order, followed by scope, Composer
                // and Integer mask cast from p1, p2 and p3.
                return BookDetailScreenKt.bookTitleHeader((Book) first, (Function0) second, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 1:
                // Unlike most cases, this one passes second before first, so the List capture must
                // sit in second and the Book in first.
                return BookDetailScreenKt.chapterCountTitle((List) second, (Book) first, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 2:
                return BroadcastStatusOverlayKt.renderMainRelayStatusContent((RelayStatus) first, (String) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 3:
                // Passes p2 through uncast and reads p1 as a Throwable and p3 as a
                // CoroutineContext, so this body does not follow the scope, composer and mask
                // pattern.
                return BufferedChannel.a((Function1) first, second, (Throwable) p1, p2, (CoroutineContext) p3);
            case 4:
                return ComposeNoteScreenKt.broadcastCompletedCard((BroadcastStatus) first, (Function0) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 5:
                return ContextMenuUiKt.e((Function1) first, (ContextMenuColors) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 6:
                return GroupChatScreenKt.renderTimeIncrementMenu((Function1) first, (MutableState) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 7:
                return GroupsScreenKt.composeGroupRowContent((Nip29Group) first, (GroupHome) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 8:
                return IndicationKt.b((Indication) first, (InteractionSource) second, (Modifier) p1, (Composer) p2, (Integer) p3);
            case 9:
                return ManagementCommonKt.cellSectionItem((RelayManagementController.Cell) first, (Function0) second, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 10:
                return ManagementRelaySettingsScreenKt.restartOnlySectionItem((RelayManagementController) first, (RelayInformation) second, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 11:
                // Has the same argument shape as case 3, with the captured MutexImpl taken from
                // first and passed again as its first argument.
                return MutexImpl.c((MutexImpl) first, second, (Throwable) p1, p2, (CoroutineContext) p3);
            case 12:
                return NoteDetailScreenKt.RelayManagementActionsCardContent((Function1) first, (NoteDetailViewModel.RelayManagementUiState) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 13:
                return NoteDetailScreenKt.renderThreadItems((List) first, (NoteThread) second, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 14:
                // Both captures have the OnboardingPage type, so swapping them would still compile
                // and cast without error; only their order tells them apart.
                return OnboardingFlowKt.nextButtonLabel((OnboardingPage) first, (OnboardingPage) second, (RowScope) p1, (Composer) p2, (Integer) p3);
            case 15:
                return RelayAdminActionsKt.statusMessageRow((RelayAdminUiState) first, (String) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 16:
                return RelayProfileDashboardKt.relayProfileSectionItem((String) first, (RelayProfileUiState) second, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 17:
                // All three call arguments are cast to String, and neither a Composer nor a mask
                // is read, so callers must pass text in every slot.
                return RelayProfileDashboardKt.updateStateFromInputs((String) first, (MutableState) second, (String) p1, (String) p2, (String) p3);
            case 18:
                return RelaySelectionScreenKt.relaySelectionColumnContent((Function4) first, (MutableState) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 19:
                return RelaySelectionScreenKt.FavoriteChatRow((FavoriteChat) first, (Function1) second, (RowScope) p1, (Composer) p2, (Integer) p3);
            case 20:
                return RelaySettingsScreenKt.relaySettingsItem((RelaySettings) first, (MutableState) second, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 21:
                return RelaySettingsScreenKt.renderAmberSignerSetting((AmberSignerManager) first, (Function1) second, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 22:
                return RelayStatusCardKt.monitorEventsSheetContent((EnhancedRelayProfile) first, (MutableState) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 23:
                return ReplyCompositionDialogKt.contextLabelContent((Kind1111Reply) first, (Kind11Note) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 24:
                return ReplyScreenKt.replyingToContent((RelayNote) first, (UserProfile) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 25:
                // Takes Density and Animatable captures plus a Path, Size and LayoutDirection from
                // the call, with no Composer involved.
                return SearchBarKt.d((Density) first, (Animatable) second, (Path) p1, (Size) p2, (LayoutDirection) p3);
            case 26:
                // Like case 1, this passes second before first: the Function0 comes from second
                // and the Function1 from first.
                return SelectionMagnifierKt.a((Function0) second, (Function1) first, (Modifier) p1, (Composer) p2, (Integer) p3);
            case 27:
                return ShimmerLoadingCardsKt.drawConnectingStatus((String) first, (String) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            default:
                // Also reached by any unlisted kind; it reads p1 as a SpanStyle and p2 and p3 as
                // Integers.
                return SpannableExtensions_androidKt.a((Spannable) first, (Function4) second, (SpanStyle) p1, (Integer) p2, (Integer) p3);
        }
    }

    /** Two-capture constructor taking the captures in reverse order; the flag only distinguishes this overload. */
    public ComposeScopeDispatch(final int kind, final Object second, final boolean marker, final Object first) {
        // For example, new ComposeScopeDispatch(14, pageB, true, pageA) yields first = pageA and
        // second = pageB, so case 14 then receives pageA as its first argument.
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
