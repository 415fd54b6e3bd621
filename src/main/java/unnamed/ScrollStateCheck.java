/*
 * Turns a ScrollState query into a zero-argument function that returns a boxed Boolean. Selector 0
 * passes the state to ScrollState.c and any other selector passes it to ScrollState.a; invoke()
 * then boxes whichever result that branch produced.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

// Shared lambda class; kind selects which scroll state check runs.
public final class ScrollStateCheck implements Function0 {

    public final int kind;
    public final ScrollState scrollState;

    public ScrollStateCheck(ScrollState scrollState, int i) {
        this.kind = i;
        this.scrollState = scrollState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean result;
        switch (this.kind) {
            case 0:
                result = ScrollState.c(this.scrollState);
                break;
            default:
                result = ScrollState.a(this.scrollState);
                break;
        }
        // Boolean.valueOf returns the shared TRUE or FALSE instance rather than allocating a new
        // object.
        return Boolean.valueOf(result);
    }
}
