/*
 * Holds captured values for one of two one-argument functions: a text field callback that receives
 * LayoutCoordinates, and the users and tiers list content that receives a LazyListScope. Each
 * constructor sets kind and fills the shared slots in its parameter order. invoke casts the slots
 * back and appends the single argument as the last parameter of the target call.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ScopedContentLambda implements Function1 {
    public final int kind;
    public final Object capture1;
    /**
     * flag is kept as a primitive outside the Object slots. It is passed first for kind 1 but
     * second for kind 0, matching its position in each constructor.
     */
    public final boolean flag;
    public final Object capture2;
    public final Object capture3;
    public final Object capture4;
    public final Object capture5;

    /**
     * Kind 0 constructor. The text field state, flag, window info, selection manager, value and
     * offset mapping are forwarded in this order.
     */
    public ScopedContentLambda(LegacyTextFieldState state, boolean flag, WindowInfo windowInfo,
            TextFieldSelectionManager manager, TextFieldValue value, OffsetMapping mapping) {
        kind = 0;
        this.capture1 = state;
        this.flag = flag;
        this.capture2 = windowInfo;
        this.capture3 = manager;
        this.capture4 = value;
        this.capture5 = mapping;
    }

    /**
     * Kind 1 constructor. capture1 holds the Cell and capture2 the controller, and both are later
     * read back with those exact types.
     */
    public ScopedContentLambda(boolean flag, RelayManagementController.Cell cell,
            RelayManagementController controller, Function1 function, Map map, Function1 function1) {
        kind = 1;
        this.flag = flag;
        this.capture1 = cell;
        this.capture2 = controller;
        this.capture3 = function;
        this.capture4 = map;
        this.capture5 = function1;
    }

    @Override
    public final Object invoke(Object argument) {
        // Only kind 0 reaches the text field branch; every other value uses the list content
        // branch, which casts argument to LazyListScope. The caller of invoke must therefore
        // supply the argument type that matches the kind the instance holds.
        switch (kind) {
            case 0:
                return CoreTextFieldKt.f((LegacyTextFieldState) capture1, flag, (WindowInfo) capture2,
                        (TextFieldSelectionManager) capture3, (TextFieldValue) capture4, (OffsetMapping) capture5,
                        (LayoutCoordinates) argument);
            default:
                return ManagementUsersTiersScreenKt.usersTiersListContent(flag,
                        (RelayManagementController.Cell) capture1, (RelayManagementController) capture2,
                        (Function1) capture3, (Map) capture4, (Function1) capture5, (LazyListScope) argument);
        }
    }
}
