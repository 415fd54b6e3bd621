/*
 * Turns an AttachmentController into a one-argument function that takes a picked Uri and passes
 * both to one of several screen-level attach helpers. The kind value is set once in the
 * constructor and chooses the helper, and the helper's return value is passed back unchanged.
 */
package unnamed;

import android.net.Uri;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.attach.AttachmentController;

public final class AttachmentUriHandler implements Function1 {
    public final int kind;
    public final AttachmentController controller;

    public AttachmentUriHandler(AttachmentController controller, int i) {
        this.kind = i;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 both target the compose-note screen but call different helpers; kind 4, or
        // any value outside 0 to 3, falls through to the reply screen.
        switch (this.kind) {
            case 0:
                return ComposeNoteScreenKt.attachPickedUri(this.controller, (Uri) obj);
            case 1:
                return ComposeNoteScreenKt.attachSelectedUri(this.controller, (Uri) obj);
            case 2:
                return GroupChatScreenKt.attachPickedUri(this.controller, (Uri) obj);
            case 3:
                return MediaComposeScreenKt.attachPickedUri(this.controller, (Uri) obj);
            default:
                return ReplyScreenKt.attachPickedUri(this.controller, (Uri) obj);
        }
    }
}
