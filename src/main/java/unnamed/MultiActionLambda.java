/*
 * Packs up to five captured values and a variant number into one single-argument function, so that
 * many unrelated callbacks share a single class. Among them are activity-result registration, text
 * input, lazy list builders, note and search actions, and cursor drawing. invoke casts the
 * captured slots and the incoming argument to the types the selected target expects and returns
 * that target's result. Which slot holds which value depends on the variant, so the constructor
 * used and the variant must agree with the switch arm. A mismatch shows up as ClassCastException
 * only when invoke runs.
 */
package unnamed;

import androidx.activity.compose.ActivityResultLauncherHolder;
import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldCursorKt;
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter;
import androidx.compose.foundation.text.input.internal.CursorAnimationState;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip39ExtIdentities.ExternalIdentitiesEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.AmberSigningHelper;
import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.SearchOptions;
import tools.relay.relaytools.data.SearchSort;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.DashboardScreen;
import tools.relay.relaytools.ui.GroupsScreenKt;
import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.MentionTextFieldKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;
import tools.relay.relaytools.ui.management.RelayManagementHubScreenKt;

public final class MultiActionLambda implements Function1 {
    /**
     * Selects one of seventeen targets: 0 through 15 each have an arm, and 16 or any other value
     * falls to the TextFieldCursorKt default.
     */
    public final int variant;
    /**
     * The five slots are untyped, and their meaning is fixed only by the arm that reads them. For
     * example, first is a List in arms 4 and 15 but a FocusManager in arm 13.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Stores each argument in the slot of the same position, for callers that already hold the
     * values in the order the selected arm reads them.
     */
    public MultiActionLambda(Object first, Object second, Object third, Object fourth, Object fifth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * The String parameter comes second but is stored in third, and the argument in third position
     * goes to second. This matches arms 3, 7, 9 and 12, which each read a String from third.
     * Because this parameter is typed String, a call whose second argument is statically a String
     * resolves to this more specific overload.
     */
    public MultiActionLambda(Object first, String third, Object second, Object fourth, Object fifth, int variant) {
        this.variant = variant;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.variant) {
            case 0:
                // Arms 0 and 8 take a DisposableEffectScope, arms 2, 4, 7 and 15 a LazyListScope,
                // and arms 9 and 12 CreationExtras. The caller must pass that type, or the cast
                // fails.
                return ActivityResultRegistryKt.b((ActivityResultLauncherHolder) this.first, (ActivityResultRegistry) this.second, (String) this.third, (ActivityResultContract) this.fourth, (State) this.fifth, (DisposableEffectScope) argument);
            case 1:
                return AndroidLegacyPlatformTextInputServiceAdapter.a((TextFieldValue) this.first, (AndroidLegacyPlatformTextInputServiceAdapter) this.second, (ImeOptions) this.third, (Function1) this.fourth, (Function1) this.fifth, (LegacyTextInputMethodRequest) argument);
            case 2:
                // The MutableState, SnapshotStateList and MutableIntState slots are snapshot state
                // objects, so the target reads their values as they are when invoke runs, not as
                // they were at construction.
                return ComposeNoteScreenKt.mentionListItems((MutableState) this.first, (SnapshotStateList) this.second, (MutableState) this.third, (MutableIntState) this.fourth, (MutableState) this.fifth, (LazyListScope) argument);
            case 3:
                return ((ExternalIdentitiesEvent.Companion) null).a((ExternalIdentitiesEvent) this.first, (String) this.third, (String) this.second, (String) this.fourth, (Function1) this.fifth, (TagArrayBuilder) argument);
            case 4:
                return GroupsScreenKt.populateGroupItems((List) this.first, (ArrayList) this.second, (ArrayList) this.third, (Map) this.fourth, (Function1) this.fifth, (LazyListScope) argument);
            case 5:
                return MentionTextFieldKt.handleTextChange((Function1) this.first, (Function1) this.second, (MutableIntState) this.third, (MutableState) this.fourth, (MutableState) this.fifth, (TextFieldValue) argument);
            case 6:
                return MentionTextFieldKt.onMentionSelected((Function1) this.first, (TextFieldValue) this.second, (List) this.third, (MutableIntState) this.fourth, (MutableState) this.fifth, (UserProfile) argument);
            case 7:
                return RelayManagementHubScreenKt.buildHubItems((List) this.first, (String) this.third, (RelayInformation) this.second, (RelaySettings) this.fourth, (Function1) this.fifth, (LazyListScope) argument);
            case 8:
                return RelayProfileDashboardKt.bindSignerLifecycle((LifecycleOwner) this.first, (AmberSigningHelper) this.second, (RelayProfileViewModel) this.third, (AmberSignerManager) this.fourth, (CoroutineScope) this.fifth, (DisposableEffectScope) argument);
            case 9:
                // Arms 9 and 12 read the same slots, except that second holds a
                // DashboardScreen.NoteDetail here and a DashboardScreen.Reply in arm 12. A value
                // built for one of these arms therefore throws ClassCastException in the other.
                return RelayProfileDashboardKt.createDetailNoteViewModel((RelayProfileViewModel) this.first, (String) this.third, (DashboardScreen.NoteDetail) this.second, (AmberSignerManager) this.fourth, (AmberSigningHelper) this.fifth, (CreationExtras) argument);
            case 10:
                return RelayProfileDashboardKt.onNoteDetailAction((NoteDetailViewModel) this.first, (SnapshotStateMap) this.second, (DashboardScreen.NoteDetail) this.third, (SnapshotStateList) this.fourth, (MutableState) this.fifth, (RelayNote) argument);
            case 11:
                // Arm 11 reads fifth before third and fourth. The dedicated constructor below
                // stores firstState in fifth and secondState in fourth, so firstState reaches the
                // target's third parameter and secondState its fifth.
                return RelayProfileDashboardKt.findNoteRelayInfo((NoteDetailViewModel) this.first, (SnapshotStateMap) this.second, (State) this.fifth, (DashboardScreen.NoteDetail) this.third, (State) this.fourth, (String) argument);
            case 12:
                return RelayProfileDashboardKt.createReplyNoteViewModel((RelayProfileViewModel) this.first, (String) this.third, (DashboardScreen.Reply) this.second, (AmberSignerManager) this.fourth, (AmberSigningHelper) this.fifth, (CreationExtras) argument);
            case 13:
                // Arms 13 and 14 both take a SearchOptions, but in different slots (third here,
                // first in arm 14), and they take different arguments: a String here and a
                // SearchSort in arm 14.
                return SearchScreenKt.onSearchAction((FocusManager) this.first, (Function3) this.second, (SearchOptions) this.third, (MutableState) this.fourth, (MutableState) this.fifth, (String) argument);
            case 14:
                return SearchScreenKt.applySearchSort((SearchOptions) this.first, (Function1) this.second, (String) this.third, (Function3) this.fourth, (MutableState) this.fifth, (SearchSort) argument);
            case 15:
                return TabbedTopicsViewKt.groupedTopicsItems((List) this.first, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, (State) this.fifth, (LazyListScope) argument);
            default:
                return TextFieldCursorKt.a((CursorAnimationState) this.first, (OffsetMapping) this.second, (TextFieldValue) this.third, (LegacyTextFieldState) this.fourth, (Brush) this.fifth, (ContentDrawScope) argument);
        }
    }

    /**
     * Fixes variant 11 and takes the arm-11 values in the order the target expects them, so
     * callers need not know the slot layout.
     */
    public MultiActionLambda(NoteDetailViewModel noteDetailViewModel, SnapshotStateMap snapshotStateMap, State firstState, DashboardScreen.NoteDetail noteDetail, State secondState) {
        this.variant = 11;
        this.first = noteDetailViewModel;
        this.second = snapshotStateMap;
        this.fifth = firstState;
        this.third = noteDetail;
        this.fourth = secondState;
    }
}
