/*
 * Adapts four-argument Kotlin function calls to one of several composable helpers or a
 * text-selection routine, chosen by the kind fixed at construction. Each branch casts the untyped
 * arguments to the types its target expects. A caller must therefore pass arguments in the order
 * that branch casts them, or a ClassCastException follows.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.foundation.text.selection.SelectedTextType;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.intl.LocaleList;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function4;

import tools.relay.relaytools.ui.components.ComposableSingletons$ShimmerLoadingCardsKt;
import tools.relay.relaytools.ui.onboarding.ComposableSingletons$OnboardingPagesKt;

public final class ComposableFunction4 implements Function4 {
    public final int kind;

    public ComposableFunction4(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                ColumnScope columnScope = (ColumnScope) obj;
                String str = (String) obj2;
                Composer composer = (Composer) obj3;
                // Onboarding page items take a column scope and a string, then the composer and
                // the changed flags boxed as an Integer.
                return ComposableSingletons$OnboardingPagesKt.pageTextItem(columnScope, str, composer, (Integer) obj4);
            case 1:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                // Both shimmer branches share one argument order: item scope, an Integer, the
                // composer, then the changed flags.
                return ComposableSingletons$ShimmerLoadingCardsKt.shimmerCardItem(lazyItemScope, (Integer) obj2, (Composer) obj3, (Integer) obj4);
            case 2:
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                Composer composer2 = (Composer) obj3;
                return ComposableSingletons$ShimmerLoadingCardsKt.shimmerRowItem(lazyItemScope2, (Integer) obj2, composer2, (Integer) obj4);
            default:
                // Any kind above 2 lands here. Unlike the composable branches, the arguments are a
                // coroutine context, an Android Context, a selected text type and a locale list.
                return PlatformSelectionBehaviors_androidKt.b((CoroutineContext) obj, (Context) obj2, (SelectedTextType) obj3, (LocaleList) obj4);
        }
    }
}
