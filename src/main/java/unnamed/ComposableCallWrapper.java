/*
 * Captures the arguments of one of four composable calls so the call can be replayed as a
 * (Composer, Int) function. Each constructor stores its arguments in shared generic slots plus a
 * flag and two ints, and invoke casts the slots back and calls the target chosen by kind. Kind 0
 * re-runs the audio card for a MediaPost, 1 a collapsible management section, 2 an admin action
 * button, and any other kind the advanced search section. What each slot holds depends on kind, so
 * the constructor that filled the slots and the branch that reads them must agree.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.data.SearchOptions;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.AudioCardKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

// Re-invokes one of several composables with the captured arguments; kind selects which one
public final class ComposableCallWrapper implements Function2 {
    /**
     * A MediaPost for kind 0, a String for kinds 1 and 2, and SearchOptions for the search kind.
     */
    public final Object primary;
    /**
     * A Function0 for kind 0, a String subtitle for kind 1, an ImageVector for kind 2 and the
     * query String for the search kind.
     */
    public final Object secondary;
    /**
     * Typed as the base Function because the search kind stores a Function1 while the others store
     * a Function0.
     */
    public final Function callback;
    /**
     * A Modifier in every kind except 1, where it carries the section's Function2 content.
     */
    public final Object modifier;
    public final boolean flag;
    /**
     * Both ints are passed through untouched, just ahead of the Composer, in every branch.
     */
    public final int changed;
    public final int changedFlags;
    public final int kind;

    public ComposableCallWrapper(MediaPost post, boolean flag, Function0 callback, Modifier modifier, Function0 secondary, int changed, int changedFlags) {
        this.kind = 0;
        this.primary = post;
        this.flag = flag;
        this.callback = callback;
        this.modifier = modifier;
        this.secondary = secondary;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        switch (this.kind) {
            case 0: {
                MediaPost post = (MediaPost) this.primary;
                Function0 callback = (Function0) this.callback;
                Modifier modifier = (Modifier) this.modifier;
                Function0 secondary = (Function0) this.secondary;
                Composer composer = (Composer) composerObj;
                int flags = (Integer) flagsObj;
                return AudioCardKt.audioCardRecompose(post, this.flag, callback, modifier, secondary, this.changed, this.changedFlags, composer, flags);
            }
            case 1: {
                String title = (String) this.primary;
                String subtitle = (String) this.secondary;
                Function0 callback = (Function0) this.callback;
                Function2 content = (Function2) this.modifier;
                Composer composer = (Composer) composerObj;
                int flags = (Integer) flagsObj;
                return ManagementCommonKt.collapsibleSection(title, subtitle, this.flag, callback, content, this.changed, this.changedFlags, composer, flags);
            }
            case 2: {
                String label = (String) this.primary;
                ImageVector icon = (ImageVector) this.secondary;
                Function0 callback = (Function0) this.callback;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) composerObj;
                int flags = (Integer) flagsObj;
                return RelayAdminActionsKt.updateAdminActionButton(label, icon, this.flag, callback, modifier, this.changed, this.changedFlags, composer, flags);
            }
            default: {
                SearchOptions options = (SearchOptions) this.primary;
                Function1 callback = (Function1) this.callback;
                String query = (String) this.secondary;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) composerObj;
                int flags = (Integer) flagsObj;
                return SearchScreenKt.advancedSearchSection(options, callback, query, this.flag, modifier, this.changed, this.changedFlags, composer, flags);
            }
        }
    }

    /**
     * Serves kinds 1 and 2. The kind argument decides whether secondary is read as a String or an
     * ImageVector, and whether modifier is read as a Function2 or a Modifier, so the slot values
     * must match the kind given.
     */
    public ComposableCallWrapper(String primary, Object secondary, boolean flag, Function0 callback, Object modifier, int changed, int changedFlags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.flag = flag;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    public ComposableCallWrapper(SearchOptions options, Function1 callback, String query, boolean flag, Modifier modifier, int changed, int changedFlags) {
        this.kind = 3;
        this.primary = options;
        this.callback = callback;
        this.secondary = query;
        this.flag = flag;
        this.modifier = modifier;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }
}
