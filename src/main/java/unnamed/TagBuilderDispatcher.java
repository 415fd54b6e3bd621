/*
 * Gives many single-argument helpers one Function1 shape, selected by a kind fixed at
 * construction; invoke casts its argument and returns the helper's result. Most kinds pass a
 * TagArrayBuilder to an event type's Companion. Others take a String, a MatchResult, a
 * SemanticsPropertyReceiver, a TraversableNode or a TlsReader. With no other state held, instances
 * of the same kind are interchangeable.
 */
package unnamed;

import androidx.compose.material3.ChipKt;
import androidx.compose.material3.internal.ChildParentSemanticsKt;
import androidx.compose.material3.internal.ChildSemanticsNode;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.bririria.quartz.experimental.clink.pointers.ClinkPointerParser;
import com.bririria.quartz.marmot.mls.codec.TlsReader;
import com.bririria.quartz.marmot.mls.messages.Commit;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip17Dm.files.ChatMessageEncryptedFileHeaderEvent;
import com.bririria.quartz.nip17Dm.messages.ChatMessageEvent;
import com.bririria.quartz.nip22Comments.CommentEvent;
import com.bririria.quartz.nip28PublicChat.admin.ChannelCreateEvent;
import com.bririria.quartz.nip28PublicChat.admin.ChannelHideMessageEvent;
import com.bririria.quartz.nip28PublicChat.admin.ChannelMetadataEvent;
import com.bririria.quartz.nip28PublicChat.admin.ChannelMuteUserEvent;
import com.bririria.quartz.nip28PublicChat.list.ChannelListEvent;
import com.bririria.quartz.nip28PublicChat.message.ChannelMessageEvent;
import com.bririria.quartz.nip64Chess.ChessGameNameGenerator;
import com.bririria.quartz.nip64Chess.game.ChessGameEvent;
import com.bririria.quartz.nip99Classifieds.ClassifiedsEvent;
import com.bririria.quartz.nipC0CodeSnippets.CodeSnippetEvent;
import com.bririria.quartz.nipC7Chats.ChatEvent;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import tools.relay.relaytools.ui.components.text.ClickableTextKt;

public final class TagBuilderDispatcher implements Function1 {
    /**
     * Explicit cases cover 0 to 28; every other value, negatives included, takes the default
     * TlsReader branch.
     */
    public final int kind;

    public TagBuilderDispatcher(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0 to 16, 22 and 26 to 28 all require a TagArrayBuilder, and passing anything else
        // throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return ((ChannelCreateEvent.Companion) null).b((TagArrayBuilder) obj);
            case 1:
                return ((ChannelHideMessageEvent.Companion) null).a((TagArrayBuilder) obj);
            case 2:
                return ((ChannelListEvent.Companion) null).a((TagArrayBuilder) obj);
            case 3:
                return ((ChannelMessageEvent.Companion) null).a((TagArrayBuilder) obj);
            // One companion can own several kinds. ChannelMessageEvent uses kinds 3, 4 and 5 for
            // a, b and c, while ChannelMetadataEvent maps 6 to d and 7 to 9 to a to c, so kind
            // numbers do not follow method letters.
            case 4:
                return ((ChannelMessageEvent.Companion) null).b((TagArrayBuilder) obj);
            case 5:
                return ((ChannelMessageEvent.Companion) null).c((TagArrayBuilder) obj);
            case 6:
                return ((ChannelMetadataEvent.Companion) null).d((TagArrayBuilder) obj);
            case 7:
                return ((ChannelMetadataEvent.Companion) null).a((TagArrayBuilder) obj);
            case 8:
                return ((ChannelMetadataEvent.Companion) null).b((TagArrayBuilder) obj);
            case 9:
                return ((ChannelMetadataEvent.Companion) null).c((TagArrayBuilder) obj);
            case 10:
                return ((ChannelMuteUserEvent.Companion) null).a((TagArrayBuilder) obj);
            case 11:
                return ((ChatEvent.Companion) null).a((TagArrayBuilder) obj);
            case 12:
                return ((ChatEvent.Companion) null).b((TagArrayBuilder) obj);
            case 13:
                return ((ChatMessageEncryptedFileHeaderEvent.Companion) null).a((TagArrayBuilder) obj);
            case 14:
                return ((ChatMessageEvent.Companion) null).b((TagArrayBuilder) obj);
            case 15:
                return ((ChatMessageEvent.Companion) null).a((TagArrayBuilder) obj);
            case 16:
                return ((ChessGameEvent.Companion) null).a((TagArrayBuilder) obj);
            // Kind 17 is the only ChessGameNameGenerator entry, and unlike the tag-building kinds
            // around it, it takes a plain String.
            case 17:
                return ChessGameNameGenerator.a((String) obj);
            // Kinds 18, 20 and 21 receive a SemanticsPropertyReceiver, and kind 19 receives a
            // TraversableNode.
            case 18:
                return ChildParentSemanticsKt.a((SemanticsPropertyReceiver) obj);
            case 19:
                return ChildSemanticsNode.b((TraversableNode) obj);
            case 20:
                return ChipKt.e((SemanticsPropertyReceiver) obj);
            case 21:
                return ChipKt.j((SemanticsPropertyReceiver) obj);
            case 22:
                return ((ClassifiedsEvent.Companion) null).a((TagArrayBuilder) obj);
            // Kinds 23 and 24 both go to ClickableTextKt: 23 takes the raw String and 24 a
            // MatchResult. Kind 25 also takes a MatchResult but goes to ClinkPointerParser.a.
            case 23:
                return ClickableTextKt.transformText((String) obj);
            case 24:
                return ClickableTextKt.transformMatch((MatchResult) obj);
            case 25:
                return ClinkPointerParser.a((MatchResult) obj);
            case 26:
                return ((CodeSnippetEvent.Companion) null).a((TagArrayBuilder) obj);
            case 27:
                return ((CommentEvent.Companion) null).b((TagArrayBuilder) obj);
            case 28:
                return ((CommentEvent.Companion) null).a((TagArrayBuilder) obj);
            // The default reads from a TlsReader instead of building tags, so an unexpected kind
            // fails with a ClassCastException on TlsReader.
            default:
                return ((Commit.Companion) null).b((TlsReader) obj);
        }
    }
}
