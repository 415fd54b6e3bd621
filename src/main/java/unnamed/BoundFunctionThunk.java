/*
 * Turns a one-argument function into a no-argument one: the constructor captures the function with
 * an index, and each invoke hands that same function to one static target picked by the index.
 * Eight targets in search, topic, tier editor and zap dialog code share this one class. Nothing
 * changes after construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;
import tools.relay.relaytools.ui.components.ZapDialogKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class BoundFunctionThunk
implements Function0 {
    /**
     * Fixed at construction; indexes 0 to 6 select a case, and any other value, negative or above
     * 6, falls to fourthZapCallback.
     */
    private final int index;
    private final Function1 function;

    public BoundFunctionThunk(Function1 function1, int n) {
        this.index = n;
        this.function = function1;
    }

    /**
     * The target's return value is passed back as is, so the result type depends entirely on which
     * index the instance was built with.
     */
    public final Object invoke() {
        int n = this.index;
        Function1 function1 = this.function;
        switch (n) {
            case 0: {
                return SearchScreenKt.renderPagination(function1);
            }
            case 1: {
                return SearchScreenKt.invokeSearchCallback(function1);
            }
            case 2: {
                return TabbedTopicsViewKt.invokeTopicCallback(function1);
            }
            case 3: {
                return TierEditorScreenKt.invokeTierCallback(function1);
            }
            case 4: {
                return ZapDialogKt.firstZapCallback(function1);
            }
            case 5: {
                return ZapDialogKt.secondZapCallback(function1);
            }
            case 6: {
                return ZapDialogKt.thirdZapCallback(function1);
            }
        }
        return ZapDialogKt.fourthZapCallback(function1);
    }
}
