/*
 * A single-argument function whose integer id, set once in the constructor, selects which of
 * thirty targets invoke applies to its argument. The argument is cast to the type the selected
 * target expects (Cursor, SnapshotIdSet, TagArrayBuilder, GraphicsLayerScope, Event,
 * AnimationScope, Context, Resources, String or GroupedAuthorNote), so callers must pair each id
 * with a matching input. No state is held besides the id, so one instance can serve any number of
 * calls.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

import androidx.activity.SystemBarStyle;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import coil3.svg.SvgDecoder;

import com.bririria.quartz.experimental.nip82SoftwareApps.application.SoftwareApplicationEvent;
import com.bririria.quartz.experimental.nip82SoftwareApps.asset.SoftwareAssetEvent;
import com.bririria.quartz.experimental.nip82SoftwareApps.release.SoftwareReleaseEvent;
import com.bririria.quartz.nip01Core.core.Event;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.relay.client.reqs.StaticSubscription;
import com.bririria.quartz.nip01Core.relay.client.reqs.StaticSubscriptionKt;
import com.bririria.quartz.nip01Core.store.sqlite.sql.SqlSelectionBuilder;
import com.bririria.quartz.nip15Marketplace.stall.StallEvent;
import com.bririria.quartz.nip29RelayGroups.metadata.SupportedRolesEvent;
import com.bririria.quartz.nip55AndroidSigner.api.background.queries.SignPsbtQuery;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.GroupedAuthorNote;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.onboarding.SpotlightTourKt;

public final class ResultMapper implements Function1 {
    /**
     * Fixed branch selector; 0 to 28 pick a named case and every other value, negatives included,
     * reaches the default lookupUserProfile call.
     */
    public final int $$id;

    public ResultMapper(int id) {
        this.$$id = id;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A mismatched argument fails with ClassCastException at the cast before any target runs;
        // for example id 22 given an Event rather than a String throws without calling
        // resolveTabbedProfile.
        switch (this.$$id) {
            case 0:
                return SignPsbtQuery.a((Cursor) obj);
            case 1:
                return SnapshotKt.a((SnapshotIdSet) obj);
            case 2:
                return ((SoftwareApplicationEvent.Companion) null).a((TagArrayBuilder) obj);
            case 3:
                return ((SoftwareAssetEvent.Companion) null).a((TagArrayBuilder) obj);
            case 4:
                return ((SoftwareReleaseEvent.Companion) null).a((TagArrayBuilder) obj);
            case 5:
                return SpotlightTourKt.useOffscreenCompositing((GraphicsLayerScope) obj);
            // Id 6 is the only case that passes the argument on uncast, so it accepts any object
            // type.
            case 6:
                return SqlSelectionBuilder.b(obj);
            case 7:
                return ((StallEvent.Companion) null).a((TagArrayBuilder) obj);
            // Ids 8 to 14 all take an Event; 8 goes to StaticSubscription and 9 to 14 to the
            // top-level StaticSubscriptionKt functions.
            case 8:
                return StaticSubscription.a((Event) obj);
            case 9:
                return StaticSubscriptionKt.a((Event) obj);
            case 10:
                return StaticSubscriptionKt.e((Event) obj);
            case 11:
                return StaticSubscriptionKt.c((Event) obj);
            case 12:
                return StaticSubscriptionKt.f((Event) obj);
            case 13:
                return StaticSubscriptionKt.b((Event) obj);
            case 14:
                return StaticSubscriptionKt.d((Event) obj);
            case 15:
                return ((SupportedRolesEvent.Companion) null).a((TagArrayBuilder) obj);
            // Ids 16 to 18 share the AnimationScope cast.
            case 16:
                return SuspendAnimationKt.f((AnimationScope) obj);
            case 17:
                return SuspendAnimationKt.h((AnimationScope) obj);
            case 18:
                return SuspendAnimationKt.b((AnimationScope) obj);
            case 19:
                return SvgDecoder.a((Context) obj);
            case 20:
                return SvgDecoder.b((Context) obj);
            case 21:
                return ((SystemBarStyle.Companion) null).a((Resources) obj);
            // Ids 22 to 28 and the default all feed TabbedNotesViewKt; each takes a String except
            // 27, which takes a GroupedAuthorNote.
            case 22:
                return TabbedNotesViewKt.resolveTabbedProfile((String) obj);
            case 23:
                return TabbedNotesViewKt.resolveFilteredProfile((String) obj);
            case 24:
                return TabbedNotesViewKt.toFilteredRelayNote((String) obj);
            case 25:
                return TabbedNotesViewKt.toTabbedRelayNote((String) obj);
            case 26:
                return TabbedNotesViewKt.resolveGroupedProfile((String) obj);
            case 27:
                return TabbedNotesViewKt.noteKey((GroupedAuthorNote) obj);
            case 28:
                return TabbedNotesViewKt.parseUserProfile((String) obj);
            default:
                return TabbedNotesViewKt.lookupUserProfile((String) obj);
        }
    }
}
