/*
 * Defers an attachment picker launch as a no-argument function. When invoked, it passes the stored
 * controller, result launcher and state to either the group chat screen's picker launcher or the
 * reply screen's, chosen by kind, and returns that call's result.
 */
package unnamed;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.attach.AttachmentController;

public final class AttachmentLauncherAction implements Function0 {
    /**
     * Only 0 selects the group chat version, and every other value, for example 1 or -1, selects
     * the reply screen version.
     */
    public final int kind;
    public final AttachmentController controller;
    public final ManagedActivityResultLauncher launcher;
    public final MutableState state;

    public AttachmentLauncherAction(
        AttachmentController controller,
        ManagedActivityResultLauncher launcher,
        MutableState state,
        int kind
    ) {
        this.kind = kind;
        this.controller = controller;
        this.launcher = launcher;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                return ReplyScreenKt.launchAttachmentPicker(controller, launcher, state);
            case 0:
                return GroupChatScreenKt.launchAttachmentPicker(controller, launcher, state);
        }
    }
}
