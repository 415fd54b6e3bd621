/*
 * Bundles seven single-method interfaces into one class, so an instance can serve as any of them.
 * Only evaluate reads the index; every other interface method ignores it. The static helpers each
 * assemble a message from their arguments and throw, letting a call site replace inline exception
 * construction with one call.
 */
package unnamed;

import androidx.compose.runtime.ShouldPauseCallback;
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;

import com.fasterxml.jackson.databind.RuntimeJsonMappingException;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;
import com.bririria.quartz.lightning.LnInvoiceUtil;
import com.bririria.quartz.nip01Core.relay.commands.toClient.Message;
import com.bririria.quartz.nip01Core.relay.commands.toClient.MessageDecoder;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;

import kotlinx.serialization.UnknownFieldException;

// Small single-method interface adapters, plus static helpers that build a message and throw.
public final class ThrowingAdapter implements ListenerSet.Event, PrimitiveConstructor.PrimitiveConstructionFunction, Id3Decoder.FramePredicate, ShouldPauseCallback, Consumer, LoudnessCodecController.LoudnessParameterUpdateListener, MessageDecoder {
    /**
     * Only consulted by evaluate, where 7 selects the Id3Decoder predicate and every other value
     * the Mp3Extractor one.
     */
    public final int index;

    public ThrowingAdapter(int index) {
        this.index = index;
    }

    @Override // androidx.compose.runtime.ShouldPauseCallback
    public boolean shouldPause() {
        return LayoutNodeSubcompositionsState.a();
    }

    /**
     * Shuts down the ExecutorService passed in; any other argument type throws ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        ((ExecutorService) obj).shutdown();
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        switch (this.index) {
            case 7:
                return Id3Decoder.a(i, i2, i3, i4, i5);
            default:
                return Mp3Extractor.c(i, i2, i3, i4, i5);
        }
    }

    /**
     * As a listener-set event, calls onRenderedFirstFrame on each Player.Listener it is given.
     */
    @Override
    public void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    /**
     * The cast requires an HmacKey; other Key subtypes throw ClassCastException before any
     * ChunkedHmacImpl is built.
     */
    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public Object constructPrimitive(Key key) {
        return new ChunkedHmacImpl((HmacKey) key);
    }

    @Override // com.bririria.quartz.nip01Core.relay.commands.toClient.MessageDecoder
    public Message decode(String str) {
        return MessageDecoder.Companion.a(str);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // T is inferred as RuntimeException at each call site and erased at runtime, so the cast
        // does nothing and the original checked exception propagates unchanged. The declared
        // return type lets callers write throw in front of the call.
        throw (T) th;
    }

    public static void throwClassCastError() {
        throw new ClassCastException();
    }

    public static void throwUnknownField(int i) {
        throw new UnknownFieldException(i);
    }

    public static void throwAddressFormat(int i, int i2) throws LnInvoiceUtil.AddressFormatException {
        // The character and position are formatted directly; for example, i = 65 and i2 = 3 give
        // "Invalid character: A, pos: 3".
        throw new LnInvoiceUtil.AddressFormatException("Invalid character: " + ((char) i) + ", pos: " + i2);
    }

    public static void throwIllegalStateWithParts(int i, Object obj, Object obj2, String str) {
        // Builds str followed by i, obj and obj2 with no separators. For example, str "bad ", i =
        // 2, obj null and obj2 "x" give "bad 2nullx".
        throw new IllegalStateException(new StringBuilder(str).append(i).append(obj).append(obj2).toString());
    }

    public static void throwIllegalArgumentChar(int i, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append((char) i).toString());
    }

    public static void throwIoExceptionWithParts(Object obj, Object obj2) {
        try {
            // The empty-string prefix forces string concatenation, so null parts appear as the
            // text null.
            throw new IOException("" + obj + obj2);
        } catch (Throwable th) {
            // Catches the IOException it just threw and rethrows it through the unchecked helper,
            // so this method needs no throws clause.
            throw rethrowUnchecked(th);
        }
    }

    public static void throwReflectionErrorWithParts(Object obj, Object obj2, Object obj3, String str) {
        // A closing parenthesis is always appended after the three parts.
        throw new KotlinReflectionInternalError(new StringBuilder(str).append(obj).append(obj2).append(obj3).append(')').toString());
    }

    public static void throwIllegalStateWithValue(Object obj, String str, Object obj2) {
        // The parameters come in obj, str, obj2 order, but the message puts str first, then obj,
        // then obj2.
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIoExceptionMessage(String str) {
        try {
            throw new IOException(str);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void throwIllegalStateMessage(String str, Object obj) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalArgumentFormatted(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString());
    }

    public static void throwIllegalArgumentFormat(String str, Object[] objArr) {
        // A pattern that does not fit the arguments makes String.format throw
        // IllegalFormatException, itself an IllegalArgumentException, so callers see the same base
        // type either way.
        throw new IllegalArgumentException(String.format(str, objArr));
    }

    public static void throwJsonMappingException(StringBuilder sb, Object obj) {
        // Mutates the caller's builder before throwing, so the appended value stays in it if the
        // exception is caught.
        sb.append(obj);
        throw new RuntimeJsonMappingException(sb.toString());
    }

    public static void throwIllegalArgumentBuilder(StringBuilder sb, Object obj, Object obj2) {
        // As with the JSON helper, the caller's builder keeps both appended values after the
        // throw.
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static void throwRuntimeWrapper(Throwable th) {
        // Wraps the cause so checked throwables can leave without a throws clause; the original
        // stays reachable through getCause.
        throw new RuntimeException(th);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwIoExceptionIndexed(int i, String str) {
        try {
            // The message is the prefix followed by the decimal index; for example, str "frame "
            // and i = 4 give "frame 4".
            throw new IOException(new StringBuilder(str).append(i).toString());
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void throwReflectionErrorMessage(String str, Object obj) {
        throw new KotlinReflectionInternalError(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalStateBuilder(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString().toString());
    }

    public static void throwIllegalArgumentIndexed(int i, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(i).toString());
    }

    public static void throwReflectionErrorBuilder(String str, Object obj) {
        throw new KotlinReflectionInternalError(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalStateWithMessage(String str, Object obj) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString().toString());
    }
}
