/*
 * Holds ten captured values in generic slots and passes them to one of three screen-content
 * composables, chosen by the selector, when invoked with a scope, a Composer and a boxed int. The
 * first constructor fixes selector 0 for a thread reply. The second takes an explicit selector for
 * the profile-dialog branch (1) and the relay-preferences branch (any other value). Each branch
 * casts the slots back to its own parameter types, so what a slot holds depends on the selector.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.data.Kind1111Reply;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.service.TrustedAssertionsService;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;

public final class ScreenContentFunction implements Function3 {
    public final int selector;
    /**
     * The slots are untyped so the three branches can share them. Their runtime types must match
     * the branch the selector picks.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;
    public final Object tenth;

    /**
     * Builds the selector-0 instance. imageSettings goes into tenth because threadReplyContent
     * reads tenth as its sixth argument, right after the three leading callbacks. The four later
     * callbacks fill sixth to ninth.
     */
    public ScreenContentFunction(Map map, Kind1111Reply reply, Function1 function1, Function1 function2, Function1 function3, RelayImageSettings imageSettings, Function1 function4, Function1 function5, Function1 function6, Function1 function7) {
        this.selector = 0;
        this.first = map;
        this.second = reply;
        this.third = function1;
        this.fourth = function2;
        this.fifth = function3;
        this.tenth = imageSettings;
        this.sixth = function4;
        this.seventh = function5;
        this.eighth = function6;
        this.ninth = function7;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        int selector = this.selector;
        Object tenth = this.tenth;
        Object ninth = this.ninth;
        Object eighth = this.eighth;
        Object seventh = this.seventh;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Selectors 0 and 1 are explicit. Selector 2, or any other value, runs the
        // relay-preferences branch, which reads fifth, eighth, ninth and tenth as MutableState.
        return switch (selector) {
            // p1 is cast to ColumnScope here and in branch 1, but to LazyItemScope in the default
            // branch.
            case 0 -> ThreadDetailScreenKt.threadReplyContent((Map) first, (Kind1111Reply) second, (Function1) third, (Function1) fourth, (Function1) fifth, (RelayImageSettings) tenth, (Function1) sixth, (Function1) seventh, (Function1) eighth, (Function1) ninth, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1 -> UserProfileDialogKt.userProfileDialogContent((UserProfile) first, (Function0) second, (Nip51ListsService) third, (String) fourth, (ProfileService) fifth, (TrustedAssertionsService) sixth, (String) seventh, (Function2) eighth, (Function0) ninth, (MutableState) tenth, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default -> UserRelayPreferencesScreenKt.relayPreferencesItemContent((CoroutineScope) first, (AmberSignerManager) second, (RelayInfoService) third, (String) fourth, (MutableState) fifth, (ProfileService) sixth, (SnackbarHostState) seventh, (MutableState) eighth, (MutableState) ninth, (MutableState) tenth, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
        };
    }

    /**
     * The caller chooses the selector here. Only fourth and tenth are typed, as String and
     * MutableState, which is what both the profile-dialog and relay-preferences branches read in
     * those slots. Passing selector 0 with a non-null String in fourth would make branch 0 cast it
     * to Function1 and throw.
     */
    public ScreenContentFunction(Object first, Object second, Object third, String fourth, Object fifth, Object sixth, Object seventh, Object eighth, Object ninth, MutableState tenth, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
    }
}
