/*
 * Wraps a target object and a long in a no-argument Function0 so that a later caller can run one
 * of three static members with them. Kind 0 expects a Brush, kind 1 an Http2Connection, and any
 * other kind a RealWebSocket.
 */
package unnamed;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.platform.AndroidTextPaint;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.ws.RealWebSocket;

public final class IndexedFunction0 implements Function0 {

    public final int kind;

    public final Object target;

    public final long value;

    public IndexedFunction0(Object obj, long j, int kind0) {
        this.kind = kind0;
        this.target = obj;
        this.value = j;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AndroidTextPaint.a(((Brush) this.target), this.value);
            case 1:
                return Http2Connection.h(((Http2Connection) this.target), this.value);
            default:
                return RealWebSocket.d(((RealWebSocket) this.target), this.value);
        }
    }
}
