package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.PublicationsStreamScreenKt;

// Composable lambda: captures an index and a list and routes Composer + Int
// arguments to the publications stream renderer picked by mode.
public final class PublicationsStreamContent implements Function2 {
    /**
     * Mode 0 renders the articles tab label; any other value renders the books label.
     */
    public final int mode;
    public final int index;
    public final List items;

    /**
     * The argument order (index, mode, list) differs from the field order, so call sites must
     * follow the constructor's order.
     */
    public PublicationsStreamContent(int index, int mode, List articleState) {
        this.mode = mode;
        this.index = index;
        items = articleState;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int mode = this.mode;
        Composer composer = (Composer) arg1;
        // Unboxing the changed flags throws if arg2 is not an Integer.
        int changed = ((Integer) arg2).intValue();
        switch (mode) {
            case 0:
                return PublicationsStreamScreenKt.renderArticlesTabLabel(index, items, composer, changed);
            default:
                return PublicationsStreamScreenKt.renderBooksTabLabel(index, items, composer, changed);
        }
    }
}
