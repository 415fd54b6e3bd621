/*
 * Captures up to seven values for a deferred, no-argument call into one of nine screen actions.
 * The actions cover article detail, management, media post, onboarding, relay set editing, reply,
 * tabbed notes and user relay preferences. Each constructor fixes kind and stores its parameters
 * in the seven shared Object slots, and invoke later casts each slot back to the type its branch
 * expects and returns whatever the action returns. The slots carry no types, so the slot a
 * constructor writes and the cast its branch reads must stay in step.
 */
package unnamed;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.RelaySet;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.MediaPostDetailScreenKt;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.ReplyUiState;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.attach.AttachmentController;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.onboarding.OnboardingDeps;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPage;

// Shared callback class: "kind" selects which screen action runs with the captured values.
public final class DeferredScreenInvoker implements Function0 {
    /**
     * kind is 0 to 7 for the matching invoke branches and 8 for the preferences constructor; the
     * generic constructor takes it from its caller.
     */
    public final int kind;
    /**
     * The slots mean different things per kind. For example, capture1 holds a CoroutineScope for
     * kinds 0, 3, 4, 7 and 8, a Function1 for kinds 1, 2 and 5, and a ReplyUiState for kind 6.
     */
    public final Object capture1;
    public final Object capture2;
    public final Object capture3;
    public final Object capture4;
    public final Object capture5;
    public final Object capture6;
    public final Object capture7;

    /**
     * Builds the kind 8 instance. The parameters are passed back to the action in this same order,
     * so state lands in capture5 even though it is the first parameter.
     */
    public DeferredScreenInvoker(MutableState state, CoroutineScope scope, ProfileService profileService, String text,
            MutableState state1, SnackbarHostState snackbarHostState, MutableState state2) {
        kind = 8;
        this.capture1 = scope;
        this.capture2 = profileService;
        this.capture3 = text;
        this.capture4 = snackbarHostState;
        this.capture5 = state;
        this.capture6 = state1;
        this.capture7 = state2;
    }

    @Override
    public final Object invoke() {
        // For every constructor, the parameter order equals the argument order of its target call,
        // so the scattered slot numbers only matter inside this class. Any kind not listed,
        // including 8, runs the default branch.
        switch (kind) {
            case 0:
                return ArticleDetailScreenKt.articleDetailAction((CoroutineScope) capture1, (MutableState) capture5,
                        (MutableState) capture6, (MutableState) capture7, (Function2) capture4,
                        (MutableState) capture2, (MutableState) capture3);
            case 1:
                return ManagementCommonKt.managementCommonAction((Function1) capture1, (String) capture2,
                        (Function2) capture4, (Function0) capture3, (MutableState) capture5, (MutableState) capture6,
                        (MutableState) capture7);
            case 2:
                return ManagementSpiderScreenKt.spiderScreenAction((Function1) capture1, (Function0) capture4,
                        (MutableState) capture5, (MutableState) capture6, (MutableState) capture7,
                        (MutableState) capture2, (MutableState) capture3);
            case 3:
                return MediaPostDetailScreenKt.mediaPostDetailAction((String) capture2, (CoroutineScope) capture1,
                        (MutableState) capture5, (MutableState) capture6, (RelayInfoService) capture3,
                        (MediaPost) capture4, (MutableState) capture7);
            case 4:
                return OnboardingFlowKt.onboardingAction((OnboardingPage) capture5, (OnboardingPage) capture6,
                        (OnboardingDeps) capture7, (Function0) capture2, (CoroutineScope) capture1,
                        (PagerState) capture3, (EnumEntries) capture4);
            case 5:
                return RelaySetEditorScreenKt.relaySetEditorAction((Function1) capture1, (RelaySet) capture4,
                        (MutableState) capture5, (MutableState) capture6, (MutableState) capture7,
                        (MutableState) capture2, (MutableState) capture3);
            case 6:
                return ReplyScreenKt.replyScreenAction((ReplyUiState) capture1, (SnapshotStateList) capture7,
                        (SoftwareKeyboardController) capture2, (Function4) capture3, (AttachmentController) capture4,
                        (MutableState) capture5, (MutableState) capture6);
            case 7:
                return TabbedNotesViewKt.tabbedNoteAction((CoroutineScope) capture1, (MutableState) capture5,
                        (RelayInfoService) capture6, (String) capture7, (RelayNote) capture2, (Function1) capture3,
                        (SnapshotStateMap) capture4);
            default:
                {
                    // The default branch unpacks the four typed values into locals before the
                    // call. Any kind outside 0 to 7 given to the generic constructor would arrive
                    // here with a Function1 in capture1 and throw ClassCastException at the
                    // CoroutineScope cast.
                    CoroutineScope scope = (CoroutineScope) capture1;
                    ProfileService service = (ProfileService) capture2;
                    String text = (String) capture3;
                    SnackbarHostState state = (SnackbarHostState) capture4;
                    return UserRelayPreferencesScreenKt.userRelayPreferencesAction((MutableState) capture5, scope,
                            service, text, (MutableState) capture6, state, (MutableState) capture7);
                }
        }
    }

    /**
     * Builds the kind 3 media post instance. capture2 takes the text and capture3 the
     * RelayInfoService, matching the casts in case 3.
     */
    public DeferredScreenInvoker(String text, CoroutineScope scope, MutableState state, MutableState state1,
            RelayInfoService infoService, MediaPost post, MutableState state2) {
        kind = 3;
        this.capture2 = text;
        this.capture1 = scope;
        this.capture5 = state;
        this.capture6 = state1;
        this.capture3 = infoService;
        this.capture4 = post;
        this.capture7 = state2;
    }

    /**
     * Generic constructor whose kind the caller supplies. Only branches that read capture1 as a
     * Function1, capture2, 3, 5, 6 and 7 as MutableState, and capture4 as the type of value fit
     * this layout: kind 2 with a Function0 value and kind 5 with a RelaySet value. Other kinds
     * fail a cast when invoke runs, not here, because value is stored as a plain Object.
     */
    public DeferredScreenInvoker(Function1 function, Object value, MutableState state, MutableState state1,
            MutableState state2, MutableState state3, MutableState state4, int kind) {
        this.kind = kind;
        capture1 = function;
        capture4 = value;
        capture5 = state;
        capture6 = state1;
        capture7 = state2;
        capture2 = state3;
        capture3 = state4;
    }

    /**
     * Builds the kind 1 management instance. function0 goes to capture3 and function2 to capture4,
     * the reverse of their parameter order.
     */
    public DeferredScreenInvoker(Function1 function, String text, Function2 function2, Function0 function0,
            MutableState state, MutableState state1, MutableState state2) {
        kind = 1;
        this.capture1 = function;
        this.capture2 = text;
        this.capture4 = function2;
        this.capture3 = function0;
        this.capture5 = state;
        this.capture6 = state1;
        this.capture7 = state2;
    }

    /**
     * Builds the kind 0 article detail instance. The function is stored in capture4 and the last
     * two states in capture2 and capture3.
     */
    public DeferredScreenInvoker(CoroutineScope scope, MutableState state, MutableState state1, MutableState state2,
            Function2 function, MutableState state3, MutableState state4) {
        kind = 0;
        this.capture1 = scope;
        this.capture5 = state;
        this.capture6 = state1;
        this.capture7 = state2;
        this.capture4 = function;
        this.capture2 = state3;
        this.capture3 = state4;
    }

    /**
     * Builds the kind 7 tabbed notes instance. The SnapshotStateMap goes in capture4 and the note
     * in capture2, as case 7 reads them.
     */
    public DeferredScreenInvoker(CoroutineScope scope, MutableState state, RelayInfoService infoService, String text,
            RelayNote note, Function1 function, SnapshotStateMap map) {
        kind = 7;
        this.capture1 = scope;
        this.capture5 = state;
        this.capture6 = infoService;
        this.capture7 = text;
        this.capture2 = note;
        this.capture3 = function;
        this.capture4 = map;
    }

    /**
     * Builds the kind 6 reply instance. The SnapshotStateList is stored in capture7 even though it
     * is the second parameter, and case 7 reads it from there as the second argument.
     */
    public DeferredScreenInvoker(ReplyUiState replyState, SnapshotStateList list,
            SoftwareKeyboardController keyboardController, Function4 function, AttachmentController controller,
            MutableState state, MutableState state1) {
        kind = 6;
        this.capture1 = replyState;
        this.capture7 = list;
        this.capture2 = keyboardController;
        this.capture3 = function;
        this.capture4 = controller;
        this.capture5 = state;
        this.capture6 = state1;
    }

    /**
     * Builds the kind 4 onboarding instance. Both pages and the deps take capture5 to capture7,
     * the scope sits in capture1, and the pager state and entries sit in capture3 and capture4.
     */
    public DeferredScreenInvoker(OnboardingPage page, OnboardingPage page1, OnboardingDeps deps, Function0 function,
            CoroutineScope scope, PagerState pagerState, EnumEntries entries) {
        kind = 4;
        this.capture5 = page;
        this.capture6 = page1;
        this.capture7 = deps;
        this.capture2 = function;
        this.capture1 = scope;
        this.capture3 = pagerState;
        this.capture4 = entries;
    }
}
