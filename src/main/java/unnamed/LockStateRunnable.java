/*
 * Packages a lock-manager call as a Runnable, carrying the manager instance and a shared
 * AtomicBoolean until some thread runs it.
 */
package unnamed;

import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LockStateRunnable implements Runnable {
    /**
     * This is the caller's AtomicBoolean object itself, so the caller and the manager method see
     * the same value.
     */
    public final AtomicBoolean flag;
    // Picks the wake lock (0) or the wifi lock manager.
    public final int selector;
    public final Object lockManager;

    public LockStateRunnable(Object obj, AtomicBoolean atomicBoolean, int i) {
        this.selector = i;
        this.lockManager = obj;
        this.flag = atomicBoolean;
    }

    @Override
    public final void run() {
        int i = this.selector;
        AtomicBoolean atomicBoolean = this.flag;
        Object obj = this.lockManager;
        // The manager is held as Object and cast only here. A selector of 0 with a
        // WifiLockManager, or the reverse, therefore fails with ClassCastException at run time,
        // not at construction.
        switch (i) {
            case 0:
                WakeLockManager.b((WakeLockManager) obj, atomicBoolean);
                break;
            default:
                WifiLockManager.b((WifiLockManager) obj, atomicBoolean);
                break;
        }
    }
}
