/*
 * Binds a UserProfile to one of six profile-dialog composables and calls it when invoked with a
 * scope, a Composer and a boxed int. Selector 1 treats the scope as a ColumnScope and renders the
 * header. Every other selector expects a LazyItemScope for an item in a lazy list.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.ui.UserProfileDialogKt;

public final class UserProfileContent implements Function3 {
    public final int selector;
    /**
     * The same profile is passed, unchanged, to every call this instance makes.
     */
    public final UserProfile profile;

    public UserProfileContent(UserProfile userProfile, int selector) {
        this.selector = selector;
        this.profile = userProfile;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        int selector = this.selector;
        UserProfile userProfile = this.profile;
        // Selector 5, or any value outside 0 to 4, falls to profileActionItem. p3 must be a
        // non-null Integer because it is unboxed before the call.
        return switch (selector) {
            case 0 -> UserProfileDialogKt.profileDetailItem(userProfile, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1 -> UserProfileDialogKt.UserProfileHeaderContent(userProfile, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 2 -> UserProfileDialogKt.UserProfileDetails(userProfile, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 3 -> UserProfileDialogKt.profileInfoItem(userProfile, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 4 -> UserProfileDialogKt.profileDetailRow(userProfile, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default -> UserProfileDialogKt.profileActionItem(userProfile, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
        };
    }
}
