/*
 * A Runnable that hands a lock manager, a shared AtomicBoolean and two flags captured at
 * construction to a static helper on WakeLockManager when kind is 0, or on WifiLockManager for any
 * other kind. This lets the call run later on whichever thread or executor receives the task.
 */
package unnamed;

import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;

import java.util.concurrent.atomic.AtomicBoolean;

// Lock update task; kind selects the wake lock or the wifi lock manager.
public final class LockReleaseTask implements Runnable {

    /**
     * 0 means WakeLockManager. Any other value casts lockManager to WifiLockManager, so a
     * mismatched manager throws ClassCastException only when run executes.
     */
    public final int kind;

    public final Object lockManager;

    /**
     * Kept by reference, so whatever the helper does to it is visible to every other holder of the
     * same AtomicBoolean.
     */
    public final AtomicBoolean lockState;

    public final boolean lockEnabled;

    public final boolean stayAwake;

    public LockReleaseTask(Object lockManager, AtomicBoolean lockState, boolean lockEnabled, boolean stayAwake, int kind) {
        this.kind = kind;
        this.lockManager = lockManager;
        this.lockState = lockState;
        this.lockEnabled = lockEnabled;
        this.stayAwake = stayAwake;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AtomicBoolean lockState = this.lockState;
        Object lockManager = this.lockManager;
        boolean stayAwake = this.stayAwake;
        boolean lockEnabled = this.lockEnabled;
        switch (kind) {
            case 0:
                WakeLockManager.a((WakeLockManager) lockManager, lockState, lockEnabled, stayAwake);
                break;
            default:
                WifiLockManager.a((WifiLockManager) lockManager, lockState, lockEnabled, stayAwake);
                break;
        }
    }
}
