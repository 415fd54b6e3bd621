/*
 * Captures the arguments of either the compose-note screen or a notification card, so that a later
 * call with a composer and an Integer changed value can re-run that composable and return its
 * result. Each constructor fixes caseIndex, 0 for the screen and 1 for the card, and fills the
 * same set of fields. Several fields are typed Object or Function so that one slot can hold a
 * different type in each case, and invoke casts them back according to caseIndex. The Modifier and
 * the three int flags go to both targets in the same trailing positions.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.service.BroadcastStatus;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.BroadcastPreview;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.ComposeNoteUiState;
import tools.relay.relaytools.ui.components.NotificationCardKt;

// Composable content renderers with many captured parameters

public final class ComposeNoteContentLambda implements Function2 {
    public final Function1 onFirstAction;
    /**
     * Shared slot: the screen constructor stores ComposeNoteUiState, BroadcastStatus and a
     * Function4 in uiState, broadcastStatus and bodyContent. The card constructor stores two
     * Function1 values and a Map there, and preview likewise holds a BroadcastPreview or a
     * Function1.
     */
    public final Object uiState;
    public final Object broadcastStatus;
    public final Object bodyContent;
    public final RelayInfoService relayInfoService;
    public final Function1 onSecondAction;
    /**
     * onStateA and label hold Function0 values in the screen case and Strings in the card case, so
     * their names fit only the screen case.
     */
    public final Object onStateA;
    /**
     * Typed Function so it can take either the screen's Function0 or the card's Function1.
     */
    public final Function onStateB;
    public final Object label;
    public final Function1 onThirdAction;
    public final Map tagMap;
    public final String relayUrl;
    public final Function1 onSelect;
    public final Object preview;
    public final Function3 contentRenderer;
    public final RelayNote note;
    public final RelayImageSettings imageSettings;
    public final Modifier modifier;
    /**
     * changedFlags, changedFlags2 and defaultFlags are forwarded in this order, as the three ints
     * before the composer, to both targets.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;
    public final int caseIndex;

    // Constructor for the ComposeNoteScreenKt case
    public ComposeNoteContentLambda(Function1 onFirstAction, ComposeNoteUiState uiState,
                                     BroadcastStatus broadcastStatus, Function4 bodyContent,
                                     RelayInfoService relayInfoService, Function1 onSecondAction,
                                     Function0 onStateA, Function0 onStateB, Function0 label,
                                     Function1 onThirdAction, Map tagMap, String relayUrl,
                                     Function1 onSelect, BroadcastPreview preview,
                                     Function3 contentRenderer, RelayNote note,
                                     RelayImageSettings imageSettings, Modifier modifier,
                                     int changedFlags, int changedFlags2, int defaultFlags) {
        // Both constructors list their parameters in exactly the order their target takes them. A
        // new argument must go in at the same position in the constructor, the field assignments
        // and the call.
        this.caseIndex = 0;
        this.onFirstAction = onFirstAction;
        this.uiState = uiState;
        this.broadcastStatus = broadcastStatus;
        this.bodyContent = bodyContent;
        this.relayInfoService = relayInfoService;
        this.onSecondAction = onSecondAction;
        this.onStateA = onStateA;
        this.onStateB = onStateB;
        this.label = label;
        this.onThirdAction = onThirdAction;
        this.tagMap = tagMap;
        this.relayUrl = relayUrl;
        this.onSelect = onSelect;
        this.preview = preview;
        this.contentRenderer = contentRenderer;
        this.note = note;
        this.imageSettings = imageSettings;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    // Constructor for the NotificationCardKt case
    public ComposeNoteContentLambda(RelayNote note, Function1 onFirstAction, Function1 onSecondAction,
                                     Function1 onThirdAction, Function3 contentRenderer,
                                     Map tagMap, Function1 onSelect, RelayImageSettings imageSettings,
                                     Function1 uiState, Function1 broadcastStatus, String relayUrl,
                                     Map bodyContent, String onStateA, Function1 onStateB,
                                     RelayInfoService relayInfoService, String label,
                                     Function1 preview, Modifier modifier,
                                     int changedFlags, int changedFlags2, int defaultFlags) {
        // The card parameters reuse the screen's field names even where the types differ, such as
        // a Map in bodyContent and Strings in onStateA and label. The card call depends on this
        // constructor's order, not on what the names suggest.
        this.caseIndex = 1;
        this.note = note;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onThirdAction = onThirdAction;
        this.contentRenderer = contentRenderer;
        this.tagMap = tagMap;
        this.onSelect = onSelect;
        this.imageSettings = imageSettings;
        this.uiState = uiState;
        this.broadcastStatus = broadcastStatus;
        this.relayUrl = relayUrl;
        this.bodyContent = bodyContent;
        this.onStateA = onStateA;
        this.onStateB = onStateB;
        this.relayInfoService = relayInfoService;
        this.label = label;
        this.preview = preview;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // caseIndex is only ever 0 or 1, because each constructor hard-codes it, so the default
        // branch serves only the card.
        switch (caseIndex) {
            case 0: {
                // The field casts match the screen constructor's declared types. Only a composer
                // that is not a Composer, or a changed value that is not an Integer, can throw
                // ClassCastException here.
                return ComposeNoteScreenKt.composeNoteScreenWithFlags(onFirstAction,
                    (ComposeNoteUiState) uiState, (BroadcastStatus) broadcastStatus,
                    (Function4) bodyContent, relayInfoService, onSecondAction,
                    (Function0) onStateA, (Function0) onStateB, (Function0) label,
                    onThirdAction, tagMap, relayUrl, onSelect, (BroadcastPreview) preview,
                    contentRenderer, note, imageSettings, modifier,
                    changedFlags, changedFlags2, defaultFlags,
                    (Composer) composer, (Integer) changed);
            }
            default: {
                // These casts undo the widening of the shared slots back to the card constructor's
                // parameter types, for example bodyContent back to Map and onStateA back to
                // String.
                return NotificationCardKt.renderNotificationCard(note,
                    onFirstAction, onSecondAction, onThirdAction, contentRenderer,
                    tagMap, onSelect, imageSettings,
                    (Function1) uiState, (Function1) broadcastStatus,
                    relayUrl,
                    (Map) bodyContent, (String) onStateA,
                    (Function1) onStateB,
                    relayInfoService,
                    (String) label,
                    (Function1) preview,
                    modifier, changedFlags, changedFlags2, defaultFlags,
                    (Composer) composer, (Integer) changed);
            }
        }
    }
}
