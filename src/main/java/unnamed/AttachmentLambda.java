/*
 * Wraps one AttachmentController with an int selector so that a no-argument callback can later run
 * one of twelve static screen functions on that controller. The selector is fixed when the object
 * is built and is read on every invoke. The chosen function's result is returned unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.attach.AttachmentController;

public final class AttachmentLambda implements Function0 {
    public final int kind;
    public final AttachmentController controller;

    @Override
    public final Object invoke() {
        // Selectors 0–2 go to ComposeNoteScreenKt, 3–5 to GroupChatScreenKt, and 6–8 to
        // MediaComposeScreenKt. Selectors 9, 10 and everything else go to ReplyScreenKt. The
        // controller is the only argument in every branch.
        switch (this.kind) {
            case 0: {
                return ComposeNoteScreenKt.J(this.controller);
            }
            case 1: {
                return ComposeNoteScreenKt.B(this.controller);
            }
            case 2: {
                return ComposeNoteScreenKt.s(this.controller);
            }
            case 3: {
                return GroupChatScreenKt.I(this.controller);
            }
            case 4: {
                return GroupChatScreenKt.P(this.controller);
            }
            case 5: {
                return GroupChatScreenKt.T(this.controller);
            }
            case 6: {
                return MediaComposeScreenKt.k(this.controller);
            }
            case 7: {
                return MediaComposeScreenKt.m(this.controller);
            }
            case 8: {
                return MediaComposeScreenKt.o(this.controller);
            }
            case 9: {
                return ReplyScreenKt.x(this.controller);
            }
            case 10: {
                return ReplyScreenKt.p(this.controller);
            }
            // Handles 11 and any value outside 0–10, negatives included, so an out-of-range
            // selector lands here instead of raising an error.
            default: {
                return ReplyScreenKt.e(this.controller);
            }
        }
    }

    /**
     * The controller comes first and the selector second, the reverse of the field order.
     */
    public AttachmentLambda(AttachmentController attachmentController, int kind) {
        this.kind = kind;
        this.controller = attachmentController;
    }
}
