/*
 * Captures up to six values for one of eleven screen content functions that take a layout scope, a
 * Composer and an integer, and replays them when invoked with those three. Five constructors with
 * typed parameters fix kind to 10, 9, 3, 7 or 6, while the general constructor takes kind and
 * untyped values from the caller. invoke casts the six fields back to the types its chosen target
 * needs and passes the three call arguments after them, so what a field means depends entirely on
 * kind.
 */
package unnamed;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.data.RelayListEntry;
import tools.relay.relaytools.data.ThreadWithReplies;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.QrCodeScannerKt;
import tools.relay.relaytools.ui.components.RelayAdminController;
import tools.relay.relaytools.ui.components.ZapDialogKt;

// kind selects which composable receives the captured values
public final class ScreenComposableLambda implements Function3 {
    /**
     * Values 0 to 9 each select a case. Kind 10, and any value outside 0 to 9 given to the general
     * constructor, reaches ZapDialogKt.zapContent.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Zap dialog constructor (kind 10): the MutableState goes into third, which the default branch
     * passes last among the captured values.
     */
    public ScreenComposableLambda(String first, List second, List fourth, String fifth, List sixth, MutableState third) {
        this.kind = 10;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.third = third;
    }
    /**
     * Profile constructor (kind 9): the list goes into first and the five states fill third
     * through sixth and then second, the order in which the profile branch reads them.
     */
    public ScreenComposableLambda(List first, MutableState third, MutableState fourth, MutableState fifth, MutableState sixth, MutableState second) {
        this.kind = 9;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.second = second;
    }
    /**
     * Scanner constructor (kind 3): the Function0 sits in first and the two strings in second and
     * fourth; the scanner branch reads second, fourth, first, fifth, third, sixth.
     */
    public ScreenComposableLambda(String second, String fourth, Function0 first, Function1 fifth, MutableState third, ManagedActivityResultLauncher sixth) {
        this.kind = 3;
        this.second = second;
        this.fourth = fourth;
        this.first = first;
        this.fifth = fifth;
        this.third = third;
        this.sixth = sixth;
    }
    /**
     * Settings-content constructor (kind 7): its branch reads first, second, fifth and sixth
     * before third and fourth, so the two states are passed after the callbacks.
     */
    public ScreenComposableLambda(List first, Function1 second, Function1 fifth, Function1 sixth, MutableState third, MutableState fourth) {
        this.kind = 7;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.sixth = sixth;
        this.third = third;
        this.fourth = fourth;
    }
    /**
     * Settings-list-item constructor (kind 6): the list sits in third and the Function0 callbacks
     * in first and sixth.
     */
    public ScreenComposableLambda(List third, Function1 fourth, Function1 fifth, Function2 second, Function0 first, Function0 sixth) {
        this.kind = 6;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.second = second;
        this.first = first;
        this.sixth = sixth;
    }
    /**
     * General constructor for kinds 0, 1, 2, 4, 5 and 8, which have no typed constructor. The
     * caller must supply values of the types the chosen branch casts to, or invoke throws
     * ClassCastException.
     */
    public ScreenComposableLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
    @Override
    public final Object invoke(Object target, Object arg0, Object arg1) {
        // The first call argument is cast to the scope the target expects: LazyItemScope for list
        // items, ColumnScope for column content, and RowScope for kind 5. The Integer stays boxed.
        return switch (this.kind) {
            case 0 -> ArticleDetailScreenKt.stateItem((Function0) this.first, (Function2) this.second, (MutableState) this.third, (MutableState) this.fourth, (MutableState) this.fifth, (MutableState) this.sixth, (LazyItemScope) target, (Composer) arg0, (Integer) arg1);
            // Kinds 1, 2 and 8 share one layout (an item object, a String, a RelayAdminController
            // and three Function1 callbacks) and differ only in item type and target screen.
            case 1 -> ArticleDetailScreenKt.articleItem((Article) this.first, (String) this.second, (RelayAdminController) this.third, (Function1) this.fourth, (Function1) this.fifth, (Function1) this.sixth, (LazyItemScope) target, (Composer) arg0, (Integer) arg1);
            case 2 -> BookDetailScreenKt.bookItem((Book) this.first, (String) this.second, (RelayAdminController) this.third, (Function1) this.fourth, (Function1) this.fifth, (Function1) this.sixth, (LazyItemScope) target, (Composer) arg0, (Integer) arg1);
            case 3 -> QrCodeScannerKt.scannerContent((String) this.second, (String) this.fourth, (Function0) this.first, (Function1) this.fifth, (MutableState) this.third, (ManagedActivityResultLauncher) this.sixth, (ColumnScope) target, (Composer) arg0, (Integer) arg1);
            case 4 -> RelaySelectionScreenKt.relayListContent((List) this.first, (String) this.second, (Function1) this.third, (Function1) this.fourth, (Function1) this.fifth, (Function1) this.sixth, (ColumnScope) target, (Composer) arg0, (Integer) arg1);
            // Kind 5 is the only row-scoped target; its fourth slot is a String, not a callback as
            // in kind 4.
            case 5 -> RelaySelectionScreenKt.relayEntryRow((RelayListEntry) this.first, (String) this.second, (Function1) this.third, (String) this.fourth, (Function1) this.fifth, (Function1) this.sixth, (RowScope) target, (Composer) arg0, (Integer) arg1);
            case 6 -> RelaySettingsScreenKt.settingsListItem((List) this.third, (Function1) this.fourth, (Function1) this.fifth, (Function2) this.second, (Function0) this.first, (Function0) this.sixth, (LazyItemScope) target, (Composer) arg0, (Integer) arg1);
            case 7 -> RelaySettingsScreenKt.settingsContent((List) this.first, (Function1) this.second, (Function1) this.fifth, (Function1) this.sixth, (MutableState) this.third, (MutableState) this.fourth, (ColumnScope) target, (Composer) arg0, (Integer) arg1);
            case 8 -> ThreadDetailScreenKt.threadItem((ThreadWithReplies) this.first, (String) this.second, (RelayAdminController) this.third, (Function1) this.fourth, (Function1) this.fifth, (Function1) this.sixth, (LazyItemScope) target, (Composer) arg0, (Integer) arg1);
            case 9 -> UserProfileDialogKt.profileContent((List) this.first, (MutableState) this.third, (MutableState) this.fourth, (MutableState) this.fifth, (MutableState) this.sixth, (MutableState) this.second, (ColumnScope) target, (Composer) arg0, (Integer) arg1);
            default -> ZapDialogKt.zapContent((String) this.first, (List) this.second, (List) this.fourth, (String) this.fifth, (List) this.sixth, (MutableState) this.third, (ColumnScope) target, (Composer) arg0, (Integer) arg1);
        };
    }
}
