/*
 * Captures a long and passes it, with the single invocation argument, to one of two static Compose
 * text functions picked by kind.
 */
package unnamed;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

// Dispatches to AndroidCursorHandle_androidKt.f or CoreTextFieldKt.a with a captured long value
public final class LongValueFunction1 implements Function1 {
    public final long value;
    public final int kind;

    public LongValueFunction1(long value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Object invoke(@org.jetbrains.annotations.Nullable Object arg) {
        switch (kind) {
            case 0: return AndroidCursorHandle_androidKt.f(value, (CacheDrawScope) arg);
            // Every kind except 0 reaches this branch, which expects a SemanticsPropertyReceiver;
            // kind 0 expects a CacheDrawScope instead.
            default: return CoreTextFieldKt.a(value, (SemanticsPropertyReceiver) arg);
        }
    }
}
