/*
 * Stores the arguments for one of four composables and replays them when the Compose runtime
 * invokes it with a composer and an Integer. The four are a context menu item, a group join dialog
 * and two management list rows. Each constructor assigns kind and spreads its parameters over
 * loosely typed shared fields, and invoke casts them back in that constructor's layout, so field
 * meaning depends wholly on kind. The two stored ints pass through unchanged, just before the
 * composer, on every branch.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.ui.components.GroupJoinDialogKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class ComposeScreenFunction2 implements Function2 {
    public final int kind;
    public final Function callback;
    public final int changed;
    public final int changed2;
    public final boolean enabled;
    public final Object extra;
    public final String label;
    public final Object payload;
    public final Object state;

    /**
     * Kind 1: the group goes in state and the second string in extra. The two-argument function
     * goes in callback and the no-argument one in payload.
     */
    public ComposeScreenFunction2(Nip29Group nip29Group, boolean z, String str, String str2, Function2 function2, Function0 function0, int i, int i2) {
        this.kind = 1;
        this.state = nip29Group;
        this.enabled = z;
        this.label = str;
        this.extra = str2;
        this.callback = function2;
        this.payload = function0;
        this.changed = i;
        this.changed2 = i2;
    }

    /**
     * Kind 3: state holds a Boolean, which as a boxed reference may be null. Extra holds the
     * Modifier and payload holds the second string.
     */
    public ComposeScreenFunction2(String str, Boolean bool, boolean z, Function1 function1, Modifier modifier, String str2, int i, int i2) {
        this.kind = 3;
        this.label = str;
        this.state = bool;
        this.enabled = z;
        this.callback = function1;
        this.extra = modifier;
        this.payload = str2;
        this.changed = i;
        this.changed2 = i2;
    }

    /**
     * Kind 2: the two strings after the label go in state and extra. Of the two no-argument
     * callbacks, the first lands in payload and the second in callback, and invoke hands them back
     * in that same order.
     */
    public ComposeScreenFunction2(String str, String str2, String str3, Function0 function0, Function0 function02, boolean z, int i, int i2) {
        this.kind = 2;
        this.label = str;
        this.state = str2;
        this.extra = str3;
        this.payload = function0;
        this.callback = function02;
        this.enabled = z;
        this.changed = i;
        this.changed2 = i2;
    }

    /**
     * Kind 0: state holds the menu colors, extra holds the modifier, and callback holds the
     * three-argument function.
     */
    public ComposeScreenFunction2(String str, boolean z, ContextMenuColors contextMenuColors, Modifier modifier, Function3 function3, Function0 function0, int i, int i2) {
        this.kind = 0;
        this.label = str;
        this.enabled = z;
        this.state = contextMenuColors;
        this.extra = modifier;
        this.callback = function3;
        this.payload = function0;
        this.changed = i;
        this.changed2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any kind other than 0, 1 or 2 falls to the toggle item, which among this class's
        // constructors is only kind 3.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return ContextMenuUiKt.h(this.label, this.enabled, (ContextMenuColors) this.state, (Modifier) this.extra, (Function3) this.callback, (Function0) this.payload, this.changed, this.changed2, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return GroupJoinDialogKt.groupJoinDialog((Nip29Group) this.state, this.enabled, this.label, (String) this.extra, (Function2) this.callback, (Function0) this.payload, this.changed, this.changed2, composer2, intValue2);
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                return ManagementCommonKt.managementConfirmItem(this.label, (String) this.state, (String) this.extra, (Function0) this.payload, (Function0) this.callback, this.enabled, this.changed, this.changed2, composer3, intValue3);
            default:
                Composer composer4 = (Composer) obj;
                int intValue4 = (Integer) obj2;
                return ManagementCommonKt.managementToggleItem(this.label, (Boolean) this.state, this.enabled, (Function1) this.callback, (Modifier) this.extra, (String) this.payload, this.changed, this.changed2, composer4, intValue4);
        }
    }
}
