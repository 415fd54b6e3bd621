/*
 * Replays a group chat system message row composable from a captured message, profile and int. It
 * picks one of two GroupChatScreenKt entry points by kind and passes the caller's Composer and
 * Integer last.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.GroupChatMessage;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.ui.GroupChatScreenKt;

// Re-invokes a group chat message composable with the captured message and profile
public final class GroupChatInvoker implements Function2 {
    /**
     * Only one int is captured, and it is passed through unchanged before the Composer.
     */
    public final int changed;
    public final GroupChatMessage message;
    public final UserProfile profile;
    public final int kind;

    public GroupChatInvoker(GroupChatMessage message, UserProfile profile, int changed, int kind) {
        this.kind = kind;
        this.message = message;
        this.profile = profile;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        // Any non-zero kind, negatives included, takes the restart call; only 0 reaches the
        // recompose call below.
        if (this.kind != 0) {
            return GroupChatScreenKt.systemMessageRowRestart(
                    this.message,
                    this.profile,
                    this.changed,
                    (Composer) composerObj,
                    (Integer) flagsObj
            );
        }
        return GroupChatScreenKt.systemMessageRowRecompose(
                this.message,
                this.profile,
                this.changed,
                (Composer) composerObj,
                (Integer) flagsObj
        );
    }
}
