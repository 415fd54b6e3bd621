/*
 * Collects static helpers that build an exception message by appending values to a prefix and then
 * throw, so none of them returns normally. It also provides a small instance whose kind routes
 * callbacks from relay pool caching, text selection and colour space code to fixed static
 * functions. accept branches on kind 15, 17, 18 or other, and adjust branches on 28 or other,
 * while filter and invoke ignore kind.
 */
package unnamed;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionLayout;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

import com.caverock.androidsvg.SVGParseException;
import com.bririria.quartz.nip01Core.relay.client.pool.RelayPool;
import com.bririria.quartz.nip01Core.relay.client.single.IRelayClient;
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl;
import com.bririria.quartz.nip01Core.relay.server.RelaySession;
import com.bririria.quartz.utils.cache.CacheCollectors;
import com.bririria.quartz.utils.cache.ICacheBiConsumer;

import java.security.GeneralSecurityException;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;

import kotlinx.coroutines.Job;

public final class ThrowHelpers implements ICacheBiConsumer, CacheCollectors.BiFilter, DoubleFunction, SelectionAdjustment {
	/**
	 * Only accept and adjust read this field. Any unmatched value falls to their default cases,
	 * RelaySession.e and SelectionAdjustment.Companion.a.
	 */
	public final int kind;

	public ThrowHelpers(int i) {
		this.kind = i;
	}

	/**
	 * GeneralSecurityException is a checked exception, so callers must declare or catch it. For
	 * example, prefix "bad key: " and value 7 give the message "bad key: 7".
	 */
	public static void throwGeneralSecurity(String string, Object o) throws GeneralSecurityException {
		throw new GeneralSecurityException(new StringBuilder(string).append(o).toString());
	}

	public static void throwIllegalArgument() {
		throw new IllegalArgumentException();
	}

	/**
	 * The prefix comes last in the parameter list but first in the message: values a, b and c with
	 * prefix p give p followed by abc, with no separators.
	 */
	public static void throwIllegalArgumentFormatted(Object o, Object o2, Object o3, String string) {
		throw new IllegalArgumentException(new StringBuilder(string).append(o).append(o2).append(o3).toString());
	}

	public static void throwIllegalArgumentWithDetail(String string, Object o) {
		throw new IllegalArgumentException(new StringBuilder(string).append(o).toString().toString());
	}

	/**
	 * Here the prefix sits between the two values in the parameter list, yet it still leads the
	 * message.
	 */
	public static void throwIllegalArgumentWithMessage(Object o, String string, Object o2) {
		throw new IllegalArgumentException(new StringBuilder(string).append(o).append(o2).toString().toString());
	}

	public static void throwIllegalArgumentWithValues(Object o, Object o2, Object o3, String string) {
		throw new IllegalArgumentException(new StringBuilder(string).append(o).append(o2).append(o3).toString().toString());
	}

	public static void throwIllegalState(String string) {
		throw new IllegalStateException(string);
	}

	/**
	 * Appends into the caller's builder, so that builder stays altered after the throw. A comma
	 * and space precede the value: builder "x" and value 3 give "x, 3".
	 */
	public static void throwIllegalStateAppended(StringBuilder stringBuilder, Object o) {
		String string = stringBuilder.append((Object) ", ").append(o).toString().toString();
		throw new IllegalStateException(string);
	}

	public static void throwIllegalStateDetail(String string, Object o) {
		throw new IllegalStateException(new StringBuilder(string).append(o).toString());
	}

	public static void throwIllegalStateFormatted(int i, String string) {
		throw new IllegalStateException(new StringBuilder(string).append(i).toString().toString());
	}

	public static void throwIllegalStateIndexed(int i, String string) {
		throw new IllegalStateException(new StringBuilder(string).append(i).toString().toString());
	}

	public static void throwIllegalStateWithCause(String string, Throwable th) {
		throw new IllegalStateException(string, th);
	}

	public static void throwIllegalStateWithValue(int i, String string) {
		throw new IllegalStateException(new StringBuilder(string).append(i).toString());
	}

	public static void throwIllegalStateWithValues(Object o, Object o2, Object o3, String string) {
		throw new IllegalStateException(new StringBuilder(string).append(o).append(o2).append(o3).toString());
	}

	public static void throwIllegalStateWithValuesAndCause(Object o, Object o2, Object o3, Throwable th) {
		// No prefix is used, so the message is just the three values concatenated, and the cause
		// is kept.
		throw new IllegalStateException(new StringBuilder().append(o).append(o2).append(o3).toString(), th);
	}

	public static void throwIndexOutOfBoundsAppended(StringBuilder stringBuilder, int i) {
		throw new IndexOutOfBoundsException(stringBuilder.append(i).toString());
	}

	public static void throwKotlinReflectionError(Object o, Object o2, Object o3, String string) {
		// A closing parenthesis follows the three values, so prefix "f(" with values a, b and c
		// gives "f(abc)".
		throw new KotlinReflectionInternalError(new StringBuilder(string).append(o).append(o2).append(o3).append(')').toString());
	}

	public static void throwNullPointer(String string) {
		throw new NullPointerException(string);
	}

	public static void throwPositionOutOfBounds(int i, int i2) {
		// For example, position 5 with limit 3 gives "position=5, limit=3".
		throw new IndexOutOfBoundsException(new StringBuilder().append("position=").append(i).append(", limit=").append(i2).toString());
	}

	public static void throwRuntime(String string, Throwable th) {
		throw new RuntimeException(string, th);
	}

	public static void throwRuntimeWithCause(Throwable th, Object o, String string) {
		// The cause comes first among the parameters but is attached as the exception's cause; the
		// message is the prefix followed by the value.
		throw new RuntimeException(new StringBuilder(string).append(o).toString(), th);
	}

	public static void throwSvgParseError(String string) throws SVGParseException {
		throw new SVGParseException(string);
	}

	@Override
	public void accept(Object key, Object value) {
		// Kinds 15, 17 and 18 treat the pair as a relay URL and a client for RelayPool. Every
		// other kind treats it as a String key and a Job for RelaySession.e, so the casts throw if
		// a kind receives the other kind of pair.
		switch (this.kind) {
			case 15:
				RelayPool.b((NormalizedRelayUrl) key, (IRelayClient) value);
				break;
			case 17:
				RelayPool.d((NormalizedRelayUrl) key, (IRelayClient) value);
				break;
			case 18:
				RelayPool.c((NormalizedRelayUrl) key, (IRelayClient) value);
				break;
			default:
				RelaySession.e((String) key, (Job) value);
				break;
		}
	}

	@Override // androidx.compose.foundation.text.selection.SelectionAdjustment
	public Selection adjust(SelectionLayout selectionLayout) {
		switch (this.kind) {
			case 28:
				return SelectionAdjustment.Companion.d(selectionLayout);
			default:
				return SelectionAdjustment.Companion.a(selectionLayout);
		}
	}

	@Override
	public boolean filter(Object k, Object v) {
		// Ignores kind: every instance filters with RelayPool.a.
		return RelayPool.a((NormalizedRelayUrl) k, (IRelayClient) v);
	}

	@Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
	public double invoke(double it) {
		// Ignores kind: every instance maps the double through Rgb.d.
		return Rgb.d(it);
	}
}
