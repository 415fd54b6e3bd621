/*
 * Turns one MutableState into a single-argument setter callback. invoke hands the state and the
 * incoming value to one of thirty setter functions across the management, media, note and
 * onboarding screens, chosen by the opcode. Many screens share this class, so each instance's
 * behavior is fixed by the opcode given at construction and the state it wraps.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.MediaPostDetailScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;
import tools.relay.relaytools.ui.onboarding.DiscoverState;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

public final class StateActionRouter implements Function1 {
   public final int $opcode;
   public final MutableState state;

   /**
    * The opcode must match both the target setter and the kind of value the state holds. Nothing
    * here checks that pairing; a wrong opcode calls another screen's setter on this state.
    */
   public StateActionRouter(final MutableState state, final int id) {
      this.$opcode = id;
      this.state = state;
   }

   @Override
   public final Object invoke(final Object value) {
      // Value types differ by opcode: Integer for 0 and 1, Boolean for 11, 18 and 23 to 25,
      // DiscoverState for 26 and 27, and String for all the rest. A value of another type throws
      // ClassCastException.
      switch (this.$opcode) {
         case 0:
            return ManagementKindsScreenKt.setPendingWotKind(this.state, (Integer)value);
         case 1:
            return ManagementKindsScreenKt.setPendingAllowKind(this.state, (Integer)value);
         case 2:
            return ManagementRelaySettingsScreenKt.setNameState(this.state, (String)value);
         case 3:
            return ManagementRelaySettingsScreenKt.setDescriptionState(this.state, (String)value);
         case 4:
            return ManagementRelaySettingsScreenKt.setIconState(this.state, (String)value);
         case 5:
            return ManagementSpiderScreenKt.setBackfillDaysText(this.state, (String)value);
         case 6:
            return ManagementSpiderScreenKt.setRetryCooldownText(this.state, (String)value);
         case 7:
            return ManagementSpiderScreenKt.setSeedRelayInput(this.state, (String)value);
         case 8:
            return ManagementSpiderScreenKt.setAuthKeyInput(this.state, (String)value);
         case 9:
            return ManagementSpiderScreenKt.setReplicasText(this.state, (String)value);
         case 10:
            return ManagementSpiderScreenKt.setKindsText(this.state, (String)value);
         case 11:
            // Boolean branches unbox with booleanValue, so a null value throws
            // NullPointerException here instead of reaching the setter.
            return ManagementSpiderScreenKt.setNotificationsEnabled(this.state, ((Boolean)value).booleanValue());
         case 12:
            return ManagementUsersTiersScreenKt.setPersonTierState(this.state, (String)value);
         case 13:
            return ManagementUsersTiersScreenKt.updatePersonTierState(this.state, (String)value);
         case 14:
            return ManagementUsersTiersScreenKt.updatePeopleTabInput(this.state, (String)value);
         case 15:
            return ManagementUsersTiersScreenKt.updateSearchText(this.state, (String)value);
         case 16:
            return ManagementWotScreenKt.setObserverText(this.state, (String)value);
         case 17:
            return ManagementWotScreenKt.setStateText(this.state, (String)value);
         case 18:
            return MediaComposeScreenKt.setShortVideoChecked(this.state, ((Boolean)value).booleanValue());
         case 19:
            return MediaComposeScreenKt.setTitle(this.state, (String)value);
         case 20:
            return MediaComposeScreenKt.setCaption(this.state, (String)value);
         case 21:
            return MediaPostDetailScreenKt.onCommentTextChanged(this.state, (String)value);
         case 22:
            return NoteDetailScreenKt.setRelayManagementText(this.state, (String)value);
         case 23:
            return OnboardingFlowKt.setWifiOnly2(this.state, ((Boolean)value).booleanValue());
         case 24:
            return OnboardingFlowKt.setAutoplayVideos(this.state, ((Boolean)value).booleanValue());
         case 25:
            return OnboardingFlowKt.setAdministrativeMode2(this.state, ((Boolean)value).booleanValue());
         case 26:
            return OnboardingFlowKt.setProfileDiscoverState(this.state, (DiscoverState)value);
         case 27:
            return OnboardingFlowKt.setCacheDiscoverState(this.state, (DiscoverState)value);
         case 28:
            return OnboardingPagesKt.setRelaysPageInput(this.state, (String)value);
         // Opcodes 29 and above, and negative ones, all land on setRelayListInput.
         default:
            return OnboardingPagesKt.setRelayListInput(this.state, (String)value);
      }
   }
}
