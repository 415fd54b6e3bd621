/*
 * Defers a call to one of three composables that run inside a layout scope until the scope, the
 * Composer and the changed value are supplied through invoke(). Each constructor fixes the
 * selector and places its thirteen arguments into generic slots plus the String label. invoke()
 * casts each slot back to the type that constructor stored. The slot order does not follow
 * parameter order, so any change to a constructor's assignments needs the same change in its case
 * of invoke().
 */
package unnamed;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.data.UserRelayList;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.ComposeNoteUiState;
import tools.relay.relaytools.ui.attach.AttachmentController;
import tools.relay.relaytools.ui.components.NotificationCardKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.components.RelayAdminController;

public final class ComposeCallWrapper implements Function3 {
    // Selects which composable invoke() forwards to.
    public final int $arity;
    /**
     * arg1 holds the RelayNote for selectors 0 and 1 but the UserRelayList for selector 2. The
     * meaning of each numbered slot depends on which constructor ran.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final Object arg7;
    public final Object arg8;
    public final Object arg9;
    public final Object arg10;
    public final Object arg11;
    /**
     * label is the only slot typed as String and reaches every target without a cast. All other
     * text values travel in Object slots and are cast back.
     */
    public final String label;
    public final Object arg13;

    /**
     * For selector 1 the slots follow parameter order from arg1 to arg11, with label kept apart
     * and the last callback in arg13.
     */
    public ComposeCallWrapper(String label, RelayNote relayNote, Function1 onAction, Function1 onSecondAction, Map map, RelayImageSettings relayImageSettings, RelayInfoService relayInfoService, String text, Function1 onThirdAction, Function1 onFourthAction, Function1 onFifthAction, UserProfile userProfile, Function1 onSixthAction) {
        this.$arity = 1;
        this.label = label;
        this.arg1 = relayNote;
        this.arg2 = onAction;
        this.arg3 = onSecondAction;
        this.arg4 = map;
        this.arg5 = relayImageSettings;
        this.arg6 = relayInfoService;
        this.arg7 = text;
        this.arg8 = onThirdAction;
        this.arg9 = onFourthAction;
        this.arg10 = onFifthAction;
        this.arg11 = userProfile;
        this.arg13 = onSixthAction;
    }

    /**
     * Selector 2 breaks numeric order: the MutableState goes to arg6 and the UserRelayList to
     * arg1. The default branch of invoke() reads them back in this constructor's parameter order.
     */
    public ComposeCallWrapper(MutableState state, String label, String text, Integer number, String secondText, UserRelayList userRelayList, Function1 onAction, Function1 onSecondAction, Long value, RelayAdminController relayAdminController, String thirdText, String fourthText, String fifthText) {
        this.$arity = 2;
        this.arg6 = state;
        this.label = label;
        this.arg2 = text;
        this.arg3 = number;
        this.arg4 = secondText;
        this.arg1 = userRelayList;
        this.arg5 = onAction;
        this.arg7 = onSecondAction;
        this.arg8 = value;
        this.arg9 = relayAdminController;
        this.arg10 = thirdText;
        this.arg11 = fourthText;
        this.arg13 = fifthText;
    }

    /**
     * For selector 0 the launchers take arg10 and arg11, while thirdState and fourthState take
     * arg8 and arg9. The SnapshotStateList goes to arg13, and case 0 depends on exactly this
     * mapping.
     */
    public ComposeCallWrapper(AttachmentController attachmentController, ComposeNoteUiState composeNoteUiState, SoftwareKeyboardController softwareKeyboardController, RelayNote relayNote, String label, Function4 callback, MutableState state, MutableState secondState, ManagedActivityResultLauncher launcher, ManagedActivityResultLauncher secondLauncher, MutableState thirdState, SnapshotStateList snapshotStateList, MutableState fourthState) {
        this.$arity = 0;
        this.arg2 = attachmentController;
        this.arg3 = composeNoteUiState;
        this.arg4 = softwareKeyboardController;
        this.arg1 = relayNote;
        this.label = label;
        this.arg5 = callback;
        this.arg6 = state;
        this.arg7 = secondState;
        this.arg10 = launcher;
        this.arg11 = secondLauncher;
        this.arg8 = thirdState;
        this.arg13 = snapshotStateList;
        this.arg9 = fourthState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object $receiver, Object p1, Object $changed) {
        // The first argument is the scope the content runs in: a RowScope for selector 0 and a
        // ColumnScope for the others. A mismatched scope throws ClassCastException on the cast.
        switch (this.$arity) {
            case 0:
                return ComposeNoteScreenKt.access$composeActionRow((AttachmentController) this.arg2, (ComposeNoteUiState) this.arg3, (SoftwareKeyboardController) this.arg4, (RelayNote) this.arg1, this.label, (Function4) this.arg5, (MutableState) this.arg6, (MutableState) this.arg7, (ManagedActivityResultLauncher) this.arg10, (ManagedActivityResultLauncher) this.arg11, (MutableState) this.arg8, (SnapshotStateList) this.arg13, (MutableState) this.arg9, (RowScope) $receiver, (Composer) p1, (Integer) $changed);
            case 1:
                return NotificationCardKt.showReactionNotificationCard(this.label, (RelayNote) this.arg1, (Function1) this.arg2, (Function1) this.arg3, (Map) this.arg4, (RelayImageSettings) this.arg5, (RelayInfoService) this.arg6, (String) this.arg7, (Function1) this.arg8, (Function1) this.arg9, (Function1) this.arg10, (UserProfile) this.arg11, (Function1) this.arg13, (ColumnScope) $receiver, (Composer) p1, (Integer) $changed);
            default:
                // Only the constructor that takes a MutableState first reaches this branch,
                // because the other two fix the selector at 0 and 1.
                return RelayAdminActionsKt.access$RelayAdminSectionContent((MutableState) this.arg6, this.label, (String) this.arg2, (Integer) this.arg3, (String) this.arg4, (UserRelayList) this.arg1, (Function1) this.arg5, (Function1) this.arg7, (Long) this.arg8, (RelayAdminController) this.arg9, (String) this.arg10, (String) this.arg11, (String) this.arg13, (ColumnScope) $receiver, (Composer) p1, (Integer) $changed);
        }
    }
}
