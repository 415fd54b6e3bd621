package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import sun.misc.Unsafe;

/**
 * Compare-and-set on an object field of an AbstractFuture through Unsafe at the given field
 * offset.
 */
public abstract class FutureCasHelper {
    public static boolean compareAndSetField(Unsafe unsafe, AbstractFuture abstractFuture, long offset, Object expected, Object update) {
        // Retry while the field still holds the expected value, so a spurious CAS failure is not reported
        do {
            if (unsafe.compareAndSwapObject(abstractFuture, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(abstractFuture, offset) == expected);
        // Reached only once the field no longer holds the expected value, so false means another
        // writer changed it.
        return false;
    }
}
