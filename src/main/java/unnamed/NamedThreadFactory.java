/*
 * Supplies threads to anything that needs a ThreadFactory. With each runnable it passes the same
 * captured name to Util.b when mode is 0, and to Util.a for any other mode.
 */
package unnamed;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final String name;

    public NamedThreadFactory(String name, int mode) {
        this.mode = mode;
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return switch (this.mode) {
            case 0 -> Util.b(this.name, runnable);
            default -> Util.a(this.name, runnable);
        };
    }
}
