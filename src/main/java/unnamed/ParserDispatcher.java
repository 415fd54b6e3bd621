/*
 * Stands in for thirty single-argument callbacks from thread screens, event tag builders, token
 * parsers and gesture and transition helpers, chosen by the index fixed at construction. Indices 0
 * to 28 each have their own case, and 29 or any other value reaches the grasp list tag builder.
 * Each case casts the argument to its target's type, so a mismatch throws ClassCastException
 * before the target runs, while a null argument survives the cast and reaches the target.
 */
package unnamed;

import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.gestures.TransformGestureDetectorKt;
import androidx.compose.ui.input.pointer.PointerInputChange;

import com.bririria.quartz.marmot.mip05PushNotifications.TokenListEvent;
import com.bririria.quartz.marmot.mip05PushNotifications.TokenRequestEvent;
import com.bririria.quartz.marmot.mls.codec.TlsReader;
import com.bririria.quartz.marmot.mls.messages.UpdatePath;
import com.bririria.quartz.marmot.mls.tree.UpdatePathNode;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip34Git.grasp.UserGraspListEvent;
import com.bririria.quartz.nip35Torrents.TorrentCommentEvent;
import com.bririria.quartz.nip35Torrents.TorrentEvent;
import com.bririria.quartz.nip51Lists.relayLists.TrustedRelayListEvent;
import com.bririria.quartz.nip60Cashu.token.TokenContentParser;
import com.bririria.quartz.nip61Nutzaps.token.TokenEvent;
import com.bririria.quartz.nip7DThreads.ThreadEvent;
import com.bririria.quartz.nip85TrustedAssertions.list.TrustProviderListEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import tools.relay.relaytools.data.Kind1111Reply;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.ThreadedReply;
import tools.relay.relaytools.service.TopicsEventProcessor;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.ThreadReconstructionProgressOverlayKt;
import tools.relay.relaytools.ui.TopicCreationDialogKt;

/**
 * Single-argument callback that dispatches on {@code index} to one of several
 * thread screen lambdas, tag builders and parsers.
 */
public final class ParserDispatcher implements Function1 {

    public final int index;

    public ParserDispatcher(int index) {
        this.index = index;
    }

    @Override
    public Object invoke(Object arg) {
        // Cases 0 to 11 all serve the thread detail screen. Most take a String key, while 3, 4 and
        // 8 take a thread note, a reply event and a threaded reply.
        return switch (index) {
            case 0 -> ThreadDetailScreenKt.lookupByKey((String) arg);
            case 1 -> ThreadDetailScreenKt.threadedReplyFetchState((String) arg);
            case 2 -> ThreadDetailScreenKt.nullUserProfileLookup((String) arg);
            case 3 -> ThreadDetailScreenKt.ignoreThreadNote((Kind11Note) arg);
            case 4 -> ThreadDetailScreenKt.ignoreReplyEvent((Kind1111Reply) arg);
            case 5 -> ThreadDetailScreenKt.nullRelayNoteLookup((String) arg);
            case 6 -> ThreadDetailScreenKt.threadDetailFetchState((String) arg);
            case 7 -> ThreadDetailScreenKt.nullRelayListLookup((String) arg);
            case 8 -> ThreadDetailScreenKt.threadedReplyId((ThreadedReply) arg);
            case 9 -> ThreadDetailScreenKt.nullMainCardNoteLookup((String) arg);
            case 10 -> ThreadDetailScreenKt.mainCardFetchState((String) arg);
            case 11 -> ThreadDetailScreenKt.nullReplyNoteLookup((String) arg);
            // This case, 16 to 18, 21, 22, 25, 26 and the default receive a TagArrayBuilder, while
            // 27 and 28 read from a TlsReader instead.
            case 12 -> ((ThreadEvent.Companion) null).a((TagArrayBuilder) arg);
            case 13 -> ThreadReconstructionProgressOverlayKt.noOverlayProfile((String) arg);
            case 14 -> ThreadReconstructionProgressOverlayKt.noRelayProfile((String) arg);
            // This is the only case that takes a JsonBuilder rather than a tag builder.
            case 15 -> TokenContentParser.a((JsonBuilder) arg);
            case 16 -> ((TokenEvent.Companion) null).a((TagArrayBuilder) arg);
            case 17 -> ((TokenListEvent.Companion) null).a((TagArrayBuilder) arg);
            case 18 -> ((TokenRequestEvent.Companion) null).a((TagArrayBuilder) arg);
            case 19 -> TopicCreationDialogKt.noUserProfile((String) arg);
            case 20 -> TopicsEventProcessor.noteId((Kind11Note) arg);
            case 21 -> ((TorrentCommentEvent.Companion) null).b((TagArrayBuilder) arg);
            case 22 -> ((TorrentEvent.Companion) null).a((TagArrayBuilder) arg);
            case 23 -> TransformGestureDetectorKt.a((PointerInputChange) arg);
            case 24 -> {
                // Only null is accepted and yields the transition helper's result; any other value
                // goes to the class cast error helper, so this callback must be invoked with null.
                yield arg == null ? TransitionKt.b() : throwClassCastException();
            }
            case 25 -> ((TrustProviderListEvent.Companion) null).a((TagArrayBuilder) arg);
            case 26 -> ((TrustedRelayListEvent.Companion) null).a((TagArrayBuilder) arg);
            case 27 -> ((UpdatePath.Companion) null).a((TlsReader) arg);
            case 28 -> ((UpdatePathNode.Companion) null).a((TlsReader) arg);
            default -> ((UserGraspListEvent.Companion) null).a((TagArrayBuilder) arg);
        };
    }

    /**
     * Delegates to ThrowingAdapter.throwClassCastError. The null return only gives the yield in
     * case 24 a Unit-typed value, and it is what the switch gets if that helper returns.
     */
    private Unit throwClassCastException() {
        ThrowingAdapter.throwClassCastError();
        return null;
    }
}
