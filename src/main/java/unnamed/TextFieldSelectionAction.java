/*
 * Runs one of eight no-argument actions on a text field selection manager, chosen by an integer
 * code fixed at construction, and returns the target's result. Codes 0 to 4 call functions from
 * the common selection manager file, and codes 5 and up call the Android-specific file.
 */
package unnamed;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;

import kotlin.jvm.functions.Function0;

public final class TextFieldSelectionAction implements Function0 {
    public final int kind;
    public final TextFieldSelectionManager manager;

    public TextFieldSelectionAction(TextFieldSelectionManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        TextFieldSelectionManager textFieldSelectionManager = this.manager;
        // For example, code 6 maps to TextFieldSelectionManager_androidKt.e. Code 7 and any code
        // outside 0 to 6 fall to the default.
        switch (kind) {
            case 0:
                return TextFieldSelectionManagerKt.f(textFieldSelectionManager);
            case 1:
                return TextFieldSelectionManagerKt.a(textFieldSelectionManager);
            case 2:
                return TextFieldSelectionManagerKt.e(textFieldSelectionManager);
            case 3:
                return TextFieldSelectionManagerKt.d(textFieldSelectionManager);
            case 4:
                return TextFieldSelectionManagerKt.b(textFieldSelectionManager);
            case 5:
                return TextFieldSelectionManager_androidKt.h(textFieldSelectionManager);
            case 6:
                return TextFieldSelectionManager_androidKt.e(textFieldSelectionManager);
            default:
                return TextFieldSelectionManager_androidKt.b(textFieldSelectionManager);
        }
    }
}
