/*
 * Wraps a deferred no-argument action around a target object, a boolean and an extra object, and
 * forwards them to one of four functions chosen by kind when invoked. The HTTP/2 constructor
 * always sets kind 0. The state constructor takes kind from its caller, and any value other than
 * 0, 1 or 2 reaches onFavoriteToggle.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

import tools.relay.relaytools.data.RelayFavorite;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;

public final class DeferredActionLambda implements Function0 {
	public final int kind;
	public final Object target;
	public final boolean flag;
	public final Object extra;

	/**
	 * Stores kind as given. The casts in invoke require target to be a MutableState for kind 1, a
	 * String for kind 2 and a RelayFavorite for the default case, with extra a MutableState in all
	 * three.
	 */
	public DeferredActionLambda(boolean flag, Object target, MutableState mutableState, int i) {
		this.kind = i;
		this.flag = flag;
		this.target = target;
		this.extra = mutableState;
	}

	/**
	 * Fixes kind at 0, so invoke passes the reader, the flag and the settings to ReaderRunnable.d.
	 */
	public DeferredActionLambda(Http2Connection.ReaderRunnable readerRunnable, boolean flag, Settings settings) {
		this.kind = 0;
		this.target = readerRunnable;
		this.flag = flag;
		this.extra = settings;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		Object obj = this.extra;
		Object obj2 = this.target;
		boolean z = this.flag;
		switch (i) {
			case 0:
				return Http2Connection.ReaderRunnable.d((Http2Connection.ReaderRunnable) obj2, z, (Settings) obj);
			case 1:
				return RelaySetEditorScreenKt.onEditorStatesToggle((MutableState) obj2, (MutableState) obj, z);
			case 2:
				// The argument order differs here: the flag sits between the URL and the state,
				// unlike in the two neighbouring cases.
				return RelaySetEditorScreenKt.onRelayUrlToggle((String) obj2, z, (MutableState) obj);
			default:
				return RelaySetEditorScreenKt.onFavoriteToggle((RelayFavorite) obj2, (MutableState) obj, z);
		}
	}
}
