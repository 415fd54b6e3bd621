/*
 * Routes one argument to one of thirty calls chosen by an integer fixed at construction. Instances
 * can therefore be handed out as plain one-argument functions. There is no other state: invoke()
 * casts its argument to the type the chosen case expects and returns whatever that call returns.
 * The inputs range over characters, tag builders, JSON and serializer builders, map entries, regex
 * matches, app data types, layout placement scopes, lists and integers.
 */
package unnamed;

import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.ui.layout.Placeable;

import com.bririria.quartz.experimental.interactiveStories.InteractiveStoryPrologueEvent;
import com.bririria.quartz.experimental.interactiveStories.InteractiveStoryReadingStateEvent;
import com.bririria.quartz.experimental.interactiveStories.InteractiveStorySceneEvent;
import com.bririria.quartz.marmot.mip00KeyPackages.KeyPackageEvent;
import com.bririria.quartz.nip01Core.core.JsonMapper;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.kotlinSerialization.KotlinSerializationMapper;
import com.bririria.quartz.nip29RelayGroups.request.JoinRequestEvent;
import com.bririria.quartz.nip51Lists.interestSet.InterestSetEvent;
import com.bririria.quartz.nip51Lists.kindMuteSet.KindMuteSetEvent;
import com.bririria.quartz.nip51Lists.labeledBookmarkList.LabeledBookmarkListEvent;
import com.bririria.quartz.nip64Chess.jester.JesterEvent;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.time.InstantKt;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

import tools.relay.relaytools.data.GroupedTopics;
import tools.relay.relaytools.data.Kind1111Reply;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.data.TopicViewType;
import tools.relay.relaytools.ui.Kind11StreamScreenKt;

public final class ConverterDispatcher implements Function1 {
    // Selects which call invoke() forwards to.
    public final int $arity;

    /**
     * The selector is the only stored value, so two instances built with the same number behave
     * the same way.
     */
    public ConverterDispatcher(int i) {
        this.$arity = i;
    }

    @Override
    public final Object invoke(Object p1) {
        // Cases group by input type. 0 to 2 take a Character, and 3 to 11, 15, 23 and 25 a
        // TagArrayBuilder. 12 takes a descriptor builder, 13 and 24 a JsonBuilder, 14 a map entry,
        // 16 and 17 a MatchResult, 18 to 22 app values, 26 a placement scope, 27 a List and the
        // rest an Integer.
        switch (this.$arity) {
            case 0:
                // Each cast here is unchecked, so an argument of the wrong type throws
                // ClassCastException before the target runs. This holds for every case with its
                // own type.
                return InstantKt.a((Character) p1);
            case 1:
                return InstantKt.f((Character) p1);
            case 2:
                return InstantKt.d((Character) p1);
            case 3:
                return ((InteractiveStoryPrologueEvent.Companion) null).a((TagArrayBuilder) p1);
            case 4:
                return ((InteractiveStoryReadingStateEvent.Companion) null).b((TagArrayBuilder) p1);
            case 5:
                return ((InteractiveStorySceneEvent.Companion) null).a((TagArrayBuilder) p1);
            case 6:
                return ((InterestSetEvent.Companion) null).a((TagArrayBuilder) p1);
            case 7:
                return ((JesterEvent.Companion) null).b((TagArrayBuilder) p1);
            case 8:
                return ((JesterEvent.Companion) null).d((TagArrayBuilder) p1);
            case 9:
                return ((JesterEvent.Companion) null).a((TagArrayBuilder) p1);
            case 10:
                return ((JesterEvent.Companion) null).c((TagArrayBuilder) p1);
            case 11:
                return ((JoinRequestEvent.Companion) null).a((TagArrayBuilder) p1);
            case 12:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) p1);
            case 13:
                return JsonMapper.a((JsonBuilder) p1);
            case 14:
                return JsonObject.a((Map.Entry) p1);
            case 15:
                return ((KeyPackageEvent.Companion) null).a((TagArrayBuilder) p1);
            case 16:
                // Cases 16 and 17 expect kotlin.text.MatchResult, the type Kotlin's Regex returns,
                // not a java.util.regex match.
                return ((Kind1111Reply.Companion) null).a((MatchResult) p1);
            case 17:
                return ((Kind11Note.Companion) null).a((MatchResult) p1);
            case 18:
                // Cases 18 to 22 go to the stream screen. Each takes a different type: a String
                // for 18, then a note, a time increment, grouped topics and a view type.
                return Kind11StreamScreenKt.noProfileFor((String) p1);
            case 19:
                return Kind11StreamScreenKt.ignoreNote((Kind11Note) p1);
            case 20:
                return Kind11StreamScreenKt.ignoreTimeIncrement((TimeIncrement) p1);
            case 21:
                return Kind11StreamScreenKt.ignoreGroupedTopics((GroupedTopics) p1);
            case 22:
                return Kind11StreamScreenKt.ignoreViewType((TopicViewType) p1);
            case 23:
                return ((KindMuteSetEvent.Companion) null).a((TagArrayBuilder) p1);
            case 24:
                return KotlinSerializationMapper.a((JsonBuilder) p1);
            case 25:
                return ((LabeledBookmarkListEvent.Companion) null).b((TagArrayBuilder) p1);
            case 26:
                return LazyGridMeasureKt.c((Placeable.PlacementScope) p1);
            case 27:
                // Case 27 takes the raw List, not a single element.
                return LazyGridState.d((List) p1);
            case 28:
                // A null argument passes the Integer cast unchanged and is handed on as null.
                return LazyGridStateKt.b((Integer) p1);
            default:
                // Any selector other than 0 to 28, including negatives, ends here.
                return LazyGridStateKt.a((Integer) p1);
        }
    }
}
