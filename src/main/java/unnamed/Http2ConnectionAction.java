/*
 * Defers one of two Http2Connection calls as a Function0, each given the connection, stream id and
 * error code captured at construction. kind 0 selects k and any other value selects e, and the
 * call's result is returned unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class Http2ConnectionAction
implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final Http2Connection connection;
    public final int streamId;
    public final ErrorCode errorCode;

    /**
     * The argument order is connection, stream id, error code, then kind last, which differs from
     * the field order.
     */
    public Http2ConnectionAction(Http2Connection connection, int n, ErrorCode errorCode, int n2) {
        this.kind = n2;
        this.connection = connection;
        this.streamId = n;
        this.errorCode = errorCode;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Http2Connection.k(this.connection, this.streamId, this.errorCode);
            default:
                return Http2Connection.e(this.connection, this.streamId, this.errorCode);
        }
    }
}
