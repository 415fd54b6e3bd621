/*
 * Defers a lock-state change to a Runnable. It stores a WakeLockManager or WifiLockManager along
 * with two flags, and on run passes all three to that manager's static c method.
 */
package unnamed;

import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;

public final class LockToggleRunnable implements Runnable {
    public final boolean active;
    public final boolean enabled;
    public final int kind;
    public final Object lock;

    public LockToggleRunnable(Object obj, boolean z, boolean z2, int i) {
        this.kind = i;
        this.lock = obj;
        this.enabled = z;
        this.active = z2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind must match the stored lock's class, because kind 0 casts to WakeLockManager and any
        // other kind casts to WifiLockManager.
        switch (this.kind) {
            case 0:
                WakeLockManager.c((WakeLockManager) this.lock, this.enabled, this.active);
                return;
            default:
                WifiLockManager.c((WifiLockManager) this.lock, this.enabled, this.active);
                return;
        }
    }
}
