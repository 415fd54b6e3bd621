/*
 * Wraps a callback and the current search options as a one-argument handler; each call passes
 * both, plus the chosen value, to a search-screen handler picked by mode.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.SearchOptions;
import tools.relay.relaytools.data.SearchSort;
import tools.relay.relaytools.ui.SearchScreenKt;

public final class SearchOptionAction implements Function1 {
    // 0 takes a sort order, anything else a boolean option
    public final int mode;
    public final Function1 callback;
    public final SearchOptions options;

    public SearchOptionAction(Function1 function, SearchOptions searchOptions, int mode) {
        this.mode = mode;
        this.callback = function;
        this.options = searchOptions;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return SearchScreenKt.onSortSelected(this.callback, this.options, (SearchSort) obj);
            default:
                // Every mode except 0 lands here, so the argument must be a Boolean and a sort
                // value would fail the cast. A null passes the cast and reaches the handler as
                // null.
                return SearchScreenKt.onOptionToggled(this.callback, this.options, (Boolean) obj);
        }
    }
}
