/*
 * Wraps one of seven static boolean checks on a SafeWindowLayoutComponentProvider as a no-argument
 * function that returns a boxed Boolean. The check is chosen by variant and applied to the stored
 * provider.
 */
package unnamed;

import androidx.window.layout.SafeWindowLayoutComponentProvider;

import kotlin.jvm.functions.Function0;

public final class WindowLayoutCheck implements Function0 {
    /**
     * 0 through 5 call c, d, g, e, a and b in that order; 6 or any other value calls f.
     */
    public final int variant;
    public final SafeWindowLayoutComponentProvider provider;

    public WindowLayoutCheck(SafeWindowLayoutComponentProvider provider, int variant) {
        this.variant = variant;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        // Each branch assigns result and breaks, so exactly one check runs per call before the
        // single return below.
        boolean result;
        int currentVariant = this.variant;
        SafeWindowLayoutComponentProvider safeWindowLayoutComponentProvider = this.provider;
        switch (currentVariant) {
            case 0:
                result = SafeWindowLayoutComponentProvider.c(safeWindowLayoutComponentProvider);
                break;
            case 1:
                result = SafeWindowLayoutComponentProvider.d(safeWindowLayoutComponentProvider);
                break;
            case 2:
                result = SafeWindowLayoutComponentProvider.g(safeWindowLayoutComponentProvider);
                break;
            case 3:
                result = SafeWindowLayoutComponentProvider.e(safeWindowLayoutComponentProvider);
                break;
            case 4:
                result = SafeWindowLayoutComponentProvider.a(safeWindowLayoutComponentProvider);
                break;
            case 5:
                result = SafeWindowLayoutComponentProvider.b(safeWindowLayoutComponentProvider);
                break;
            default:
                result = SafeWindowLayoutComponentProvider.f(safeWindowLayoutComponentProvider);
                break;
        }
        // Boxing lets the primitive fit Function0's Object return type, and Boolean.valueOf
        // returns the shared TRUE or FALSE instance instead of a new object.
        return Boolean.valueOf(result);
    }
}
