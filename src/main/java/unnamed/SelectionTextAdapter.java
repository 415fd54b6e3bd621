/*
 * Serves as one small object for several Compose text callbacks and also carries a set of static
 * throw helpers. A single int variant, fixed at construction, picks which SelectionAdjustment
 * companion function answers adjust and which TextInclusionStrategy companion function answers
 * isIncluded; filter ignores it. The static helpers build a message by appending their arguments
 * in order and then throw. sneakyThrow lets three of them raise checked exceptions from methods
 * that declare no throws clause.
 */
package unnamed;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionLayout;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.core.view.OnReceiveContentViewBehavior;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;

import kotlin.KotlinNothingValueException;

public final class SelectionTextAdapter implements SelectionAdjustment, TextInclusionStrategy, OnReceiveContentViewBehavior, VisualTransformation {
    public final int variant;

    public SelectionTextAdapter(int i) {
        this.variant = i;
    }

    // Helpers below build a message and always throw.
    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    /**
     * The message puts count last: prefix "n=", first "a", second "b" and count 3 give "n=ab3".
     */
    public static void throwIllegalArgumentWithCount(int count, Object first, Object second, String prefix) {
        String message = new StringBuilder(prefix).append(first).append(second).append(count).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentFor(Object value) {
        // A null value throws NullPointerException from toString instead of the
        // IllegalArgumentException.
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwThreadAssertion(Object first, Object second, Object third) {
        // The parts are joined with no separators, so "Thread " followed by "x", "y" and "z" reads
        // "Thread xyz".
        String message = "Thread " + first + second + third;
        throw new AssertionError(message);
    }

    public static void throwIllegalArgumentWithThree(Object first, Object second, Object third, String prefix) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentWithLong(String prefix, long value, Object suffix) {
        String message = new StringBuilder(prefix).append(value).append(suffix).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentWithSuffix(String prefix, Object suffix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(suffix).toString());
    }

    public static void throwIllegalArgumentWithFive(String prefix, Object first, Object second, Object third, Object fourth, Object fifth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).append(fifth).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentFromBuilder(StringBuilder builder, int value) {
        // Appends to the caller's builder, so that builder keeps the extra digits after the throw.
        builder.append(value);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwNothingValue() {
        throw new KotlinNothingValueException();
    }

    public static void throwGeneralSecurity(String message) {
        // Raised through sneakyThrow, so the checked GeneralSecurityException escapes even though
        // this method declares nothing.
        throw sneakyThrow(new GeneralSecurityException(message));
    }

    public static void throwUnsupportedOperation(String prefix, Object suffix) {
        throw new UnsupportedOperationException(new StringBuilder(prefix).append(suffix).toString());
    }

    public static void throwUncheckedIo(String prefix, Object suffix) {
        throw sneakyThrow(new IOException(new StringBuilder(prefix).append(suffix).toString()));
    }

    public static void throwFileNotFound(String prefix, Object suffix) {
        throw sneakyThrow(new FileNotFoundException(new StringBuilder(prefix).append(suffix).toString()));
    }

    /**
     * Unlike throwUncheckedIo, this declares IOException, so callers must handle or declare it.
     */
    public static void throwIo(String prefix, Object suffix) throws IOException {
        String message = new StringBuilder(prefix).append(suffix).toString();
        throw new IOException(message);
    }

    @Override
    public final Selection adjust(SelectionLayout selectionLayout) {
        // Variant 0 maps to Companion.e and 1 to Companion.b. Every other value, including the
        // ones isIncluded uses, falls to Companion.c.
        switch (this.variant) {
            case 0:
                return SelectionAdjustment.Companion.e(selectionLayout);
            case 1:
                return SelectionAdjustment.Companion.b(selectionLayout);
            default:
                return SelectionAdjustment.Companion.c(selectionLayout);
        }
    }

    @Override
    public final TransformedText filter(AnnotatedString annotatedString) {
        // Always delegates to VisualTransformation.Companion.a, whatever the variant.
        return VisualTransformation.Companion.a(annotatedString);
    }

    @Override
    public final boolean isIncluded(Rect rect, Rect rect2) {
        // Variant 4 maps to Companion.c and 5 to Companion.a. Every other value, including 0 and 1
        // used by adjust, falls to Companion.b.
        switch (this.variant) {
            case 4:
                return TextInclusionStrategy.Companion.c(rect, rect2);
            case 5:
                return TextInclusionStrategy.Companion.a(rect, rect2);
            default:
                return TextInclusionStrategy.Companion.b(rect, rect2);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no cast check runs and the original Throwable is
        // thrown unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
