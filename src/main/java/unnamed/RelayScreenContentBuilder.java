/*
 * Captures settings-screen or text-field arguments and, when invoked with one argument, passes
 * them along with that argument to one of three functions. Modes 0 and 1 take a LazyListScope and
 * call chatSettingsItems or relaySettingsItems, while mode 2 takes an Offset and calls a. Each
 * constructor fixes its mode, and invoke() casts the Object fields back.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldPointerModifier_commonKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.input.OffsetMapping;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class RelayScreenContentBuilder implements Function1 {
    // selects which target function invoke() forwards to
    public final int mode;
    public final Object subject;
    public final Object handler;
    public final boolean secondFlag;
    public final boolean firstFlag;
    public final Object auxiliary;
    public final Object config;

    /**
     * Modes 0 and 1 share the same parameter shape except the second parameter, a Function1 here
     * and a RelayInformation below, which is what picks the overload.
     */
    public RelayScreenContentBuilder(Function1 handler, Function1 auxiliary, RelaySettings config, RelayManagementController subject, boolean firstFlag, boolean secondFlag) {
        this.mode = 0;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.subject = subject;
        this.handler = handler;
        this.config = config;
        this.auxiliary = auxiliary;
    }

    /**
     * Here the handler goes last in the forwarded call, whereas mode 0 passes it right after the
     * controller.
     */
    public RelayScreenContentBuilder(Function1 handler, RelayInformation auxiliary, RelaySettings config, RelayManagementController subject, boolean firstFlag, boolean secondFlag) {
        this.mode = 1;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.subject = subject;
        this.config = config;
        this.auxiliary = auxiliary;
        this.handler = handler;
    }

    /**
     * Reuses the fields for text-field values: subject holds the text field state, handler the
     * FocusRequester, auxiliary the selection manager and config the offset mapping.
     */
    public RelayScreenContentBuilder(LegacyTextFieldState subject, FocusRequester handler, boolean firstFlag, boolean secondFlag, TextFieldSelectionManager auxiliary, OffsetMapping config) {
        this.mode = 2;
        this.subject = subject;
        this.handler = handler;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.auxiliary = auxiliary;
        this.config = config;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Both flags are passed first in modes 0 and 1 but third and fourth in mode 2, and any
        // mode above 1 takes the default branch.
        switch (this.mode) {
            case 0:
                return ManagementChatScreenKt.chatSettingsItems(this.firstFlag, this.secondFlag, (RelayManagementController) this.subject, (Function1) this.handler, (RelaySettings) this.config, (Function1) this.auxiliary, (LazyListScope) obj);
            case 1:
                return ManagementRelaySettingsScreenKt.relaySettingsItems(this.firstFlag, this.secondFlag, (RelayManagementController) this.subject, (RelaySettings) this.config, (RelayInformation) this.auxiliary, (Function1) this.handler, (LazyListScope) obj);
            default:
                return TextFieldPointerModifier_commonKt.a((LegacyTextFieldState) this.subject, (FocusRequester) this.handler, this.firstFlag, this.secondFlag, (TextFieldSelectionManager) this.auxiliary, (OffsetMapping) this.config, (Offset) obj);
        }
    }
}
