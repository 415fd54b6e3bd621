/*
 * Packs up to four captured values and a mode into a single three-argument composable callback, so
 * many different UI sections can share one class. The constructor stores the values in the fields
 * first through fourth. When Compose later calls invoke with a receiver, a Composer and a
 * changed-flags Integer, the mode picks one target function and casts each field to the type that
 * target expects. The receiver is a layout or item scope for most modes, but a different type for
 * modes 3, 4 and 11. Because the fields are Object, a mismatch between the mode and the stored
 * types only shows up as a ClassCastException at invoke time.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldCursorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayListEntry;
import tools.relay.relaytools.data.SearchSweepStatus;
import tools.relay.relaytools.data.SpiderSettings;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.BroadcastStatus;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.service.TrustedAssertionsService;
import tools.relay.relaytools.service.blossom.AttachState;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.BroadcastPreview;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.attach.AttachmentSheetKt;
import tools.relay.relaytools.ui.components.AmberSignerCardKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.components.RelayAdminUiState;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class DeferredComposable implements Function3 {
    // selects which composable the four captured values are passed to
    public final int mode;
    /**
     * Captured values have no fixed meaning; each branch reads them in its own order, so a field
     * name gives its storage slot, not its argument position.
     */
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object second;

    /**
     * Fixes mode 15, which is handled by the default branch; the arguments reach
     * renderRelayListItemContent in this constructor's parameter order: first, second, fourth,
     * third.
     */
    public DeferredComposable(RelayListEntry first, Function0 second, Function1 fourth, Function1 third) {
        this.mode = 15;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                // The Integer cast on changedArg throws ClassCastException for any other boxed
                // type, and every branch repeats it.
                return AmberSignerCardKt.AmberSignerCardContent((Context) first, (State) second, (AmberSignerManager) third, (Function1) fourth, (ColumnScope) receiver, (Composer) composerArg, (Integer) changedArg);
            case 1:
                return ArticleDetailScreenKt.articleHeaderItem((Article) first, (Function1) fourth, (MutableState) second, (String) third, (LazyItemScope) receiver, (Composer) composerArg, (Integer) changedArg);
            case 2:
                return AttachmentSheetKt.SheetContent((AttachState) first, (Function0) second, (Function0) third, (Function0) fourth, (ColumnScope) receiver, (Composer) composerArg, (Integer) changedArg);
            case 3:
                // Here the receiver is a SaveableStateHolder rather than a layout scope, and the
                // fields are read as first, third, fourth, second, which matches the mode-3
                // constructor below.
                return LazyLayoutKt.a((LazyLayoutPrefetchState) first, (Modifier) third, (LazyLayoutMeasurePolicy) fourth, (State) second, (SaveableStateHolder) receiver, (Composer) composerArg, (Integer) changedArg);
            case 4:
                // The receiver carries the SpiderSettings value being rendered, not a scope.
                return ManagementSpiderScreenKt.SpiderSettingsCell((RelaySettings) first, (RelayManagementController) second, (MutableState) third, (Function1) fourth, (SpiderSettings) receiver, (Composer) composerArg, (Integer) changedArg);
            case 5:
                return PublicationsStreamScreenKt.renderArticleCardBody((Article) first, (RelayImageSettings) second, (Function0) third, (String) fourth, (ColumnScope) receiver, (Composer) composerArg, (Integer) changedArg);
            case 6:
                return RelayAdminActionsKt.RelayAdminCardContent((String) first, (RelayAdminUiState) second, (String) third, (MutableState) fourth, (ColumnScope) receiver, (Composer) composerArg, (Integer) changedArg);
            case 7:
                // Reads the fields as first, fourth, second, third, which is the parameter order
                // of the constructor whose second parameter is a Function1.
                return RelaySettingsScreenKt.renderRelaySettingsLazyList((List) first, (Function1) fourth, (Function1) second, (Function1) third, (LazyItemScope) receiver, (Composer) composerArg, (Integer) changedArg);
            case 8:
                return ReplyScreenKt.BroadcastPreviewSection((SnapshotStateList) first, (BroadcastPreview) second, (MutableState) third, (MutableState) fourth, (ColumnScope) receiver, (Composer) composerArg, (Integer) changedArg);
            case 9:
                return ReplyScreenKt.BroadcastStatusCard((BroadcastStatus) first, (Function0) second, (Function0) third, (Function0) fourth, (ColumnScope) receiver, (Composer) composerArg, (Integer) changedArg);
            case 10:
                return SearchScreenKt.sweepStatusPanel((SearchSweepStatus) first, (Function0) second, (Function0) third, (Function0) fourth, (ColumnScope) receiver, (Composer) composerArg, (Integer) changedArg);
            case 11:
                // The receiver is a Modifier here, so this branch passes a modifier through the
                // same callback shape.
                return TextFieldCursorKt.b((Brush) first, (LegacyTextFieldState) second, (TextFieldValue) third, (OffsetMapping) fourth, (Modifier) receiver, (Composer) composerArg, (Integer) changedArg);
            case 12:
                // All four captured values are raw MutableState holders, so the casts do not check
                // the types of their contents.
                return UserProfileDialogKt.trustedAssertionsSection((MutableState) first, (MutableState) second, (MutableState) third, (MutableState) fourth, (ColumnScope) receiver, (Composer) composerArg, (Integer) changedArg);
            case 13:
                return UserProfileDialogKt.profileServiceItem((UserProfile) first, (Nip51ListsService) second, (String) third, (ProfileService) fourth, (LazyItemScope) receiver, (Composer) composerArg, (Integer) changedArg);
            case 14:
                return UserProfileDialogKt.profileAssertionItem((UserProfile) first, (TrustedAssertionsService) second, (String) third, (String) fourth, (LazyItemScope) receiver, (Composer) composerArg, (Integer) changedArg);
            // Reached by mode 15 and by any other mode outside 0 to 14 given to a general
            // constructor; the casts then fail unless the fields hold a RelayListEntry, a
            // Function0 and two Function1 values.
            default:
                return UserRelayPreferencesScreenKt.renderRelayListItemContent((RelayListEntry) first, (Function0) second, (Function1) fourth, (Function1) third, (ColumnScope) receiver, (Composer) composerArg, (Integer) changedArg);
        }
    }

    /**
     * General form: each argument goes to the field of the same name, so a mode whose target reads
     * first, second, third, fourth in that order can be built directly. The mode is not checked.
     */
    public DeferredComposable(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Stores its second parameter as fourth, so modes 1 and 7, whose targets read first, fourth,
     * second, third, get the values back in this parameter order.
     */
    public DeferredComposable(Object first, Function1 fourth, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes mode 3 and stores the four layout values so that branch 3 hands them to LazyLayoutKt.a
     * in this parameter order.
     */
    public DeferredComposable(LazyLayoutPrefetchState lazyLayoutPrefetchState, Modifier modifier, LazyLayoutMeasurePolicy lazyLayoutMeasurePolicy, State state) {
        this.mode = 3;
        this.first = lazyLayoutPrefetchState;
        this.third = modifier;
        this.fourth = lazyLayoutMeasurePolicy;
        this.second = state;
    }
}
