/*
 * Captures every argument of one of two composable calls so that Compose can later re-run it with
 * only a Composer and a changed mask. Mode 0 targets the onboarding relays page and mode 1 targets
 * SearchBarKt.c. The fields are shared slots whose types differ per mode: the constructor that ran
 * decides what each slot holds, and invoke casts each slot back accordingly. Only the two
 * constructors set the final mode field, to 0 or 1, so no third layout can occur.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Set;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.onboarding.DiscoverState;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;
import tools.relay.relaytools.ui.onboarding.RelayFindState;

// 2-arg Compose callback wrapper: captures state and forwards the Composer and changed flags
// to the delegate (mode 0: onboarding page; mode 1: search bar).
public final class ComposeWrapper implements Function2 {
    /**
     * A String in mode 0 and a MutableState in mode 1.
     */
    public final Object holder;
    public final int mode;
    public final Object primaryAction;
    public final Object secondaryAction;
    /**
     * A Set in mode 0 and a Modifier in mode 1; list likewise holds a List or a WindowInsets.
     */
    public final Object items;
    public final Object list;
    public final Object state;
    /**
     * A Function1 in mode 0 and a Function2 in mode 1, which is why the declared type is the
     * common kotlin.Function; onSelect follows the same pattern.
     */
    public final Function onChange;
    public final Function onSelect;
    /**
     * A DiscoverState in mode 0 but a Function2 content lambda in mode 1.
     */
    public final Object discover;
    public final int flags;

    /**
     * Slot mapping is not by name: listener goes to onSelect and onMessage goes to onChange, and
     * invoke reads them back in that pairing.
     */
    public ComposeWrapper(RelayFindState state, Function0 primaryAction, String holderText, Set items, List list, Function1 listener, DiscoverState onboardingState, Function0 secondaryAction, Function1 onMessage, int flags) {
        mode = 0;
        this.state = state;
        this.primaryAction = primaryAction;
        this.holder = holderText;
        this.items = items;
        this.list = list;
        onSelect = listener;
        discover = onboardingState;
        this.secondaryAction = secondaryAction;
        this.onChange = onMessage;
        this.flags = flags;
    }

    /**
     * Here holder and secondaryAction both hold MutableState, and invoke later passes
     * secondaryAction before holder.
     */
    public ComposeWrapper(Animatable stateAnimatable, MutableFloatState primaryAction, MutableState secondaryAction, MutableState holder, Modifier items, WindowInsets list, Function2 onSelect, Function2 onChange, Function2 discover, int flags) {
        mode = 1;
        this.state = stateAnimatable;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.holder = holder;
        this.items = items;
        this.list = list;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.discover = discover;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Any value other than 0 takes the default branch, which in practice means mode 1.
        switch (mode) {
            case 0: {
                RelayFindState findState = (RelayFindState) state;
                Function0 primary = (Function0) primaryAction;
                String holderText = (String) holder;
                Set itemSet = (Set) items;
                List itemList = (List) list;
                Function1 selectListener = (Function1) onSelect;
                DiscoverState discoverState = (DiscoverState) discover;
                Function0 secondary = (Function0) secondaryAction;
                Function1 changeListener = (Function1) onChange;
                Composer composer = (Composer) arg1;
                int changed = ((Integer) arg2).intValue();
                // The order mirrors the mode-0 constructor: state, primary action, text, set,
                // list, select listener, discover state, secondary action, change listener, then
                // flags, Composer and changed.
                return OnboardingPagesKt.relaysPageRecompose(findState, primary, holderText, itemSet, itemList, selectListener, discoverState, secondary, changeListener, flags, composer, changed);
            }
            default: {
                Animatable animatable = (Animatable) state;
                MutableFloatState floatState = (MutableFloatState) primaryAction;
                MutableState firstState = (MutableState) secondaryAction;
                MutableState secondState = (MutableState) holder;
                Modifier modifier = (Modifier) items;
                WindowInsets windowInsets = (WindowInsets) list;
                Function2 selectContent = (Function2) onSelect;
                Function2 changeContent = (Function2) onChange;
                Function2 discoverContent = (Function2) discover;
                Composer composer = (Composer) arg1;
                int changed = ((Integer) arg2).intValue();
                // secondaryAction is passed before holder, so the constructor's third parameter
                // becomes firstState and its fourth becomes secondState.
                return SearchBarKt.c(animatable, floatState, firstState, secondState, modifier, windowInsets, selectContent, changeContent, discoverContent, flags, composer, changed);
            }
        }
    }
}
