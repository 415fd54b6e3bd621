/*
 * Gives an OkHttp DNS helper a ThreadFactory whose threads come from SurgeDns.a, so thread naming
 * and settings stay with that helper.
 */
package unnamed;

import com.bririria.quartz.nip01Core.relay.sockets.okhttp.SurgeDns;

public final class SurgeThreadFactory implements java.util.concurrent.ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return SurgeDns.a(runnable);
    }
}
