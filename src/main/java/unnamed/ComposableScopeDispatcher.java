/*
 * Adapts twenty call targets to the three-argument Function3 interface. The constructor captures
 * one object and an int kind, and invoke casts the target and the three arguments to the types the
 * chosen static helper expects, then returns that helper's result. Most kinds feed a Compose
 * content lambda that takes a layout or item scope (or a Modifier), the Composer and an unboxed
 * int. The rest pass select-clause, text-field, note-thread or Throwable/Unit/CoroutineContext
 * arguments. The caller must pair kind with a target of the matching type, or the cast fails only
 * when invoke runs.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.TextFieldSizeKt;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

import tools.relay.relaytools.data.EnhancedRelayProfile;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.data.NwcConnection;
import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.data.RelayLimitation;
import tools.relay.relaytools.data.ThreadWithReplies;
import tools.relay.relaytools.data.TierAssignment;
import tools.relay.relaytools.data.WotStatus;
import tools.relay.relaytools.service.NwcService;
import tools.relay.relaytools.ui.BroadcastStatusOverlayKt;
import tools.relay.relaytools.ui.GroupsScreenKt;
import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.RelayBroadcastStatus;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.components.InitialLoadingScreenKt;
import tools.relay.relaytools.ui.components.NwcSettingsSectionKt;
import tools.relay.relaytools.ui.components.RelayInformationCardKt;
import tools.relay.relaytools.ui.components.StreamLoadingStatus;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;
import tools.relay.relaytools.ui.components.TechnicalDetailsCardKt;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ComposableScopeDispatcher implements Function3 {
    public final int kind;
    /**
     * Held as Object so one class serves every kind; its real type is fixed only by the kind it is
     * paired with. For example, kind 6 needs a WotStatus and kind 7 a RelayLimitation.
     */
    public final Object target;

    public ComposableScopeDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        int kind = this.kind;
        Object target = this.target;
        // Any kind outside 0 to 18, negatives included, falls to the default and is treated as a
        // thread-detail item. A mistyped kind therefore surfaces as a ClassCastException on
        // ThreadWithReplies instead of being rejected.
        switch (kind) {
            case 0:
                // The Compose-style cases unbox p3 with intValue(), so a null third argument
                // throws NullPointerException before the helper is reached.
                return BroadcastStatusOverlayKt.renderBroadcastRelayContent$lambda$12((RelayBroadcastStatus) target, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1:
                // Kinds 1 and 9 take a SelectInstance and hand p2 and p3 through uncast, which
                // leaves their types to the helper.
                return BufferedChannel.b((BufferedChannel) target, (SelectInstance) p1, p2, p3);
            case 2:
                // Here the three arguments are two Integers and a Boolean, all unboxed, rather
                // than a scope and a Composer.
                return CoreTextFieldSemanticsModifierNode.c((CoreTextFieldSemanticsModifierNode) target, ((Integer) p1).intValue(), ((Integer) p2).intValue(), ((Boolean) p3).booleanValue());
            case 3:
                return GroupsScreenKt.openOrCreateButton$lambda$15((Nip29Group) target, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 4:
                return InitialLoadingScreenKt.streamLoadingIndicator$lambda$10((StreamLoadingStatus) target, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 5:
                return ManagementStatusScreenKt.modularSpiderResultsSection$lambda$84$lambda$83((RelayManagementController.Cell) target, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 6:
                return ManagementStatusScreenKt.managementStatusList$lambda$51$lambda$50((WotStatus) target, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 7:
                return ManagementStatusScreenKt.managementStatusList$lambda$51$lambda$38((RelayLimitation) target, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 8:
                return ManagementUsersTiersScreenKt.personRowContent$lambda$19((TierAssignment) target, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 9:
                return MutexImpl.b((MutexImpl) target, (SelectInstance) p1, p2, p3);
            case 10:
                return NwcSettingsSectionKt.connectionDetailsContent$lambda$3((NwcConnection) target, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 11:
                return RelayInformationCardKt.buildInformationRows$lambda$2((RelayInformation) target, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 12:
                // Kind 12 passes a String, a List and an unboxed Boolean to loadNoteDetailThread
                // together with the captured view model, and that call's return value becomes the
                // result of invoke.
                return RelayProfileDashboardKt.loadNoteDetailThread((NoteDetailViewModel) target, (String) p1, (List) p2, ((Boolean) p3).booleanValue());
            case 13:
                return RelaySettingsScreenKt.nwcServicesSection$lambda$143$lambda$142((NwcService) target, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 14:
                // Kind 14 expects a Throwable, a Unit and a CoroutineContext in that order, with
                // the SemaphoreAndMutexImpl as target.
                return SemaphoreAndMutexImpl.a((SemaphoreAndMutexImpl) target, (Throwable) p1, (Unit) p2, (CoroutineContext) p3);
            case 15:
                return TabbedTopicsViewKt.kind11NoteItem((Kind11Note) target, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 16:
                return TechnicalDetailsCardKt.renderTechnicalDetailsContent$lambda$2((EnhancedRelayProfile) target, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 17:
                // Kinds 17 and 18 receive a Modifier in place of a scope; the Composer and the int
                // still follow in the same positions.
                return TextFieldSelectionManager_androidKt.c((TextFieldSelectionManager) target, (Modifier) p1, (Composer) p2, ((Integer) p3).intValue());
            case 18:
                return TextFieldSizeKt.b((TextStyle) target, (Modifier) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                return ThreadDetailScreenKt.threadContent$lambda$3((ThreadWithReplies) target, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
