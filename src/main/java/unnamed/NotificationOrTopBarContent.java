/*
 * Captures the full argument list for one of two composables, a notification card or a relay top
 * bar, so Compose can later call it with only a Composer and an int. The two constructors each set
 * a fixed selector and store their arguments into one shared set of generic fields, where the same
 * field holds different types depending on the constructor. invoke switches on that selector and
 * casts each field back to the type its constructor stored. It then forwards everything, plus the
 * Composer and the unboxed int, to the matching content function.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.components.NotificationCardKt;
import tools.relay.relaytools.ui.components.RelaySyncStatus;
import tools.relay.relaytools.ui.components.RelayTopBarKt;
import tools.relay.relaytools.ui.components.TourAnchors;

public final class NotificationOrTopBarContent implements Function2 {
    public final int kind;
    public final String label;
    public final String description;
    /**
     * itemA, itemB, callbackA, callbackC, mapA, settings and tourAnchors are shared slots. For
     * example, tourAnchors holds a RelayInfoService after the first constructor but a TourAnchors
     * after the second, and settings holds RelayImageSettings or a Function0.
     */
    public final Object itemA;
    public final Object itemB;
    public final Function0 onDismiss;
    public final Function callbackA;
    public final boolean enabled;
    public final Function callbackB;
    public final Object callbackC;
    public final Object mapA;
    public final Object settings;
    public final Modifier modifier;
    public final Object tourAnchors;
    /**
     * The three ints are stored as given and passed through unchanged as the last captured
     * arguments of both content calls.
     */
    public final int flagA;
    public final int flagB;
    public final int flagC;

    /**
     * Sets selector 0; function1 goes into itemB and the RelayInfoService into tourAnchors,
     * matching the casts in the first invoke branch.
     */
    public NotificationOrTopBarContent(String str, RelayNote relayNote, Function1 function1, Function1 function12, Map map, RelayImageSettings relayImageSettings, RelayInfoService relayInfoService, String str2, Function1 function13, Function1 function14, Function0 function0, boolean z, Modifier modifier, int i2, int i3, int i4) {
        this.kind = 0;
        this.label = str;
        this.itemA = relayNote;
        this.itemB = function1;
        this.callbackA = function12;
        this.mapA = map;
        this.settings = relayImageSettings;
        this.tourAnchors = relayInfoService;
        this.description = str2;
        this.callbackB = function13;
        this.callbackC = function14;
        this.onDismiss = function0;
        this.enabled = z;
        this.modifier = modifier;
        this.flagA = i2;
        this.flagB = i3;
        this.flagC = i4;
    }

    /**
     * Sets selector 1; the sync status goes into callbackC and the last Function0 into settings,
     * so reordering these assignments would break the casts in the default branch.
     */
    public NotificationOrTopBarContent(String str, String str2, String str3, String str4, Function0 function0, Function0 function02, boolean z, Function0 function03, RelaySyncStatus relaySyncStatus, String str5, Function0 function04, Modifier modifier, TourAnchors tourAnchors, int i2, int i3, int i4) {
        this.kind = 1;
        this.label = str;
        this.description = str2;
        this.itemA = str3;
        this.itemB = str4;
        this.onDismiss = function0;
        this.callbackA = function02;
        this.enabled = z;
        this.callbackB = function03;
        this.callbackC = relaySyncStatus;
        this.mapA = str5;
        this.settings = function04;
        this.modifier = modifier;
        this.tourAnchors = tourAnchors;
        this.flagA = i2;
        this.flagB = i3;
        this.flagC = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // A field holding a different type than this branch casts to fails with
            // ClassCastException when invoke runs, not at construction.
            case 0:
                RelayNote relayNote = (RelayNote) this.itemA;
                Function1 function1 = (Function1) this.itemB;
                Function1 function12 = (Function1) this.callbackA;
                Map map = (Map) this.mapA;
                RelayImageSettings relayImageSettings = (RelayImageSettings) this.settings;
                RelayInfoService relayInfoService = (RelayInfoService) this.tourAnchors;
                Function1 function13 = (Function1) this.callbackB;
                Function1 function14 = (Function1) this.callbackC;
                return NotificationCardKt.notificationCardContent(label, relayNote, function1, function12, map, relayImageSettings, relayInfoService, description, function13, function14, onDismiss, enabled, modifier, flagA, flagB, flagC, (Composer) obj, ((Integer) obj2).intValue());
            default:
                String str = (String) this.itemA;
                String str2 = (String) this.itemB;
                Function0 function0 = (Function0) this.callbackA;
                Function0 function02 = (Function0) this.callbackB;
                RelaySyncStatus relaySyncStatus = (RelaySyncStatus) this.callbackC;
                String str3 = (String) this.mapA;
                Function0 function03 = (Function0) this.settings;
                TourAnchors tourAnchors = (TourAnchors) this.tourAnchors;
                return RelayTopBarKt.relayTopBarContent(label, description, str, str2, onDismiss, function0, enabled, function02, relaySyncStatus, str3, function03, modifier, tourAnchors, flagA, flagB, flagC, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
