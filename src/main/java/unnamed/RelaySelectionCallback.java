/*
 * Turns a Function1 and a RelayListEntry into a no-argument action, so the pair can be passed
 * wherever a plain Function0 is expected and acted on later.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.RelayListEntry;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;

public final class RelaySelectionCallback implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final RelayListEntry entry;

    public RelaySelectionCallback(Function1 function1, RelayListEntry relayListEntry, int i2) {
        this.kind = i2;
        this.callback = function1;
        this.entry = relayListEntry;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 selects the entry; any other value toggles it.
        switch (this.kind) {
            case 0:
                return RelaySelectionScreenKt.selectRelayEntry(this.callback, this.entry);
            default:
                return RelaySelectionScreenKt.toggleRelayEntry(this.callback, this.entry);
        }
    }
}
