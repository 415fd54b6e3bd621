/*
 * Acts as a Handler callback. It forwards each message, together with a stored target, to one of
 * two static handlers and returns their boolean unchanged. Handler treats true as handled and then
 * skips its own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.StuckPlayerDetector;

public final class MessageHandlerAdapter implements Handler.Callback {
    public final int kind;
    public final Object target;

    public MessageHandlerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int kind = this.kind;
        Object target = this.target;
        // Code 0 expects a ListenerSet target and any other code expects a StuckPlayerDetector.
        switch (kind) {
            case 0:
                return ListenerSet.b((ListenerSet) target, message);
            default:
                return StuckPlayerDetector.a((StuckPlayerDetector) target, message);
        }
    }
}
