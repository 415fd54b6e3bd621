/*
 * Binds an AndroidTextContextMenuToolbarProvider so that callers can pass one argument into one of
 * four provider routines. Modes 0 to 2 call static members h, c and f on the provider class. Any
 * other mode calls the companion-file function c, passing a DisposableEffectScope.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// 1-arg Function wrapper: forwards its argument together with the captured toolbar
// provider to the target picked by mode.
public final class ToolbarProviderAction implements Function1 {
    public final int mode;
    public final AndroidTextContextMenuToolbarProvider provider;

    public ToolbarProviderAction(AndroidTextContextMenuToolbarProvider stateProvider, int mode) {
        this.mode = mode;
        this.provider = stateProvider;
    }

    @Override
    public final Object invoke(Object scope) {
        int mode = this.mode;
        AndroidTextContextMenuToolbarProvider provider = this.provider;

        switch (mode) {
            case 0:
                // Mode 0 requires a Function0 argument, or the cast throws.
                return AndroidTextContextMenuToolbarProvider.h(provider, (Function0) scope);
            case 1:
                // Modes 1 and 2 pass the argument uncast, so any type reaches the target.
                return AndroidTextContextMenuToolbarProvider.c(provider, scope);
            case 2:
                return AndroidTextContextMenuToolbarProvider.f(provider, scope);
            default:
                // The default branch expects a DisposableEffectScope, so it fits use as a
                // disposable effect body.
                return AndroidTextContextMenuToolbarProvider_androidKt.c(provider, (DisposableEffectScope) scope);
        }
    }
}
