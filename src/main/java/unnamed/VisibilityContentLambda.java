/*
 * A three-argument composable content lambda that captures two flags and passes them, with the
 * incoming scope, Composer and change bits, to one of two SearchScreenKt builders. Id 0 builds
 * instructions content inside a ColumnScope; any other id renders animated search visibility
 * inside an AnimatedVisibilityScope.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.SearchScreenKt;

public final class VisibilityContentLambda implements Function3 {
    public final int $$id;
    public final boolean _expanded;
    public final boolean _showMentionDropdown;

    /**
     * Both flags are booleans, so swapping them still compiles but passes the expanded value as
     * the mention-dropdown flag.
     */
    public VisibilityContentLambda(int n, boolean expanded, boolean showMentionDropdown) {
        this.$$id = n;
        this._expanded = expanded;
        this._showMentionDropdown = showMentionDropdown;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int n = this.$$id;
        boolean expanded = this._expanded;
        boolean showMentionDropdown = this._showMentionDropdown;
        switch (n) {
            default: {
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope)p1;
                Composer composer = (Composer)p2;
                int changed = (Integer)p3;
                return SearchScreenKt.animatedSearchVisibility(expanded, showMentionDropdown, animatedVisibilityScope, composer, changed);
            }
            case 0: 
        }
        ColumnScope columnScope = (ColumnScope)p1;
        Composer composer = (Composer)p2;
        int changed = (Integer)p3;
        return SearchScreenKt.buildInstructionsContent(expanded, showMentionDropdown, columnScope, composer, changed);
    }
}
