/*
 * Wraps one of two three-argument calls as a Function3, chosen by id. With id 0, a UserProfile and
 * a click action are forwarded with a LazyItemScope to userProfileItem. Any other id forwards a
 * press handler and an interaction source, together with an incoming Modifier, to
 * TextFieldPressGestureFilterKt.b.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.TextFieldPressGestureFilterKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.ui.UserProfileDialogKt;

public final class ProfileDispatchLambda implements Function3 {
    public final int id;
    /**
     * Holds the UserProfile for id 0 or the Function1 press handler otherwise. second holds the
     * Function0 or the MutableInteractionSource, respectively.
     */
    public final Object first;
    public final Object second;

    public ProfileDispatchLambda(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        int id = this.id;
        Object second = this.second;
        Object first = this.first;
        // A mismatch between id and the stored objects only shows up here, as a ClassCastException
        // from these casts.
        switch (id) {
            case 0: {
                UserProfile profile = (UserProfile) first;
                Function0 onNpubClick = (Function0) second;
                LazyItemScope scope = (LazyItemScope) p1;
                Composer composer = (Composer) p2;
                int changed = ((Integer) p3).intValue();
                return UserProfileDialogKt.userProfileItem(profile, onNpubClick, scope, composer, changed);
            }
            default: {
                Function1 onPress = (Function1) first;
                MutableInteractionSource interactionSource = (MutableInteractionSource) second;
                // In this branch p1 is a Modifier rather than a scope, so callers must pass
                // arguments that match the id.
                Modifier modifier = (Modifier) p1;
                Composer composer = (Composer) p2;
                int changed = ((Integer) p3).intValue();
                return TextFieldPressGestureFilterKt.b(onPress, interactionSource, modifier, composer, changed);
            }
        }
    }
}
