/*
 * Routes one three-argument call to one of many fixed content functions in the user profile
 * dialog, user relay preferences screen and zap dialog singletons. The only state is the int kind
 * set at construction. invoke picks the target by kind, casts the scope argument to the type that
 * target expects, and passes the Composer and Integer flags on as given. An instance therefore has
 * to be created with the kind that matches the scope its caller will supply.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.ComposableSingletons$UserProfileDialogKt;
import tools.relay.relaytools.ui.ComposableSingletons$UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$ZapDialogKt;

public final class ComposableSingletonsInvoker implements Function3 {
    /**
     * Values 0 to 28 each name one target. Every other value, 29 included, selects zapRowContent10
     * through the default branch.
     */
    public final int kind;

    public ComposableSingletonsInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // The cases are unordered, but the kinds fall in runs: 0 to 8 map to profileRowContent1 to
        // 9, 20 to 28 map to zapRowContent1 to 9, and the preferences targets take 9 to 19. For
        // example, kind 24 reaches zapRowContent5, since 24 minus 19 is 5, and kind 6 reaches
        // profileRowContent7.
        return switch (kind) {
            case 21 -> ComposableSingletons$ZapDialogKt.zapRowContent2((RowScope) scope, (Composer) composer, (Integer) changed);
            // Among kinds 9 to 19 the preferences targets interleave. Kinds 13, 16 and 17 give
            // preferencesRowContent1 to 3; kinds 9, 11, 14 and 19 give preferencesColumnContent1
            // to 4; kinds 10, 12, 15 and 18 give preferencesItemContent1 to 4.
            case 13 -> ComposableSingletons$UserRelayPreferencesScreenKt.preferencesRowContent1((RowScope) scope, (Composer) composer, (Integer) changed);
            case 28 -> ComposableSingletons$ZapDialogKt.zapRowContent9((RowScope) scope, (Composer) composer, (Integer) changed);
            case 27 -> ComposableSingletons$ZapDialogKt.zapRowContent8((RowScope) scope, (Composer) composer, (Integer) changed);
            case 25 -> ComposableSingletons$ZapDialogKt.zapRowContent6((RowScope) scope, (Composer) composer, (Integer) changed);
            case 8 -> ComposableSingletons$UserProfileDialogKt.profileRowContent9((RowScope) scope, (Composer) composer, (Integer) changed);
            case 23 -> ComposableSingletons$ZapDialogKt.zapRowContent4((RowScope) scope, (Composer) composer, (Integer) changed);
            case 26 -> ComposableSingletons$ZapDialogKt.zapRowContent7((RowScope) scope, (Composer) composer, (Integer) changed);
            case 0 -> ComposableSingletons$UserProfileDialogKt.profileRowContent1((RowScope) scope, (Composer) composer, (Integer) changed);
            // Kinds 10, 12, 15 and 18 cast the scope to LazyItemScope, and kinds 9, 11, 14 and 19
            // cast it to ColumnScope. All other kinds cast to RowScope, so a scope of the wrong
            // type for the kind throws ClassCastException.
            case 10 -> ComposableSingletons$UserRelayPreferencesScreenKt.preferencesItemContent1((LazyItemScope) scope, (Composer) composer, (Integer) changed);
            case 4 -> ComposableSingletons$UserProfileDialogKt.profileRowContent5((RowScope) scope, (Composer) composer, (Integer) changed);
            case 17 -> ComposableSingletons$UserRelayPreferencesScreenKt.preferencesRowContent3((RowScope) scope, (Composer) composer, (Integer) changed);
            case 12 -> ComposableSingletons$UserRelayPreferencesScreenKt.preferencesItemContent2((LazyItemScope) scope, (Composer) composer, (Integer) changed);
            case 19 -> ComposableSingletons$UserRelayPreferencesScreenKt.preferencesColumnContent4((ColumnScope) scope, (Composer) composer, (Integer) changed);
            case 1 -> ComposableSingletons$UserProfileDialogKt.profileRowContent2((RowScope) scope, (Composer) composer, (Integer) changed);
            case 6 -> ComposableSingletons$UserProfileDialogKt.profileRowContent7((RowScope) scope, (Composer) composer, (Integer) changed);
            case 7 -> ComposableSingletons$UserProfileDialogKt.profileRowContent8((RowScope) scope, (Composer) composer, (Integer) changed);
            case 5 -> ComposableSingletons$UserProfileDialogKt.profileRowContent6((RowScope) scope, (Composer) composer, (Integer) changed);
            case 3 -> ComposableSingletons$UserProfileDialogKt.profileRowContent4((RowScope) scope, (Composer) composer, (Integer) changed);
            case 22 -> ComposableSingletons$ZapDialogKt.zapRowContent3((RowScope) scope, (Composer) composer, (Integer) changed);
            case 18 -> ComposableSingletons$UserRelayPreferencesScreenKt.preferencesItemContent4((LazyItemScope) scope, (Composer) composer, (Integer) changed);
            case 20 -> ComposableSingletons$ZapDialogKt.zapRowContent1((RowScope) scope, (Composer) composer, (Integer) changed);
            case 14 -> ComposableSingletons$UserRelayPreferencesScreenKt.preferencesColumnContent3((ColumnScope) scope, (Composer) composer, (Integer) changed);
            case 9 -> ComposableSingletons$UserRelayPreferencesScreenKt.preferencesColumnContent1((ColumnScope) scope, (Composer) composer, (Integer) changed);
            case 11 -> ComposableSingletons$UserRelayPreferencesScreenKt.preferencesColumnContent2((ColumnScope) scope, (Composer) composer, (Integer) changed);
            case 24 -> ComposableSingletons$ZapDialogKt.zapRowContent5((RowScope) scope, (Composer) composer, (Integer) changed);
            case 2 -> ComposableSingletons$UserProfileDialogKt.profileRowContent3((RowScope) scope, (Composer) composer, (Integer) changed);
            case 16 -> ComposableSingletons$UserRelayPreferencesScreenKt.preferencesRowContent2((RowScope) scope, (Composer) composer, (Integer) changed);
            case 15 -> ComposableSingletons$UserRelayPreferencesScreenKt.preferencesItemContent3((LazyItemScope) scope, (Composer) composer, (Integer) changed);
            // The default branch also takes any out-of-range kind, so a mistyped kind calls
            // zapRowContent10 with a RowScope cast instead of raising an error of its own.
            default -> ComposableSingletons$ZapDialogKt.zapRowContent10((RowScope) scope, (Composer) composer, (Integer) changed);
        };
    }
}
