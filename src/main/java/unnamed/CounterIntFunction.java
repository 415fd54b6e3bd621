/*
 * Wraps a shared AtomicInteger in a one-argument function. invoke unboxes its argument to an int
 * and hands the counter and that int to NostrClientNegentropySyncExtKt.b when mode is 0, and to
 * its method a otherwise.
 */
package unnamed;

import com.bririria.quartz.nip01Core.relay.client.accessories.NostrClientNegentropySyncExtKt;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

public final class CounterIntFunction implements Function1 {
    /**
     * Held by reference, so every holder of this AtomicInteger sees the same object.
     */
    public final AtomicInteger counter;
    // Selects which target this lambda forwards to.
    public final int mode;

    public CounterIntFunction(AtomicInteger counter, int mode) {
        this.mode = mode;
        this.counter = counter;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        AtomicInteger counter = this.counter;
        // Unboxed before the switch, so a null or non-Integer argument throws in either mode.
        int i = (Integer) value;
        switch (mode) {
            case 0:
                return NostrClientNegentropySyncExtKt.b(counter, i);
            default:
                return NostrClientNegentropySyncExtKt.a(counter, i);
        }
    }
}
