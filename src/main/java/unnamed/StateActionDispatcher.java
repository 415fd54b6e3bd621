/*
 * Binds one MutableState to a handler chosen by mode, so that a single-argument callback passes
 * that state together with each incoming argument. The argument is cast to the type the chosen
 * handler expects: String for text changes, Boolean unboxed for flags, Integer for indices, or a
 * layout, size, text or function value. The handler receives the same state object the caller
 * supplied at construction.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.IntSize;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.components.CreateGroupDialogKt;
import tools.relay.relaytools.ui.components.GroupJoinDialogKt;
import tools.relay.relaytools.ui.components.ImageViewerKt;
import tools.relay.relaytools.ui.components.text.ClickableTextKt;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;

public final class StateActionDispatcher implements Function1 {
    public final MutableState state;
    /**
     * Values 0 to 28 select specific handlers, and 29 or any other value reaches the last text
     * handler of ManagementIpScreenKt.
     */
    public final int mode;

    public StateActionDispatcher(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.mode) {
            // Modes 0 and 2 both expect LayoutCoordinates but go to different context menu
            // providers.
            case 0:
                return AndroidTextContextMenuToolbarProvider_androidKt.d(this.state, (LayoutCoordinates) input);
            case 1:
                return ArticleDetailScreenKt.onArticleTextChange(this.state, (String) input);
            case 2:
                return BasicTextContextMenuProviderKt.b(this.state, (LayoutCoordinates) input);
            case 3:
                // Modes 3 and 4 both go to BasicTextKt, one with a text substitution value and the
                // other with a List.
                return BasicTextKt.h(this.state, (TextAnnotatedStringNode.TextSubstitutionValue) input);
            case 4:
                return BasicTextKt.a(this.state, (List) input);
            case 5:
                // The boxed Integer is passed as is without unboxing, so a null reaches the
                // handler without failing here; modes 5 and 25 work this way.
                return BookDetailScreenKt.onBookIndexChange(this.state, (Integer) input);
            case 6:
                return ClickableTextKt.onTextLayout(this.state, (TextLayoutResult) input);
            case 7:
                return ClickableTextKt.onClickableTextChange(this.state, (String) input);
            case 8:
                // Boolean inputs are unboxed before the call, so a null input throws
                // NullPointerException here; this applies to modes 8, 12, 13 and 19.
                return ComposeNoteScreenKt.onComposeFlagChange(this.state, ((Boolean) input).booleanValue());
            case 9:
                // Mode 9 takes a TextFieldValue rather than a String, unlike the other text-change
                // modes.
                return ComposeNoteScreenKt.onNoteValueChange(this.state, (TextFieldValue) input);
            case 10:
                return CreateGroupDialogKt.onFirstGroupTextChange(this.state, (String) input);
            case 11:
                return CreateGroupDialogKt.onSecondGroupTextChange(this.state, (String) input);
            case 12:
                return CreateGroupDialogKt.onFirstGroupFlagChange(this.state, ((Boolean) input).booleanValue());
            case 13:
                return CreateGroupDialogKt.onSecondGroupFlagChange(this.state, ((Boolean) input).booleanValue());
            case 14:
                return CreateGroupDialogKt.onThirdGroupTextChange(this.state, (String) input);
            case 15:
                return GroupInfoSheetKt.onFirstInfoTextChange(this.state, (String) input);
            case 16:
                return GroupInfoSheetKt.onSecondInfoTextChange(this.state, (String) input);
            case 17:
                return GroupJoinDialogKt.onFirstJoinTextChange(this.state, (String) input);
            case 18:
                return GroupJoinDialogKt.onSecondJoinTextChange(this.state, (String) input);
            case 19:
                return ImageViewerKt.onViewerFlagChange(this.state, ((Boolean) input).booleanValue());
            case 20:
                return ImageViewerKt.onViewerSizeChange(this.state, (IntSize) input);
            case 21:
                // Modes 21 and 22 receive a Function0 and pass it to MainActivityKt together with
                // the state.
                return MainActivityKt.setFirstPendingAction(this.state, (Function0) input);
            case 22:
                return MainActivityKt.setSecondPendingAction(this.state, (Function0) input);
            case 23:
                return ManagementChatScreenKt.onFirstChatTextChange(this.state, (String) input);
            case 24:
                return ManagementChatScreenKt.onSecondChatTextChange(this.state, (String) input);
            case 25:
                return ManagementChatScreenKt.onChatIndexChange(this.state, (Integer) input);
            case 26:
                return ManagementCommonKt.onCommonTextChange(this.state, (String) input);
            case 27:
                return ManagementIpScreenKt.onFirstIpTextChange(this.state, (String) input);
            case 28:
                return ManagementIpScreenKt.onSecondIpTextChange(this.state, (String) input);
            default:
                // Mode 29 and any out-of-range mode land here, so an unexpected mode still runs a
                // String handler and fails only if the input is not a String.
                return ManagementIpScreenKt.onThirdIpTextChange(this.state, (String) input);
        }
    }
}
