/*
 * Holds three no-argument callbacks and, when invoked, passes them in unchanged order to one of
 * two ReplyScreenKt methods: actionCallbacks for variant 0, addActionRow for every other variant.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.ReplyScreenKt;

public final class ReplyActionFunction0 implements Function0 {
    public final int variant;
    public final Function0 first;
    public final Function0 second;
    public final Function0 third;

    public ReplyActionFunction0(Function0 first, Function0 second, Function0 third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Function0 third = this.third;
        Function0 second = this.second;
        Function0 first = this.first;
        // Any nonzero variant, negative values included, takes the default path.
        switch (variant) {
            case 0:
                return ReplyScreenKt.actionCallbacks(first, second, third);
            default:
                return ReplyScreenKt.addActionRow(first, second, third);
        }
    }
}
