/*
 * Holds the arguments of one of two composable calls from ThreadDetailScreenKt and replays them as
 * a Function3. The constructor taking a ThreadWithReplies sets id 0, and invoke forwards to
 * threadMainCardItem with a LazyItemScope. The constructor taking a Map and a Kind11Note sets id
 * 1, and invoke forwards to threadMainCardContent with a ColumnScope. Both layouts share eleven
 * Function1 callbacks, image settings and a State. source, related and extra are untyped slots
 * that invoke casts back by id before appending the scope, Composer and unboxed Int it receives.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.ThreadWithReplies;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;

public final class ThreadDetailContentLambda implements Function3 {
    /**
     * 0 when built from the ThreadWithReplies constructor and 1 when built from the Map
     * constructor; invoke sends any value other than 0 to the id 1 branch.
     */
    public final int id;
    // ThreadWithReplies (id 0) or Map (id 1)
    public final Object source;
    // State (id 0) or Kind11Note (id 1)
    public final Object related;
    /**
     * Both branches forward the eleven callbacks in the same relative order, first to eleventh.
     * Reordering these fields or their constructor assignments would hand callbacks to the wrong
     * parameters of both targets.
     */
    public final Function1 firstCallback;
    public final RelayImageSettings imageSettings;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final Function1 fourthCallback;
    public final Function1 fifthCallback;
    /**
     * Forwarded at different positions by the two branches: right after firstCallback for id 0,
     * but after fifthCallback for id 1.
     */
    public final State state;
    public final Function1 sixthCallback;
    public final Function1 seventhCallback;
    // MutableState (id 0) or Function0 (id 1)
    public final Object extra;
    public final Function1 eighthCallback;
    public final Function1 ninthCallback;
    public final Function1 tenthCallback;
    public final Function1 eleventhCallback;

    /**
     * Constructor for id 1: extra takes a Function0, which the id 1 target receives between
     * seventhCallback and eighthCallback.
     */
    public ThreadDetailContentLambda(Map source, Kind11Note related, Function1 firstCallback,
            RelayImageSettings imageSettings, Function1 secondCallback, Function1 thirdCallback,
            Function1 fourthCallback, Function1 fifthCallback, State state, Function1 sixthCallback,
            Function1 seventhCallback, Function0 extra, Function1 eighthCallback, Function1 ninthCallback,
            Function1 tenthCallback, Function1 eleventhCallback) {
        this.id = 1;
        this.source = source;
        this.related = related;
        this.firstCallback = firstCallback;
        this.imageSettings = imageSettings;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.state = state;
        this.sixthCallback = sixthCallback;
        this.seventhCallback = seventhCallback;
        this.extra = extra;
        this.eighthCallback = eighthCallback;
        this.ninthCallback = ninthCallback;
        this.tenthCallback = tenthCallback;
        this.eleventhCallback = eleventhCallback;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The branch chosen here must agree with the constructor that was used, because the casts
        // of source, related and extra assume that constructor's types; a mismatch throws
        // ClassCastException.
        switch (id) {
            case 0: {
                ThreadWithReplies thread = (ThreadWithReplies) this.source;
                // For id 0, related and extra go near the end of the argument list, after all
                // eleven callbacks.
                State isRootNoteCollapsed = (State) this.related;
                MutableState threadRepliesExpandedMap = (MutableState) this.extra;
                LazyItemScope scope = (LazyItemScope) p1;
                Composer composer = (Composer) p2;
                // Unboxing p3 throws NullPointerException if it is null.
                int changed = ((Integer) p3).intValue();
                return ThreadDetailScreenKt.threadMainCardItem(thread, firstCallback, state, imageSettings,
                        secondCallback, thirdCallback, fourthCallback, fifthCallback, sixthCallback, seventhCallback,
                        eighthCallback, ninthCallback, tenthCallback, eleventhCallback, isRootNoteCollapsed,
                        threadRepliesExpandedMap, scope, composer, changed);
            }
            default: {
                Map map = (Map) this.source;
                Kind11Note note = (Kind11Note) this.related;
                Function0 action = (Function0) this.extra;
                // id 1 expects a ColumnScope in p1 whereas id 0 expects a LazyItemScope, so the
                // two kinds of instance cannot stand in for each other.
                ColumnScope scope = (ColumnScope) p1;
                Composer composer = (Composer) p2;
                int changed = ((Integer) p3).intValue();
                return ThreadDetailScreenKt.threadMainCardContent(map, note, firstCallback, imageSettings,
                        secondCallback, thirdCallback, fourthCallback, fifthCallback, state, sixthCallback,
                        seventhCallback, action, eighthCallback, ninthCallback, tenthCallback, eleventhCallback, scope,
                        composer, changed);
            }
        }
    }

    /**
     * Constructor for id 0: related and extra come last in its parameter list, but they land in
     * the same slots the id 1 constructor uses for its Kind11Note and Function0.
     */
    public ThreadDetailContentLambda(ThreadWithReplies source, Function1 firstCallback, State state,
            RelayImageSettings imageSettings, Function1 secondCallback, Function1 thirdCallback,
            Function1 fourthCallback, Function1 fifthCallback, Function1 sixthCallback, Function1 seventhCallback,
            Function1 eighthCallback, Function1 ninthCallback, Function1 tenthCallback, Function1 eleventhCallback,
            State related, MutableState extra) {
        this.id = 0;
        this.source = source;
        this.firstCallback = firstCallback;
        this.state = state;
        this.imageSettings = imageSettings;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.seventhCallback = seventhCallback;
        this.eighthCallback = eighthCallback;
        this.ninthCallback = ninthCallback;
        this.tenthCallback = tenthCallback;
        this.eleventhCallback = eleventhCallback;
        this.related = related;
        this.extra = extra;
    }
}
