/*
 * Serves as one small object for many single-method library interfaces, such as colour-space
 * transfer functions, easing curves, DRM event dispatch, extractor constructor lookup, surface
 * processor creation and DRM session release. Most of these methods switch on the kind given at
 * construction to pick their target. Static helpers build an exception message by concatenating a
 * prefix with given values, then throw it. Because one kind serves every interface, methods
 * outside the interface that kind was chosen for fall to their default branch.
 */
package unnamed;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;
import androidx.media3.extractor.DefaultExtractorsFactory;

import coil3.EventListener;

import com.bririria.quartz.nip01Core.signers.SignerExceptions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class MultiInterfaceAdapter implements DoubleFunction, DebugViewProvider, Consumer, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, HlsPlaylistTracker.Factory, Function, DrmSessionManager.DrmSessionReference, Easing, EventListener.Factory, coil.EventListener.Factory {
    public final int kind;

    public MultiInterfaceAdapter(int i) {
        this.kind = i;
    }

    /**
     * Raises the signer's unauthorized-decryption exception. Routing the throw through
     * rethrowUnchecked lets it escape without a throws clause, whether or not that type is
     * checked.
     */
    public static void throwUnauthorizedDecryption() {
        try {
            throw new SignerExceptions.UnauthorizedDecryptionException();
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The message is the prefix, then the index, then a period. For example, prefix "index out of
     * range: " with 4 gives "index out of range: 4.".
     */
    public static void throwIllegalArgumentWithIndex(int i, String str) {
        Object obj = str;
        StringBuilder sb = new StringBuilder((String) obj);
        sb.append(i);
        sb.append('.');
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Concatenates prefix, first value and second value in that order. StringBuilder appends a
     * null value as the text null.
     */
    public static void throwIllegalStateWithValues(Object obj, String str, Object obj2) {
        Object obj3 = obj;
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj3);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * The message is the prefix followed by the value's string form. The extra toString on a
     * String returns the same text.
     */
    public static void throwIllegalStateMessage(String str, Object obj) {
        Object obj2 = obj;
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString().toString());
    }

    /**
     * Keeps the given cause attached, so the original stack trace stays reachable from the thrown
     * exception.
     */
    public static void throwIllegalArgumentCause(String str, Throwable th) {
        throw new IllegalArgumentException(str, th);
    }

    /**
     * Note the argument order: the cause comes first, and the message is the string followed by
     * the object.
     */
    public static void throwSecurityExceptionCause(Throwable th, Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new SecurityException(sb.toString(), th);
    }

    /**
     * Same message layout as throwIllegalStateWithValues: prefix, then first value, then second
     * value.
     */
    public static void throwIllegalStateDetailed(Object obj, String str, Object obj2) {
        Object obj3 = obj;
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj3);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString().toString());
    }

    /**
     * Same layout as throwIllegalStateMessage, with the string as prefix and the object after it.
     */
    public static void throwIllegalStateFromString(String str, Object obj) {
        Object obj2 = obj;
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString().toString());
    }

    /**
     * Same layout as throwIllegalStateWithValues, but throws IllegalArgumentException instead.
     */
    public static void throwIllegalArgumentFormatted(Object obj, String str, Object obj2) {
        Object obj3 = obj;
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj3);
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Treats the argument as a DRM event dispatcher. Kind 7 reports keys removed, and any other
     * kind, including those chosen for the other interfaces, reports keys restored.
     */
    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) obj;
        switch (this.kind) {
            case 7:
                eventDispatcher.drmKeysRemoved();
                return;
            default:
                eventDispatcher.drmKeysRestored();
                return;
        }
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Ignores kind: each call builds a new DefaultSurfaceProcessor for the given dynamic
        // range.
        return new DefaultSurfaceProcessor((DynamicRange) obj);
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Kind 9 takes the constructor from DefaultExtractorsFactory.b, and every other kind takes
        // it from c.
        switch (this.kind) {
            case 9:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double d) {
        double f;
        // Kinds 0, 1 and 2 map to ColorSpaces f, c and b, and any other kind uses d.
        switch (this.kind) {
            case 0:
                f = ColorSpaces.f(d);
                return f;
            case 1:
                f = ColorSpaces.c(d);
                return f;
            case 2:
                f = ColorSpaces.b(d);
                return f;
            default:
                f = ColorSpaces.d(d);
                return f;
        }
    }

    @Override // androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference
    public void release() {
        // Ignores kind and the instance and delegates to the interface's static c.
        DrmSessionManager.DrmSessionReference.c();
    }

    @Override // androidx.compose.animation.core.Easing
    public float transform(float f) {
        float a;
        // Kinds 19 to 24 pick one of six EasingFunctionsKt curves. Every other kind, including the
        // lower kinds used by the other interfaces, falls to EasingKt.a.
        switch (this.kind) {
            case 19:
                a = EasingFunctionsKt.a(f);
                return a;
            case 20:
                a = EasingFunctionsKt.e(f);
                return a;
            case 21:
                a = EasingFunctionsKt.f(f);
                return a;
            case 22:
                a = EasingFunctionsKt.b(f);
                return a;
            case 23:
                a = EasingFunctionsKt.d(f);
                return a;
            case 24:
                a = EasingFunctionsKt.c(f);
                return a;
            default:
                a = EasingKt.a(f);
                return a;
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is erased at runtime, so it never fails and the original throwable is
        // thrown unchanged. The declared RuntimeException return type lets callers write throw
        // rethrowUnchecked(th).
        throw (T) th;
    }
}
