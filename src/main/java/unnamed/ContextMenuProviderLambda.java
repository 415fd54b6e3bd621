/*
 * Adapts two static BasicTextContextMenuProvider entry points to a two-argument Kotlin function.
 * The constructor captures the provider, a callback, a flag value and a variant. Each invoke call
 * receives a Composer and an Integer, then forwards all five values to the entry point the variant
 * selects.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContextMenuProviderLambda implements Function2 {
    public final int variant;
    public final BasicTextContextMenuProvider provider;
    public final Function0 callback;
    public final int changedFlags;

    public ContextMenuProviderLambda(BasicTextContextMenuProvider provider, Function0 callback, int changedFlags, int variant) {
        this.variant = variant;
        this.provider = provider;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        int changedFlags = this.changedFlags;
        Function0 callback = this.callback;
        BasicTextContextMenuProvider provider = this.provider;
        Composer composer = (Composer) p1;
        int intValue = (Integer) p2;
        // Only 0 selects b; every other variant, including negative values, falls through to a.
        switch (variant) {
            case 0:
                return BasicTextContextMenuProvider.b(provider, callback, changedFlags, composer, intValue);
            default:
                return BasicTextContextMenuProvider.a(provider, callback, changedFlags, composer, intValue);
        }
    }
}
