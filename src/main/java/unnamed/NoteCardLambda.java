/*
 * Wraps one of three composable content functions as a two-argument callback that gets only the
 * Composer and a changed-flags integer at call time. Each constructor fixes variant: 0 for media
 * post detail, 1 for note detail and 2 for notification card. It stores its arguments in shared,
 * loosely typed fields, so one field holds a different kind of value per variant. invoke casts
 * each field back to the type its constructor stored. It then adds the three stored flag integers
 * before the runtime arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.UserRelayList;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.MediaPostDetailScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenComponentsKt;
import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.components.NotificationCardKt;
import tools.relay.relaytools.ui.components.RelayAdminController;

public final class NoteCardLambda implements Function2 {
    // Selects which captured body invoke forwards to; set by the constructor used.
    public final int variant;
    /**
     * Holds a MediaPost in variant 0 and a RelayNote in variants 1 and 2.
     */
    public final Object item;
    /**
     * Holds RelayImageSettings in variants 0 and 2 but a Function2 in variant 1.
     */
    public final Object config;
    public final Function1 firstCallback;
    /**
     * Holds a Function0 in variants 0 and 1 and a Map in variant 2.
     */
    public final Object extra;
    public final Function1 secondCallback;
    public final String text;
    /**
     * Holds a RelayInfoService in variants 0 and 2 and a RelayManagementUiState in variant 1.
     */
    public final Object source;
    /**
     * Holds a RelayAdminController, a UserRelayList or a Function1 for variants 0, 1 and 2 in
     * turn.
     */
    public final Object auxiliary;
    public final Function1 thirdCallback;
    public final Function1 fourthCallback;
    /**
     * Holds a Function1 in variants 0 and 2 and a Function2 in variant 1.
     */
    public final Function function;
    /**
     * Holds a Modifier in variants 0 and 2 and a Function0 in variant 1.
     */
    public final Object trailing;
    /**
     * Every branch passes the three flag integers in order (changedFlags, moreChangedFlags,
     * defaultFlags) after all the object arguments.
     */
    public final int changedFlags;
    public final int moreChangedFlags;
    public final int defaultFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Which type each field holds depends on variant. A field must only be read with the casts
        // of the branch whose constructor set it. Each constructor sets variant itself, so the two
        // cannot drift apart.
        switch (this.variant) {
            case 0:
                return MediaPostDetailScreenKt.mediaPostDetailContent((MediaPost) this.item, (RelayImageSettings) this.config, this.firstCallback, (Function0) this.extra, this.secondCallback, this.text, (RelayInfoService) this.source, (RelayAdminController) this.auxiliary, this.thirdCallback, this.fourthCallback, (Function1) this.function, (Modifier) this.trailing, this.changedFlags, this.moreChangedFlags, this.defaultFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return NoteDetailScreenComponentsKt.noteDetailContent((RelayNote) this.item, this.text, (Function2) this.config, (Function2) this.function, (NoteDetailViewModel.RelayManagementUiState) this.source, (Function0) this.extra, this.firstCallback, this.secondCallback, (UserRelayList) this.auxiliary, this.thirdCallback, this.fourthCallback, (Function0) this.trailing, this.changedFlags, this.moreChangedFlags, this.defaultFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                return NotificationCardKt.notificationCardContent((RelayNote) this.item, this.firstCallback, this.secondCallback, this.thirdCallback, (Map) this.extra, this.fourthCallback, (RelayImageSettings) this.config, (RelayInfoService) this.source, this.text, (Function1) this.function, (Function1) this.auxiliary, (Modifier) this.trailing, this.changedFlags, this.moreChangedFlags, this.defaultFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }

    /**
     * In all three constructors the parameter order equals the callee's argument order. The field
     * names only label storage slots.
     */
    public NoteCardLambda(MediaPost item, RelayImageSettings config, Function1 firstCallback, Function0 extra, Function1 secondCallback, String text, RelayInfoService source, RelayAdminController auxiliary, Function1 thirdCallback, Function1 fourthCallback, Function1 function, Modifier trailing, int changedFlags, int moreChangedFlags, int defaultFlags) {
        this.variant = 0;
        this.item = item;
        this.config = config;
        this.firstCallback = firstCallback;
        this.extra = extra;
        this.secondCallback = secondCallback;
        this.text = text;
        this.source = source;
        this.auxiliary = auxiliary;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.function = function;
        this.trailing = trailing;
        this.changedFlags = changedFlags;
        this.moreChangedFlags = moreChangedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * This constructor sets variant 1. It stores the Function2 values in config and function, and
     * a Function0 in trailing.
     */
    public NoteCardLambda(RelayNote item, String text, Function2 config, Function2 function, NoteDetailViewModel.RelayManagementUiState source, Function0 extra, Function1 firstCallback, Function1 secondCallback, UserRelayList auxiliary, Function1 thirdCallback, Function1 fourthCallback, Function0 trailing, int changedFlags, int moreChangedFlags, int defaultFlags) {
        this.variant = 1;
        this.item = item;
        this.text = text;
        this.config = config;
        this.function = function;
        this.source = source;
        this.extra = extra;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.auxiliary = auxiliary;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.trailing = trailing;
        this.changedFlags = changedFlags;
        this.moreChangedFlags = moreChangedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * This constructor sets variant 2. Its Map goes into extra, the slot that the other two
     * variants use for a Function0.
     */
    public NoteCardLambda(RelayNote item, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Map extra, Function1 fourthCallback, RelayImageSettings config, RelayInfoService source, String text, Function1 function, Function1 auxiliary, Modifier trailing, int changedFlags, int moreChangedFlags, int defaultFlags) {
        this.variant = 2;
        this.item = item;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.extra = extra;
        this.fourthCallback = fourthCallback;
        this.config = config;
        this.source = source;
        this.text = text;
        this.function = function;
        this.auxiliary = auxiliary;
        this.trailing = trailing;
        this.changedFlags = changedFlags;
        this.moreChangedFlags = moreChangedFlags;
        this.defaultFlags = defaultFlags;
    }
}
