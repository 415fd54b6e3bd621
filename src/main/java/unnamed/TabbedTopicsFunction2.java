/*
 * Carries the full argument set of a tabbed topics view so it can run later as a two-argument
 * function taking a Composer and an Integer. Invoke forwards all twenty-nine captured values
 * unchanged, then the Composer and the unboxed Integer. The target is renderTabbedTopics for
 * variant 0 and showTabbedTopics for any other value.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

import tools.relay.relaytools.data.GroupedTopics;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.TopicViewType;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

public final class TabbedTopicsFunction2 implements Function2 {
    public final int variant;
    public final List firstList;
    public final List secondList;
    public final TopicViewType viewType;
    public final int index;
    /**
     * Eleven Function1 handlers and two Function0 actions are kept under ordinal names; only their
     * position in the forwarded call gives them a role.
     */
    public final Function1 firstHandler;
    public final GroupedTopics groupedTopics;
    public final Function1 secondHandler;
    public final Function1 thirdHandler;
    public final Function1 fourthHandler;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function1 fifthHandler;
    public final boolean flag;
    public final StateFlow stateFlow;
    public final Function1 sixthHandler;
    public final State state;
    public final RelayImageSettings imageSettings;
    public final Function1 seventhHandler;
    public final LazyListState listState;
    public final Function1 eighthHandler;
    public final Function1 ninthHandler;
    public final Function1 tenthHandler;
    public final Function1 eleventhHandler;
    public final Function2 content;
    public final Modifier modifier;
    /**
     * The four int fields are never read by this class and are forwarded after modifier in the
     * order flags, flags1, flags2, flags3.
     */
    public final int flags;
    public final int flags1;
    public final int flags2;
    public final int flags3;

    /**
     * Each parameter is stored under the same name, and only the last one, variant, selects
     * behaviour; the rest must follow the target's parameter order because invoke forwards them by
     * position.
     */
    public TabbedTopicsFunction2(List firstList, List secondList, TopicViewType viewType, int index, Function1 firstHandler, GroupedTopics groupedTopics, Function1 secondHandler, Function1 thirdHandler, Function1 fourthHandler, Function0 firstAction, Function0 secondAction, Function1 fifthHandler, boolean flag, StateFlow stateFlow, Function1 sixthHandler, State state, RelayImageSettings imageSettings, Function1 seventhHandler, LazyListState listState, Function1 eighthHandler, Function1 ninthHandler, Function1 tenthHandler, Function1 eleventhHandler, Function2 content, Modifier modifier, int flags, int flags1, int flags2, int flags3, int variant) {
        this.variant = variant;
        this.firstList = firstList;
        this.secondList = secondList;
        this.viewType = viewType;
        this.index = index;
        this.firstHandler = firstHandler;
        this.groupedTopics = groupedTopics;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.fourthHandler = fourthHandler;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.fifthHandler = fifthHandler;
        this.flag = flag;
        this.stateFlow = stateFlow;
        this.sixthHandler = sixthHandler;
        this.state = state;
        this.imageSettings = imageSettings;
        this.seventhHandler = seventhHandler;
        this.listState = listState;
        this.eighthHandler = eighthHandler;
        this.ninthHandler = ninthHandler;
        this.tenthHandler = tenthHandler;
        this.eleventhHandler = eleventhHandler;
        this.content = content;
        this.modifier = modifier;
        this.flags = flags;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                // A null second argument makes this unboxing throw NullPointerException, and a
                // non-Integer fails the cast, both before any view code runs.
                int intValue = (Integer) obj2;
                // Many neighbouring arguments share a type, so swapping two of them, say
                // firstHandler and secondHandler, still compiles but sends each callback to the
                // other's slot.
                return TabbedTopicsViewKt.renderTabbedTopics(firstList, secondList, viewType, index, firstHandler, groupedTopics, secondHandler, thirdHandler, fourthHandler, firstAction, secondAction, fifthHandler, flag, stateFlow, sixthHandler, state, imageSettings, seventhHandler, listState, eighthHandler, ninthHandler, tenthHandler, eleventhHandler, content, modifier, flags, flags1, flags2, flags3, composer, intValue);
            }
            default: {
                Composer composer = (Composer) obj;
                // The same unboxing rule as in variant 0 applies on this path.
                int intValue = (Integer) obj2;
                return TabbedTopicsViewKt.showTabbedTopics(firstList, secondList, viewType, index, firstHandler, groupedTopics, secondHandler, thirdHandler, fourthHandler, firstAction, secondAction, fifthHandler, flag, stateFlow, sixthHandler, state, imageSettings, seventhHandler, listState, eighthHandler, ninthHandler, tenthHandler, eleventhHandler, content, modifier, flags, flags1, flags2, flags3, composer, intValue);
            }
        }
    }
}
