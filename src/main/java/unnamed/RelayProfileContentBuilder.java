/*
 * Stores the nineteen constructor arguments for one of two large composables and forwards them in
 * a single call, with the Composer and Integer passed to invoke() appended. The constructor taking
 * a RelayNote first sets mode 1 and feeds tabbedNoteContent; the one taking a label String first
 * sets mode 0 and feeds relayProfileDashboardContent. The same fields hold different types in each
 * mode and invoke() casts them back, so a field's meaning depends on which constructor built the
 * object.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.AmberSigningHelper;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.service.TrustedAssertionsService;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileUiState;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class RelayProfileContentBuilder implements Function2 {
    // selects which target function invoke() forwards to
    public final int mode;
    /**
     * Fields typed the same in both modes are label, action, callback, secondCallback, modifier
     * and the three ints; the rest are Objects or Functions whose real type depends on mode.
     */
    public final String label;
    public final Object model;
    public final Object state;
    public final Object extra;
    public final Function0 action;
    public final Function1 callback;
    /**
     * Typed as the kotlin.Function supertype so it can hold a Function0 in mode 0 and a Function1
     * in mode 1; secondFunction works the same way.
     */
    public final Function firstFunction;
    public final Function1 secondCallback;
    public final Function secondFunction;
    /**
     * The three dependency fields hold a SnapshotStateMap, a Nip51ListsService and a
     * TrustedAssertionsService in mode 0, but three Function1 callbacks in mode 1.
     */
    public final Object firstDependency;
    public final Object secondDependency;
    public final Object thirdDependency;
    /**
     * A String in mode 0, passed near the end of the dashboard call, but a RelayNote in mode 1,
     * where it is passed first.
     */
    public final Object subject;
    public final Object service;
    public final Object helper;
    public final Modifier modifier;
    /**
     * The three ints are forwarded unchanged and in order as the last captured arguments before
     * the Composer in both modes.
     */
    public final int firstMask;
    public final int secondMask;
    public final int thirdMask;

    /**
     * Parameters arrive in the exact order tabbedNoteContent receives them, but each lands in a
     * field shared with mode 0, which is why, for example, the RelayImageSettings sits in state.
     */
    public RelayProfileContentBuilder(RelayNote subject, Function0 action, Map model, Function1 callback, RelayImageSettings state, Function1 secondCallback, Function1 extra, Function1 firstFunction, Function1 secondFunction, Function1 firstDependency, Function1 secondDependency, Function1 thirdDependency, RelayInfoService service, Function1 helper, String label, Modifier modifier, int firstMask, int secondMask, int thirdMask) {
        this.mode = 1;
        this.subject = subject;
        this.action = action;
        this.model = model;
        this.callback = callback;
        this.state = state;
        this.secondCallback = secondCallback;
        this.extra = extra;
        this.firstFunction = firstFunction;
        this.secondFunction = secondFunction;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.service = service;
        this.helper = helper;
        this.label = label;
        this.modifier = modifier;
        this.firstMask = firstMask;
        this.secondMask = secondMask;
        this.thirdMask = thirdMask;
    }

    /**
     * This constructor likewise mirrors the order in which relayProfileDashboardContent receives
     * its arguments, with the AmberSignerManager stored in service and the AmberSigningHelper in
     * helper.
     */
    public RelayProfileContentBuilder(String label, RelayProfileViewModel model, RelayProfileUiState state, LazyListState extra, Function0 action, Function1 callback, Function0 firstFunction, Function1 secondCallback, Function0 secondFunction, SnapshotStateMap firstDependency, Nip51ListsService secondDependency, TrustedAssertionsService thirdDependency, String subject, AmberSignerManager service, AmberSigningHelper helper, Modifier modifier, int firstMask, int secondMask, int thirdMask) {
        this.mode = 0;
        this.label = label;
        this.model = model;
        this.state = state;
        this.extra = extra;
        this.action = action;
        this.callback = callback;
        this.firstFunction = firstFunction;
        this.secondCallback = secondCallback;
        this.secondFunction = secondFunction;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.subject = subject;
        this.service = service;
        this.helper = helper;
        this.modifier = modifier;
        this.firstMask = firstMask;
        this.secondMask = secondMask;
        this.thirdMask = thirdMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                return RelayProfileDashboardKt.relayProfileDashboardContent(this.label, (RelayProfileViewModel) this.model, (RelayProfileUiState) this.state, (LazyListState) this.extra, this.action, this.callback, (Function0) this.firstFunction, this.secondCallback, (Function0) this.secondFunction, (SnapshotStateMap) this.firstDependency, (Nip51ListsService) this.secondDependency, (TrustedAssertionsService) this.thirdDependency, (String) this.subject, (AmberSignerManager) this.service, (AmberSigningHelper) this.helper, this.modifier, this.firstMask, this.secondMask, this.thirdMask, (Composer) p1, (Integer) p2);
            // Reached for any mode other than 0.
            default:
                return TabbedNotesViewKt.tabbedNoteContent((RelayNote) this.subject, this.action, (Map) this.model, this.callback, (RelayImageSettings) this.state, this.secondCallback, (Function1) this.extra, (Function1) this.firstFunction, (Function1) this.secondFunction, (Function1) this.firstDependency, (Function1) this.secondDependency, (Function1) this.thirdDependency, (RelayInfoService) this.service, (Function1) this.helper, this.label, this.modifier, this.firstMask, this.secondMask, this.thirdMask, (Composer) p1, (Integer) p2);
        }
    }
}
