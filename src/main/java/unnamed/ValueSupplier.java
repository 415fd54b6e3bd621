/*
 * Defers one of two calls, each driven by a boolean, behind a no-argument Function0. Each
 * constructor fixes classId from its own parameter types.
 */
package unnamed;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter;
import androidx.compose.material3.CheckboxKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueSupplier implements Function0 {
    // Selects which call invoke makes.
    public final int classId;
    public final Object target;
    public final boolean flag;

    /**
     * Sets classId 0 and keeps the Function1 as target for the checkbox call, which receives the
     * function before the flag.
     */
    public ValueSupplier(Function1 function1, boolean flag) {
        this.classId = 0;
        this.target = function1;
        this.flag = flag;
    }

    /**
     * Sets classId 1 and keeps the text input adapter as target. The flag comes first here, in the
     * same order invoke passes the two values.
     */
    public ValueSupplier(boolean flag, LegacyPlatformTextInputServiceAdapter legacyPlatformTextInputServiceAdapter) {
        this.classId = 1;
        this.flag = flag;
        this.target = legacyPlatformTextInputServiceAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only the constructors set classId, so it is always 0 or 1, and the default branch
        // handles the adapter case.
        switch (this.classId) {
            case 0:
                return CheckboxKt.a((Function1) this.target, this.flag);
            default:
                return CoreTextFieldKt.o(this.flag, (LegacyPlatformTextInputServiceAdapter) this.target);
        }
    }
}
