/*
 * Turns one captured MutableState into a no-argument callback for one of thirty screen-level
 * actions, chosen by kind. Each call hands the same state object to the selected top-level
 * function and returns that function's result as is. Callbacks built from one state with different
 * kinds all act on that shared state, so the kind alone decides which screen's function runs.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.NotificationsStreamScreenKt;
import tools.relay.relaytools.ui.components.NwcSettingsSectionKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;

// Shared Function0 for state lambdas; kind selects the target lambda.
public final class StateAccessorThunk implements Function0 {
    /**
     * Kinds 0 to 28 each name a case; any other value, including 29 or a negative, takes the
     * default onboarding back action.
     */
    public final int kind;
    public final MutableState state;

    /**
     * Keeps the MutableState object itself rather than its current value, so each call sees the
     * state as it is at call time.
     */
    public StateAccessorThunk(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Cases are grouped by target: default and 28 onboarding, 24 to 27 the NWC section, 23
        // notifications, 20 to 22 note detail, 18 to 19 media stream, 16 to 17 media compose, 13
        // to 15 WoT, 6 to 12 users and tiers, and 0 to 5 spider.
        switch (this.kind) {
            default: {
                return OnboardingFlowKt.onBack(this.state);
            }
            case 28: {
                // Kind 28 moves the onboarding flow forward while the default steps back, so an
                // unlisted kind acts as back.
                return OnboardingFlowKt.onNext(this.state);
            }
            case 27: {
                return NwcSettingsSectionKt.onConfirm(this.state);
            }
            case 26: {
                return NwcSettingsSectionKt.onToggle(this.state);
            }
            case 25: {
                return NwcSettingsSectionKt.onDismiss(this.state);
            }
            case 24: {
                return NwcSettingsSectionKt.onShow(this.state);
            }
            case 23: {
                // Kind 23 is the only notifications action, and unlike the screens around it has
                // no show or dismiss pair.
                return NotificationsStreamScreenKt.onRefresh(this.state);
            }
            case 22: {
                return NoteDetailScreenKt.onToggle(this.state);
            }
            case 21: {
                return NoteDetailScreenKt.onDismiss(this.state);
            }
            case 20: {
                return NoteDetailScreenKt.onShow(this.state);
            }
            case 19: {
                return MediaStreamScreenKt.onDismiss(this.state);
            }
            case 18: {
                return MediaStreamScreenKt.onShow(this.state);
            }
            case 17: {
                return MediaComposeScreenKt.onDismiss(this.state);
            }
            case 16: {
                return MediaComposeScreenKt.onShow(this.state);
            }
            case 15: {
                return ManagementWotScreenKt.onToggle(this.state);
            }
            case 14: {
                return ManagementWotScreenKt.onDismiss(this.state);
            }
            case 13: {
                return ManagementWotScreenKt.onShow(this.state);
            }
            // Users and tiers has the widest set here, seven actions from show at 6 to refresh at
            // 12.
            case 12: {
                return ManagementUsersTiersScreenKt.onRefresh(this.state);
            }
            case 11: {
                return ManagementUsersTiersScreenKt.onClear(this.state);
            }
            case 10: {
                return ManagementUsersTiersScreenKt.onCancel(this.state);
            }
            case 9: {
                return ManagementUsersTiersScreenKt.onConfirm(this.state);
            }
            case 8: {
                return ManagementUsersTiersScreenKt.onToggle(this.state);
            }
            case 7: {
                return ManagementUsersTiersScreenKt.onDismiss(this.state);
            }
            case 6: {
                return ManagementUsersTiersScreenKt.onShow(this.state);
            }
            // Kinds 4 and 5 give the spider screen expand and collapse actions that no other
            // target in this set has.
            case 5: {
                return ManagementSpiderScreenKt.onCollapse(this.state);
            }
            case 4: {
                return ManagementSpiderScreenKt.onExpand(this.state);
            }
            case 3: {
                return ManagementSpiderScreenKt.onRefresh(this.state);
            }
            case 2: {
                return ManagementSpiderScreenKt.onClear(this.state);
            }
            case 1: {
                return ManagementSpiderScreenKt.onCancel(this.state);
            }
            // Kind 0 falls through this empty case to the spider onConfirm call after the switch.
            case 0: 
        }
        return ManagementSpiderScreenKt.onConfirm(this.state);
    }
}
