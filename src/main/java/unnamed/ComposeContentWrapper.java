/*
 * Stores a subject, an extra object, a boolean and two int masks so that one of four composables
 * can later run as a Function2 over a Composer and the changed value. kind picks the target.
 * invoke casts subject and extra to that target's types, so a mismatch fails there with
 * ClassCastException, not at construction. The two constructors differ only in parameter order and
 * in typing extra as Modifier or Object.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.ui.GroupsScreenKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class ComposeContentWrapper implements Function2 {
    public final int kind;
    public final boolean flag;
    public final int changed;
    public final int defaults;
    public final Object subject;
    public final Object extra;

    /**
     * Typed for kind 2 and above, whose targets take extra as a Modifier. Kinds 0 and 1 cast extra
     * to ImageVector or String instead.
     */
    public ComposeContentWrapper(Object subject, boolean flag, Modifier modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.flag = flag;
        this.extra = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedValue) {
        switch (this.kind) {
            case 0:
                // subject changes role by kind: a String for kinds 0 and 1, a RelayNote for 2 and
                // a Function1 otherwise.
                return GroupsScreenKt.groupIconLabel((String) this.subject, (ImageVector) this.extra, this.flag, this.changed, this.defaults, (Composer) composer, ((Integer) changedValue).intValue());
            case 1:
                return ManagementCommonKt.labeledValue((String) this.subject, (String) this.extra, this.flag, this.changed, this.defaults, (Composer) composer, ((Integer) changedValue).intValue());
            case 2:
                return ReplyScreenKt.replyTargetNote((RelayNote) this.subject, this.flag, (Modifier) this.extra, this.changed, this.defaults, (Composer) composer, ((Integer) changedValue).intValue());
            default:
                return TabbedNotesViewKt.notesTabRow((Function1) this.subject, this.flag, (Modifier) this.extra, this.changed, this.defaults, (Composer) composer, ((Integer) changedValue).intValue());
        }
    }

    /**
     * Takes subject as a String and extra as Object, which fits kinds 0 and 1, where extra is cast
     * to ImageVector or String.
     */
    public ComposeContentWrapper(String subject, int changed, int defaults, boolean flag, int kind, Object extra) {
        this.kind = kind;
        this.subject = subject;
        this.extra = extra;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }
}
