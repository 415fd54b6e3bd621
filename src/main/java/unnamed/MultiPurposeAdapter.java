/*
 * Implements several unrelated single-method interfaces in one class. The kind chosen at
 * construction affects only the double mapping and the listener event; the primitive constructor,
 * cancellation and alignment ignore it. The static helpers each build a message and throw, so a
 * caller can end a branch with one call, and none of them returns normally.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.CancellationHandle;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.internal.ChunkedAesCmacImpl;

import java.io.EOFException;
import java.security.GeneralSecurityException;
import java.util.ConcurrentModificationException;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.serialization.cbor.internal.CborDecodingException;

/**
 * Adapter for several single-method interfaces, dispatching on {@code kind},
 * plus shared helpers that throw the common exceptions.
 */
public final class MultiPurposeAdapter implements
        PrimitiveConstructor.PrimitiveConstructionFunction,
        ParametersSerializer.ParametersSerializationFunction,
        ParametersParser.ParametersParsingFunction,
        KeySerializer.KeySerializationFunction,
        Arrangement.SpacingAlignmentCalculator,
        ListenerSet.Event,
        CacheKeyFactory,
        CancellationHandle,
        DoubleFunction {

    /**
     * In the double mapping 28 is special, and in the listener event 11 to 14 are; every other
     * value takes each method's default branch.
     */
    public final int kind;

    public MultiPurposeAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Whatever the kind, this builds a chunked AES-CMAC implementation; a key of any other type
     * fails the cast with ClassCastException.
     */
    @Override
    public Object constructPrimitive(Key key) {
        return new ChunkedAesCmacImpl((AesCmacKey) key);
    }

    @Override
    public double invoke(double v) {
        return switch (kind) {
            case 28 -> ColorSpaces.a(v);
            default -> ColorSpaces.e(v);
        };
    }

    @Override
    public void cancel() {
        CancellationHandle.Companion.a();
    }

    /**
     * Kinds 11 to 14 each fire one AudioOutput.Listener callback. Any other kind expects a
     * SinkProviderListener and passes its sink field on, so the object's type must match the kind
     * or the cast throws.
     */
    @Override
    public void invoke(Object o) {
        switch (kind) {
            case 11 -> ((AudioOutput.Listener) o).onUnderrun();
            case 12 -> ((AudioOutput.Listener) o).onReleased();
            case 13 -> ((AudioOutput.Listener) o).onOffloadDataRequest();
            case 14 -> ((AudioOutput.Listener) o).onOffloadPresentationEnded();
            default -> DefaultAudioSink.a(((SinkProviderListener) o).sink);
        }
    }

    @Override
    public int align(int i, LayoutDirection layoutDirection) {
        return Arrangement.b(i, layoutDirection);
    }

    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The size only sets the builder's starting capacity and never appears in the text: msg
     * "Index: " with index 5 yields "Index: 5".
     */
    public static void throwIndexOutOfBounds(int size, int index, Object msg) {
        throw new IndexOutOfBoundsException(new StringBuilder(size).append(msg).append(index).toString());
    }

    public static void throwCborUnexpectedValue(int actual, Object readValue, Object expectedExample) {
        // The limit 28 is fixed in the text and actual is reported as given, so the range check
        // belongs to the caller.
        String s = "Unexpected value encoding when reading " + readValue + ". Expected addition info value < 28, got " + actual + " (decoded from " + expectedExample + ")";
        throw new CborDecodingException(s);
    }

    public static void throwIllegalState(Object details) {
        // A null details argument raises NullPointerException from toString instead of the
        // IllegalStateException.
        throw new IllegalStateException(details.toString());
    }

    public static void throwGeneralSecurity(Object value, String prefix, Object suffix) throws GeneralSecurityException {
        throw new GeneralSecurityException(new StringBuilder(prefix).append(value).append(suffix).toString());
    }

    public static void throwIndexOutOfBoundsMessage(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwAssertionError(String prefix, Object msg) {
        throw new AssertionError(new StringBuilder(prefix).append(msg).toString());
    }

    public static void throwIllegalArgumentWithCause(String prefix, Object name, Object message, Throwable cause) {
        // With prefix "Bad ", name "alg" and message "unknown", the text is "Bad alg: unknown",
        // and the cause is kept on the exception.
        String s = new StringBuilder(prefix).append(name).append((Object) ": ").append(message).toString();
        throw new IllegalArgumentException(s, cause);
    }

    /**
     * Expects the caller to have opened a parenthesis in the builder. The suffix and the closing
     * parenthesis are appended first, so the caller's builder is changed even though the call
     * throws.
     */
    public static void throwCborDecodingFromBuilder(StringBuilder builder, Object suffix) {
        builder.append(suffix);
        builder.append(')');
        String message = builder.toString();
        throw new CborDecodingException(message);
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwUnsupportedMessage(String msg) {
        throw new UnsupportedOperationException(msg);
    }

    public static void throwIllegalArgumentMessage(String prefix, Object msg) {
        String s = new StringBuilder(prefix).append(msg).toString();
        throw new IllegalArgumentException(s);
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwIllegalArgument(Object id, String prefix, Object suffix) {
        String message = new StringBuilder(prefix).append(id).append(suffix).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwRuntime(String msg, Object e) {
        throw new RuntimeException(new StringBuilder(msg).append(e).toString());
    }

    /**
     * Throws a checked EOFException from a method that declares none. It is caught at once and
     * rethrown through sneakyThrow, so callers receive the EOFException itself and not a wrapper.
     */
    public static void throwEofUnchecked() {
        try {
            throw new EOFException();
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased and never checked at run time, and the call site infers an
        // unchecked T, so no throws clause is needed. The return type only lets callers write
        // throw before the call.
        throw (T) throwable;
    }
}
