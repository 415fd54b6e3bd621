/*
 * Captures a target object, two booleans, a callback and an int flag. When invoked with a composer
 * and an Integer changed value, it passes them to either the create-group dialog content or a
 * video pager page and returns the result.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.components.CreateGroupDialogKt;

// Composable content renderers capturing a target, two flags and a callback

public final class DialogContentLambda implements Function2 {
    public final int caseIndex;
    /**
     * Holds a String for case 0 and a MediaPost otherwise. callback is likewise a Function1 or a
     * Function0, and invoke casts both according to caseIndex.
     */
    public final Object target;
    public final boolean enabledA;
    public final boolean enabledB;
    public final Function callback;
    public final int flags;

    public DialogContentLambda(Object target, boolean enabledA, boolean enabledB,
                               Function callback, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.enabledA = enabledA;
        this.enabledB = enabledB;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Any caseIndex other than 0 selects the video pager page, so a dialog lambda must be
        // built with exactly 0.
        switch (caseIndex) {
            case 0: {
                return CreateGroupDialogKt.createGroupDialogContent((String) target, enabledA, enabledB,
                                            (Function1) callback, flags,
                                            (Composer) composer, (Integer) changed);
            }
            default: {
                return MediaStreamScreenKt.videoPagerPage((MediaPost) target, enabledA, enabledB,
                                                         (Function0) callback, flags,
                                                         (Composer) composer, (Integer) changed);
            }
        }
    }
}
