/*
 * Stands in for many stateless composable lambdas with one Function2 class whose only state is
 * kind, the index of the lambda to run. invoke casts its first argument to Composer and forwards
 * it, with the second argument still boxed as an Integer, to a static member of a
 * ComposableSingletons holder, then returns that member's result.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ComposableSingletons$RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$ReplyCompositionDialogKt;
import tools.relay.relaytools.ui.ComposableSingletons$ReplyScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$SearchScreenKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$RelayTopBarKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$TabbedNotesViewKt;

public final class ComposableSingletonFunction2 implements Function2 {

    /**
     * Fixed at construction and never range-checked; kinds 0 to 28 select one case each, and every
     * other value, negatives included, runs the default branch.
     */
    public final int kind;

    public ComposableSingletonFunction2(int kind0) {
        this.kind = kind0;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            // Kind 0 is the only entry for the relay settings screen holder; kinds 1 and 2 go to
            // the top bar holder.
            case 0:
                return ComposableSingletons$RelaySettingsScreenKt.n(((Composer) p0), ((Integer) p1));
            case 1:
                return ComposableSingletons$RelayTopBarKt.b(((Composer) p0), ((Integer) p1));
            case 2:
                return ComposableSingletons$RelayTopBarKt.a(((Composer) p0), ((Integer) p1));
            // Kinds 3 to 5 use the reply composition dialog holder and kinds 6 to 11 the reply
            // screen holder, in an order that does not follow the member names.
            case 3:
                return ComposableSingletons$ReplyCompositionDialogKt.c(((Composer) p0), ((Integer) p1));
            case 4:
                return ComposableSingletons$ReplyCompositionDialogKt.a(((Composer) p0), ((Integer) p1));
            case 5:
                return ComposableSingletons$ReplyCompositionDialogKt.b(((Composer) p0), ((Integer) p1));
            case 6:
                return ComposableSingletons$ReplyScreenKt.i(((Composer) p0), ((Integer) p1));
            case 7:
                return ComposableSingletons$ReplyScreenKt.h(((Composer) p0), ((Integer) p1));
            case 8:
                return ComposableSingletons$ReplyScreenKt.e(((Composer) p0), ((Integer) p1));
            case 9:
                return ComposableSingletons$ReplyScreenKt.c(((Composer) p0), ((Integer) p1));
            case 10:
                return ComposableSingletons$ReplyScreenKt.a(((Composer) p0), ((Integer) p1));
            case 11:
                return ComposableSingletons$ReplyScreenKt.g(((Composer) p0), ((Integer) p1));
            // Kinds 12 to 22, the longest run here, all go to the search screen holder.
            case 12:
                return ComposableSingletons$SearchScreenKt.p(((Composer) p0), ((Integer) p1));
            case 13:
                return ComposableSingletons$SearchScreenKt.r(((Composer) p0), ((Integer) p1));
            case 14:
                return ComposableSingletons$SearchScreenKt.c(((Composer) p0), ((Integer) p1));
            case 15:
                return ComposableSingletons$SearchScreenKt.d(((Composer) p0), ((Integer) p1));
            case 16:
                return ComposableSingletons$SearchScreenKt.k(((Composer) p0), ((Integer) p1));
            case 17:
                return ComposableSingletons$SearchScreenKt.h(((Composer) p0), ((Integer) p1));
            case 18:
                return ComposableSingletons$SearchScreenKt.e(((Composer) p0), ((Integer) p1));
            case 19:
                return ComposableSingletons$SearchScreenKt.i(((Composer) p0), ((Integer) p1));
            case 20:
                return ComposableSingletons$SearchScreenKt.m(((Composer) p0), ((Integer) p1));
            case 21:
                return ComposableSingletons$SearchScreenKt.j(((Composer) p0), ((Integer) p1));
            case 22:
                return ComposableSingletons$SearchScreenKt.a(((Composer) p0), ((Integer) p1));
            // Kinds 23 to 28 and the default all belong to the tabbed notes view holder, so that
            // holder has seven entries.
            case 23:
                return ComposableSingletons$TabbedNotesViewKt.b(((Composer) p0), ((Integer) p1));
            case 24:
                return ComposableSingletons$TabbedNotesViewKt.c(((Composer) p0), ((Integer) p1));
            case 25:
                return ComposableSingletons$TabbedNotesViewKt.e(((Composer) p0), ((Integer) p1));
            case 26:
                return ComposableSingletons$TabbedNotesViewKt.a(((Composer) p0), ((Integer) p1));
            case 27:
                return ComposableSingletons$TabbedNotesViewKt.d(((Composer) p0), ((Integer) p1));
            case 28:
                return ComposableSingletons$TabbedNotesViewKt.g(((Composer) p0), ((Integer) p1));
            // Catches kind 29 and every out-of-range value, so a wrong kind renders this member
            // instead of throwing; adding a case 29 would take that number away from it.
            default:
                return ComposableSingletons$TabbedNotesViewKt.f(((Composer) p0), ((Integer) p1));
        }
    }
}
