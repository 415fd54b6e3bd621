/*
 * Captures a flag and two values and forwards them, with the single invoke() argument, to one of
 * seven functions picked by mode. Each typed constructor fixes its mode: a List first gives 0, a
 * boolean with a Function1 and a MutableState gives 2, and a Function1 with a Function0 gives 5.
 * The other modes come from the two constructors that take the mode from the caller. invoke()
 * casts the Object fields back, so the stored types must match what the chosen branch expects.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;

public final class DispatchingLazyLambda implements Function1 {
    // selects which target function invoke() forwards to
    public final int mode;
    public final Object firstValue;
    public final boolean flag;
    public final Object secondValue;

    /**
     * The two mode-taking overloads differ only in whether the flag comes first or second, and
     * they are the only way to build modes 1, 3, 4 and the default branch.
     */
    public DispatchingLazyLambda(Object firstValue, boolean flag, Object secondValue, int mode) {
        this.mode = mode;
        this.firstValue = firstValue;
        this.flag = flag;
        this.secondValue = secondValue;
    }

    public DispatchingLazyLambda(boolean flag, Object firstValue, Object secondValue, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * In modes 2 and 5 the Function1 is kept in secondValue, not firstValue, and invoke() reads it
     * from there.
     */
    public DispatchingLazyLambda(boolean flag, Function1 secondValue, MutableState firstValue) {
        this.mode = 2;
        this.flag = flag;
        this.secondValue = secondValue;
        this.firstValue = firstValue;
    }

    public DispatchingLazyLambda(List firstValue, Function1 secondValue, boolean flag) {
        this.mode = 0;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.flag = flag;
    }

    public DispatchingLazyLambda(Function1 secondValue, Function0 firstValue, boolean flag) {
        this.mode = 5;
        this.secondValue = secondValue;
        this.flag = flag;
        this.firstValue = firstValue;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // The argument's type follows the mode: a grid scope for 0, a semantics receiver for 1 and
        // 4, a list scope for 2 and 5, a String for 3, and a placement scope otherwise.
        switch (this.mode) {
            case 0:
                return MediaStreamScreenKt.populatePicturesGrid((List) this.firstValue, (Function1) this.secondValue, this.flag, (LazyGridScope) p1);
            case 1:
                return PagerKt.f(this.flag, (PagerState) this.firstValue, (CoroutineScope) this.secondValue, (SemanticsPropertyReceiver) p1);
            case 2:
                return PublicationsStreamScreenKt.addTimeIncrementChips(this.flag, (Function1) this.secondValue, (MutableState) this.firstValue, (LazyListScope) p1);
            case 3:
                return RelaySetEditorScreenKt.onRelayInputChange(this.flag, (MutableState) this.firstValue, (MutableState) this.secondValue, (String) p1);
            case 4:
                return SearchBarDefaults.b((String) this.firstValue, this.flag, (String) this.secondValue, (SemanticsPropertyReceiver) p1);
            case 5:
                return SearchScreenKt.addLoadOlderNotesItem((Function1) this.secondValue, this.flag, (Function0) this.firstValue, (LazyListScope) p1);
            // Reached for 6 and any unlisted mode; firstValue must hold a State and secondValue a
            // Placeable.
            default:
                return SegmentedButtonKt.c((State) this.firstValue, this.flag, (Placeable) this.secondValue, (Placeable.PlacementScope) p1);
        }
    }
}
