/*
 * Adapts a one-argument callback to one of thirty functions, chosen by the variant fixed at
 * construction. Nothing else is captured, so each branch works only on the argument it receives.
 * Some branches take a TagArrayBuilder; others take a SQLiteConnection, a ZipEntry, a JsonBuilder,
 * a ClassSerialDescriptorBuilder, a Boolean, a String, a RelaySet or a RelayNote. The last four
 * take any object as is. invoke casts the argument to the type its branch expects and returns the
 * callee's result unchanged.
 */
package unnamed;

import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.ui.text.SaversKt;
import androidx.sqlite.SQLiteConnection;

import com.bririria.quartz.experimental.roadstr.confirmation.RoadEventConfirmationEvent;
import com.bririria.quartz.experimental.roadstr.report.RoadEventReportEvent;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.store.sqlite.SQLiteConnectionPool;
import com.bririria.quartz.nip01Core.store.sqlite.SQLiteEventStore;
import com.bririria.quartz.nip18Reposts.RepostEvent;
import com.bririria.quartz.nip29RelayGroups.moderation.RemoveUserEvent;
import com.bririria.quartz.nip51Lists.relaySets.RelaySetEvent;
import com.bririria.quartz.nip51Lists.releaseArtifactSet.ReleaseArtifactSetEvent;
import com.bririria.quartz.nip59Giftwrap.rumors.kotlinSerialization.RumorKSerializer;
import com.bririria.quartz.nip5aStaticWebsites.RootSiteEvent;
import com.bririria.quartz.nip5dNapplets.RootNappletEvent;
import com.bririria.quartz.nip62RequestToVanish.RequestToVanishEvent;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonBuilder;

import okio.internal.ResourceFileSystem;
import okio.internal.ZipEntry;

import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.RelaySet;
import tools.relay.relaytools.data.RelaySetsManager;
import tools.relay.relaytools.service.RepliesEventProcessor;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ReplyCompositionDialogKt;
import tools.relay.relaytools.ui.ReplyScreenKt;

/**
 * An instance holds only its variant, so two instances with the same variant behave the same and
 * can stand in for each other.
 */
public final class EventDispatchLambda implements Function1 {
    // Selects which captured body invoke forwards to.
    public final int variant;

    public EventDispatchLambda(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Values 0 to 28 select a named branch. Any other value, negative or above 28, reaches the
        // default branch.
        switch (this.variant) {
            case 0:
                return RelaySelectionScreenKt.relaySetKey((RelaySet) value);
            case 1:
                return ((RelaySetEvent.Companion) null).a((TagArrayBuilder) value);
            case 2:
                return RelaySetsManager.configureJson((JsonBuilder) value);
            // Variants 3 and 4 cast to Boolean. The cast itself accepts null, so whether a null
            // argument is allowed depends on the callee.
            case 3:
                return RelaySettingsScreenKt.onRelaySettingsEnabledChange((Boolean) value);
            case 4:
                return RelaySettingsScreenKt.onRelaySettingsVisibilityChange((Boolean) value);
            case 5:
                return ((ReleaseArtifactSetEvent.Companion) null).a((TagArrayBuilder) value);
            case 6:
                return ((RemoveUserEvent.Companion) null).a((TagArrayBuilder) value);
            case 7:
                return RepliesEventProcessor.noteIdOf((RelayNote) value);
            case 8:
                return ReplyCompositionDialogKt.resolveUserProfile((String) value);
            case 9:
                return ReplyScreenKt.profileFor((String) value);
            case 10:
                return ((RepostEvent.Companion) null).a((TagArrayBuilder) value);
            case 11:
                return ((RequestToVanishEvent.Companion) null).a((TagArrayBuilder) value);
            // Variants 11, 12 and 13 take the same TagArrayBuilder type but forward to three
            // different members. The variant, not the argument type, decides which one runs.
            case 12:
                return ((RequestToVanishEvent.Companion) null).b((TagArrayBuilder) value);
            case 13:
                return ((RequestToVanishEvent.Companion) null).c((TagArrayBuilder) value);
            case 14:
                return ResourceFileSystem.d((ZipEntry) value);
            case 15:
                return ((RoadEventConfirmationEvent.Companion) null).c((TagArrayBuilder) value);
            case 16:
                return ((RoadEventConfirmationEvent.Companion) null).a((TagArrayBuilder) value);
            case 17:
                return ((RoadEventReportEvent.Companion) null).a((TagArrayBuilder) value);
            case 18:
                return ((RootNappletEvent.Companion) null).a((TagArrayBuilder) value);
            case 19:
                return ((RootSiteEvent.Companion) null).a((TagArrayBuilder) value);
            case 20:
                return RumorKSerializer.a((ClassSerialDescriptorBuilder) value);
            case 21:
                return SQLiteConnectionPool.e((SQLiteConnection) value);
            // Variants 21 to 25 all take a SQLiteConnection. Variants 21 and 22 go to
            // SQLiteConnectionPool, and 23 to 25 go to SQLiteEventStore.
            case 22:
                return SQLiteConnectionPool.d((SQLiteConnection) value);
            case 23:
                return SQLiteEventStore.j((SQLiteConnection) value);
            case 24:
                return SQLiteEventStore.e((SQLiteConnection) value);
            case 25:
                return SQLiteEventStore.C((SQLiteConnection) value);
            // Variants 26 to 28 and the default pass the argument on with no cast. They take any
            // object, including null, without a ClassCastException at this point.
            case 26:
                return SaverKt.b(value);
            case 27:
                return SaversKt.x(value);
            case 28:
                return SaversKt.k(value);
            default:
                return SaversKt.G(value);
        }
    }
}
