/*
 * Puts thirty parameterless static calls behind one no-argument callback, with mode choosing the
 * call. Modes 0 to 5 return initial states for the notifications sheet, and 6 to 9 return
 * serializer factories from NwcParams and NwcResult. Modes 12 to 26 return initial onboarding
 * states. The remaining modes reach members of library classes or the membership serializer.
 */
package unnamed;

import androidx.compose.foundation.OverscrollConfiguration_androidKt;

import coil3.network.okhttp.OkHttpNetworkFetcher;

import com.bririria.quartz.nip03Timestamp.okhttp.OkHttpOtsResolverBuilder;
import com.bririria.quartz.nip96FileStorage.actions.PartialEvent;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.data.NwcParams;
import tools.relay.relaytools.data.NwcResult;
import tools.relay.relaytools.data.PersistedMembership;
import tools.relay.relaytools.ui.components.NotificationsBottomSheetContentKt;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

public final class StaticCallDispatcher implements Function0 {
    // selects which static supplier is called
    public final int mode;

    public StaticCallDispatcher(int mode) {
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Modes are bare integers with no named constants, so renumbering a case changes what
        // every instance created with that number returns.
        switch (this.mode) {
            case 0:
                return NotificationsBottomSheetContentKt.initialFilterState();
            case 1:
                return NotificationsBottomSheetContentKt.initialExpandedState();
            case 2:
                return NotificationsBottomSheetContentKt.initialSelectedTabState();
            case 3:
                return NotificationsBottomSheetContentKt.initialScrollState();
            case 4:
                return NotificationsBottomSheetContentKt.initialQueryState();
            case 5:
                return NotificationsBottomSheetContentKt.initialDismissedState();
            case 6:
                return NwcParams.createChildSerializer();
            case 7:
                return NwcResult.createChildSerializers();
            case 8:
                return NwcResult.createListSerializer();
            case 9:
                return NwcResult.createItemSerializer();
            case 10:
                return OkHttpNetworkFetcher.b();
            case 11:
                return OkHttpOtsResolverBuilder.a();
            case 12:
                return OnboardingFlowKt.initialStepState();
            case 13:
                return OnboardingFlowKt.initialRelayState();
            case 14:
                return OnboardingFlowKt.initialNameState();
            case 15:
                return OnboardingFlowKt.initialAboutState();
            case 16:
                return OnboardingFlowKt.initialPictureState();
            case 17:
                return OnboardingFlowKt.initialKeyState();
            case 18:
                return OnboardingFlowKt.initialSavingState();
            case 19:
                return OnboardingFlowKt.initialErrorState();
            case 20:
                return OnboardingPagesKt.initialInputState();
            case 21:
                return OnboardingPagesKt.initialLimitState();
            case 22:
                return OnboardingPagesKt.initialListState();
            case 23:
                return OnboardingPagesKt.initialSearchState();
            case 24:
                return OnboardingPagesKt.initialSelectionState();
            case 25:
                return OnboardingPagesKt.initialExpandedState();
            case 26:
                return OnboardingPagesKt.initialToggleState();
            case 27:
                return OverscrollConfiguration_androidKt.a();
            case 28:
                return PartialEvent.a();
            // Mode 29 and any value not matched above, negatives included, return the membership
            // serializer, so a mistyped mode yields this result rather than an error.
            default:
                return PersistedMembership.createSerializer();
        }
    }
}
