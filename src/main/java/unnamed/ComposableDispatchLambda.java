/*
 * Captures seven objects, one extra int and a selector. On invoke it forwards them, with its own
 * two call arguments, to one of three static functions. Selectors 0 and 1 treat the call arguments
 * as a Composer and a boxed Integer. Any other selector treats them as a SubcomposeMeasureScope
 * and Constraints for the Scaffold layout path. The Scaffold-specific constructor fixes the
 * selector at 2, so the stored objects always match the casts of that branch.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.layout.SubcomposeMeasureScope;
import androidx.compose.ui.unit.Constraints;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;

public final class ComposableDispatchLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changed;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    @Override
    public final Object invoke(Object receiver, Object argument) {
        int kind = this.kind;
        Object seventh = this.seventh;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // The two call arguments are cast inside each branch, so calling a branch with the other
        // branch's argument types throws ClassCastException.
        switch (kind) {
            case 0: {
                ComposableLambdaImpl call = (ComposableLambdaImpl) first;
                Composer that = (Composer) receiver;
                int changedFlags = ((Integer) argument).intValue();
                // Reads the fields directly rather than the locals above. The values are identical
                // because every field is final.
                return ComposableLambdaImpl.a(call, this.second, this.third, this.fourth, this.fifth, this.sixth, this.seventh, this.changed, that, changedFlags);
            }
            case 1: {
                String screenName = (String) first;
                String text = (String) second;
                String searchValue = (String) third;
                Set set = (Set) fourth;
                Function0 mapMarker = (Function0) fifth;
                Function1 firstCallback = (Function1) sixth;
                Function1 secondCallback = (Function1) seventh;
                Composer asComposableLambda = (Composer) receiver;
                int changedFlags = ((Integer) argument).intValue();
                // The stored int goes between the seven objects and the Composer, ahead of the
                // unboxed flags.
                return RelaySettingsScreenKt.z0(screenName, text, searchValue, set, mapMarker, firstCallback, secondCallback, this.changed, asComposableLambda, changedFlags);
            }
            // Handles selector 2 and every value other than 0 or 1. Here the two call arguments
            // come from a subcomposition measure pass rather than from composition.
            default: {
                WindowInsets windowInsets = (WindowInsets) first;
                Function2 overscrollEffect = (Function2) second;
                Function2 contentColor = (Function2) third;
                Function2 contentDescription = (Function2) fourth;
                Function2 content = (Function2) fifth;
                _ScaffoldLayout$contentPadding$1$1 contentPadding = (_ScaffoldLayout$contentPadding$1$1) sixth;
                Function2 fillMaxSize = (Function2) seventh;
                SubcomposeMeasureScope scope = (SubcomposeMeasureScope) receiver;
                Constraints constraints = (Constraints) argument;
                // Unlike the other branches, the stored int is the fifth argument here, between
                // the fourth and fifth stored objects. This matches the slot order the Scaffold
                // constructor writes.
                return ScaffoldKt.e(windowInsets, overscrollEffect, contentColor, contentDescription, this.changed, content, contentPadding, fillMaxSize, scope, constraints);
            }
        }
    }

    /**
     * In this general constructor the selector comes last and the int just before it. Nothing
     * checks that the objects match the casts the chosen branch will perform.
     */
    public ComposableDispatchLambda(Object first2, Object second2, Object third2, Object fourth2, Object fifth2, Object sixth2, Object seventh2, int changed2, int kind) {
        this.kind = kind;
        this.first = first2;
        this.second = second2;
        this.third = third2;
        this.fourth = fourth2;
        this.fifth = fifth2;
        this.sixth = sixth2;
        this.seventh = seventh2;
        this.changed = changed2;
    }

    /**
     * Fixes the selector at 2 and takes the int in fifth position, the same place the default
     * branch passes it on.
     */
    public ComposableDispatchLambda(WindowInsets windowInsets, Function2 overscrollEffect, Function2 contentColor, Function2 contentDescription, int changed2, Function2 content, _ScaffoldLayout$contentPadding$1$1 contentPadding, Function2 floatingActionButton) {
        this.kind = 2;
        this.first = windowInsets;
        this.second = overscrollEffect;
        this.third = contentColor;
        this.fourth = contentDescription;
        this.changed = changed2;
        this.fifth = content;
        this.sixth = contentPadding;
        this.seventh = floatingActionButton;
    }
}
