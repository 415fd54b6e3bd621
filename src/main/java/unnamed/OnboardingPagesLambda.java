/*
 * Holds the state and callbacks for one of two column composables, so either can run as a
 * Function3 over a ColumnScope, a Composer and the changed value. The constructor chosen fixes
 * kind: 0 for a relay-discovery column, 1 for a relay-status card column. Fields are typed loosely
 * because each kind stores different things in them, and invoke casts them back, so a field's name
 * does not give one meaning across kinds.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Set;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.EnhancedRelayProfile;
import tools.relay.relaytools.ui.components.RelayStatusCardKt;
import tools.relay.relaytools.ui.onboarding.DiscoverState;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;
import tools.relay.relaytools.ui.onboarding.RelayFindState;

public final class OnboardingPagesLambda implements Function3 {
    public final int kind;
    public final Object subject;
    public final boolean flag;
    public final Function0 firstCallback;
    public final Function0 secondCallback;
    /**
     * Holds the List for kind 0 and the third Function0 callback for kind 1.
     */
    public final Object thirdArg;
    public final Object fourthArg;
    /**
     * Holds the String text for kind 0 and the fifth Function0 for kind 1.
     */
    public final Object fifthArg;
    /**
     * Typed as Function so it can hold a Function1 for kind 0 and a Function0 for kind 1.
     * secondFunction follows the same pattern.
     */
    public final Function firstFunction;
    public final Function secondFunction;
    /**
     * Holds a Set for kind 0 and a MutableState for kind 1.
     */
    public final Object lastArg;

    /**
     * Constructor for kind 0. subject is later cast to RelayFindState, and the two Function1
     * values fill firstFunction and secondFunction.
     */
    public OnboardingPagesLambda(RelayFindState findState, Function0 firstCallback, boolean flag, List list, DiscoverState discoverState, Function0 secondCallback, String text, Function1 firstFunction, Set set, Function1 secondFunction) {
        this.kind = 0;
        this.subject = findState;
        this.firstCallback = firstCallback;
        this.flag = flag;
        this.thirdArg = list;
        this.fourthArg = discoverState;
        this.secondCallback = secondCallback;
        this.fifthArg = text;
        this.firstFunction = firstFunction;
        this.lastArg = set;
        this.secondFunction = secondFunction;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // Passes ten stored values, then the scope, Composer and unboxed changed int. This
                // call order, not the field names, decides which value goes where.
                return OnboardingPagesKt.discoverRelaysColumn((RelayFindState) this.subject, this.firstCallback, this.flag, (List) this.thirdArg, (DiscoverState) this.fourthArg, this.secondCallback, (String) this.fifthArg, (Function1) this.firstFunction, (Set) this.lastArg, (Function1) this.secondFunction, (ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
            default:
                return RelayStatusCardKt.relayStatusCardColumn((EnhancedRelayProfile) this.subject, this.flag, this.firstCallback, this.secondCallback, (Function0) this.thirdArg, (Function0) this.fourthArg, (Function0) this.fifthArg, (Function0) this.firstFunction, (Function0) this.secondFunction, (MutableState) this.lastArg, (ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Constructor for kind 1. The seven callbacks fill firstCallback through secondFunction in
     * order, and invoke casts thirdArg through secondFunction back to Function0.
     */
    public OnboardingPagesLambda(EnhancedRelayProfile profile, boolean flag, Function0 firstCallback, Function0 secondCallback, Function0 thirdCallback, Function0 fourthCallback, Function0 fifthCallback, Function0 sixthCallback, Function0 seventhCallback, MutableState state) {
        this.kind = 1;
        this.subject = profile;
        this.flag = flag;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdArg = thirdCallback;
        this.fourthArg = fourthCallback;
        this.fifthArg = fifthCallback;
        this.firstFunction = sixthCallback;
        this.secondFunction = seventhCallback;
        this.lastArg = state;
    }
}
