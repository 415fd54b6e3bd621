/*
 * Defers a call to one of twenty-one static functions until invoke runs, keeping its four inputs
 * in generic slots (receiver, value, state, scope) and choosing the function by an integer kind. A
 * constructor fills the slots once; invoke then casts each slot to the parameter type its kind
 * expects and returns the callee's result unchanged. Which slot a caller's argument lands in
 * depends on the constructor overload Java resolves from the static argument types, so a slot
 * mix-up surfaces only as a ClassCastException or a misplaced argument at invoke time.
 */
package unnamed;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.composer.gapbuffer.SlotReader;
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList;
import androidx.compose.ui.platform.ClipboardManager;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.data.FavoriteChatStore;
import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.NwcService;
import tools.relay.relaytools.service.ZapService;
import tools.relay.relaytools.service.blossom.MediaAttachment;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.attach.AttachmentController;
import tools.relay.relaytools.ui.components.EventIdentifiersCardKt;
import tools.relay.relaytools.ui.components.NwcSettingsSectionKt;
import tools.relay.relaytools.ui.components.RelayProfileHeaderKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.components.ZapDialogKt;
import tools.relay.relaytools.ui.management.RelayManagementController;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPage;

// Invokes one of several lambda bodies, selected by kind.
public final class Function0Dispatcher implements Function0 {
    /**
     * The slot names are shared by every kind and do not describe the values held; for kind 8
     * receiver holds a Function0, for kind 11 a RelayManagementController.
     */
    public final Object receiver;
    public final Object value;
    public final Object state;
    public final Object scope;
    /**
     * Selects the branch in invoke; 0 through 19 have their own case and any other value,
     * including 20, takes the default branch.
     */
    public final int kind;

    /**
     * Fixes kind 8 and stores each argument in the slot that the kind-8 branch reads it from, so
     * invoke passes them back in this same parameter order.
     */
    public Function0Dispatcher(SheetState value, CoroutineScope scope, Animatable state, Function0 receiver) {
        this.kind = 8;
        this.value = value;
        this.scope = scope;
        this.state = state;
        this.receiver = receiver;
    }

    /**
     * Fixes kind 5; the second parameter goes to receiver and the first to state, matching the
     * kind-5 call, which passes state before receiver.
     */
    public Function0Dispatcher(MutableState state, MutableState receiver, MutableState value, MutableState scope) {
        this.kind = 5;
        this.state = state;
        this.receiver = receiver;
        this.value = value;
        this.scope = scope;
    }

    /**
     * Chosen by overload resolution when the last three arguments are statically MutableState;
     * they fill state, value and scope in that order. For kind 19, a Function3 and three states
     * come back out as receiver, state, value, scope, the order the kind-19 callee takes.
     */
    public Function0Dispatcher(Object receiver, MutableState state, MutableState value, MutableState scope, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.state = state;
        this.value = value;
        this.scope = scope;
    }

    /**
     * Picked when the second argument is not statically a MutableState but the last two are; for
     * kind 17, passing a Function1, a TimeIncrement and two states yields receiver, value, state,
     * scope, exactly the kind-17 call order.
     */
    public Function0Dispatcher(Object receiver, Object value, MutableState state, MutableState scope, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.value = value;
        this.state = state;
        this.scope = scope;
    }

    /**
     * Most general overload: the third argument goes to scope and the fourth to state, the reverse
     * of the overloads above. Kinds 11 and 12 rely on this, e.g. kind 12 reads a Nip29Group from
     * scope and a MutableState from state.
     */
    public Function0Dispatcher(Object receiver, Object value, Object scope, Object state, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.value = value;
        this.scope = scope;
        this.state = state;
    }

    /**
     * Fixes kind 20, which no case matches, so invoke reaches the default branch and calls
     * startPaymentProcessing with these four values in this parameter order.
     */
    public Function0Dispatcher(CoroutineScope scope, MutableState state, NwcService receiver, ZapService.ZapInvoice value) {
        this.kind = 20;
        this.scope = scope;
        this.state = state;
        this.receiver = receiver;
        this.value = value;
    }

    public Function0Dispatcher(CoroutineScope scope, Nip51ListsService receiver, String value, MutableState state) {
        this.kind = 18;
        this.scope = scope;
        this.receiver = receiver;
        this.value = value;
        this.state = state;
    }

    public Function0Dispatcher(CoroutineScope scope, NwcService receiver, MutableState state, MutableState value) {
        this.kind = 9;
        this.scope = scope;
        this.receiver = receiver;
        this.state = state;
        this.value = value;
    }

    public Function0Dispatcher(OnboardingPage receiver, CoroutineScope scope, PagerState value, EnumEntries state) {
        this.kind = 10;
        this.receiver = receiver;
        this.scope = scope;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Each branch returns the callee's result as is; a cast that does not match the stored
        // object throws ClassCastException before the callee runs.
        switch (this.kind) {
           default: return ZapDialogKt.startPaymentProcessing((CoroutineScope)this.scope, (MutableState)this.state, (NwcService)this.receiver, (ZapService.ZapInvoice)this.value);
           case 19: return UserRelayPreferencesScreenKt.submitNewRelay((Function3)this.receiver, (MutableState)this.state, (MutableState)this.value, (MutableState)this.scope);
           case 18: return UserProfileDialogKt.launchListUpdate((CoroutineScope)this.scope, (Nip51ListsService)this.receiver, (String)this.value, (MutableState)this.state);
           case 17: return TabbedNotesViewKt.onTimeIncrementChange((Function1)this.receiver, (TimeIncrement)this.value, (MutableState)this.state, (MutableState)this.scope);
           case 16: return RelaySelectionScreenKt.submitAddRelay((Function2)this.receiver, (MutableState)this.state, (MutableState)this.value, (MutableState)this.scope);
           case 15: return RelaySelectionScreenKt.requestAmberSignature((AmberSignerManager)this.receiver, (Function1)this.value, (MutableState)this.state, (MutableState)this.scope);
           case 14: return RelayProfileHeaderKt.copyContactToClipboard((ClipboardManager)this.receiver, (String)this.value, (CoroutineScope)this.scope, (MutableState)this.state);
           case 13: return RelayProfileDashboardKt.refreshDashboardItems((RelayProfileViewModel)this.receiver, (MutableState)this.state, (MutableState)this.value, (MutableState)this.scope);
           case 12: return RelayProfileDashboardKt.onFavoriteGroupToggled((FavoriteChatStore)this.receiver, (String)this.value, (Nip29Group)this.scope, (MutableState)this.state);
           case 11: return RelayManagementController.applyAssignTier((RelayManagementController)this.receiver, (String)this.value, (String)this.scope, (String)this.state);
           case 10: return OnboardingFlowKt.goBackFromPage((OnboardingPage)this.receiver, (CoroutineScope)this.scope, (PagerState)this.value, (EnumEntries)this.state);
           case 9: return NwcSettingsSectionKt.launchConnectionTest((CoroutineScope)this.scope, (NwcService)this.receiver, (MutableState)this.state, (MutableState)this.value);
           case 8: return ModalBottomSheetKt.b((SheetState)this.value, (CoroutineScope)this.scope, (Animatable)this.state, (Function0)this.receiver);
           case 7: return ModalBottomSheetKt.d((SheetState)this.receiver, (FiniteAnimationSpec)this.value, (FiniteAnimationSpec)this.scope, (FiniteAnimationSpec)this.state);
           case 6: return MediaComposeScreenKt.openMediaPicker((AttachmentController)this.receiver, (ManagedActivityResultLauncher)this.value, (MutableState)this.state, (MutableState)this.scope);
           case 5: return MainActivityKt.handleTourAction((MutableState)this.state, (MutableState)this.receiver, (MutableState)this.value, (MutableState)this.scope);
           // Kind 4 passes receiver and scope without a cast, so any object type is accepted in
           // those slots.
           case 4: return InfiniteTransitionKt.a(this.receiver, (InfiniteTransition.TransitionAnimationState)this.value, this.scope, (InfiniteRepeatableSpec)this.state);
           case 3: return GapComposer.f((GapComposer)this.receiver, (ChangeList)this.value, (SlotReader)this.scope, (MovableContentStateReference)this.state);
           // Kind 2 reads its Context from scope and passes value third, unlike the slot roles
           // used by most other kinds.
           case 2: return EventIdentifiersCardKt.copyTextWithToast((ClipboardManager)this.receiver, (Context)this.scope, (String) value, (String)this.state);
           case 1: return ComposeNoteScreenKt.removeAttachmentAndNotify((AttachmentController)this.receiver, (MediaAttachment)this.value, (Function1)this.scope, (MutableState)this.state);
           case 0: return BasicTooltipKt.a((Function0)this.receiver, (TooltipState)this.value, (CoroutineScope)this.scope, (MutableState)this.state);
        }    }
}
