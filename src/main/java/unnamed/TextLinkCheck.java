/*
 * Turns one of three static calls on a captured TextLinkScope into a no-argument function; the
 * scope and index are fixed at construction.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.TextLinkScope;

import kotlin.jvm.functions.Function0;

public final class TextLinkCheck
implements Function0 {
    private final int index;
    private final TextLinkScope scope;

    public TextLinkCheck(TextLinkScope textLinkScope, int n) {
        this.index = n;
        this.scope = textLinkScope;
    }

    /**
     * Index 0 calls BasicTextKt.c, 1 calls BasicTextKt.f, and any other value calls
     * TextLinkScope.l.
     */
    public final Object invoke() {
        int n = this.index;
        Object object = this.scope;
        switch (n) {
            case 0: {
                return BasicTextKt.c((TextLinkScope)object);
            }
            case 1: {
                return BasicTextKt.f((TextLinkScope)object);
            }
        }
        return TextLinkScope.l((TextLinkScope)object);
    }
}
