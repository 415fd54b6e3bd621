/*
 * Binds an EventHintBundle and a transform function so that a one-argument callback receiving a
 * TagArrayBuilder can forward all three to a method on one of four event companion types. The
 * companion is picked by a fixed int selector.
 */
package unnamed;

import com.bririria.quartz.experimental.roadstr.confirmation.RoadEventConfirmationEvent;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.hints.EventHintBundle;
import com.bririria.quartz.nip30CustomEmoji.selection.EmojiPackSelectionEvent;
import com.bririria.quartz.nip34Git.patch.GitPatchEvent;
import com.bririria.quartz.nipA0VoiceMessages.VoiceReplyEvent;

import kotlin.jvm.functions.Function1;

public final class TagBuilderLambda implements Function1 {
    public final int kind;
    public final EventHintBundle hints;
    public final Function1 transform;

    @Override
    public final Object invoke(Object builder) {
        // Selectors 0 to 2 pick the emoji-pack selection, git patch and road-event confirmation
        // companions. Selector 3 and every other value pick the voice-reply companion. Each branch
        // casts the argument to TagArrayBuilder.
        switch (this.kind) {
            case 0: {
                return ((EmojiPackSelectionEvent.Companion) null).c(this.hints, this.transform, (TagArrayBuilder) builder);
            }
            case 1: {
                return ((GitPatchEvent.Companion) null).c(this.hints, this.transform, (TagArrayBuilder) builder);
            }
            case 2: {
                return ((RoadEventConfirmationEvent.Companion) null).b(this.hints, this.transform, (TagArrayBuilder) builder);
            }
            default: {
                return ((VoiceReplyEvent.Companion) null).a(this.hints, this.transform, (TagArrayBuilder) builder);
            }
        }
    }

    /**
     * The selector comes last, and the hints and transform are stored exactly as given.
     */
    public TagBuilderLambda(EventHintBundle eventHintBundle, Function1 function1, int kind) {
        this.kind = kind;
        this.hints = eventHintBundle;
        this.transform = function1;
    }
}
