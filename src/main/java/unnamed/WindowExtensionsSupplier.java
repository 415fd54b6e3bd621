/*
 * Defers one of two static lookups on a window-extensions provider until the callback runs. Mode 0
 * picks one lookup and any other value the other, and every call repeats the lookup on the
 * captured provider.
 */
package unnamed;

import androidx.window.SafeWindowExtensionsProvider;

import kotlin.jvm.functions.Function0;

public final class WindowExtensionsSupplier implements Function0 {
    // selects which provider lookup runs
    public final int mode;
    public final SafeWindowExtensionsProvider provider;

    public WindowExtensionsSupplier(SafeWindowExtensionsProvider safeWindowExtensionsProvider, int mode) {
        this.mode = mode;
        this.provider = safeWindowExtensionsProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeWindowExtensionsProvider.b(this.provider);
            default:
                return SafeWindowExtensionsProvider.a(this.provider);
        }
    }
}
