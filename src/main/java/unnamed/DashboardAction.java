/*
 * Bundles two MutableState holders and a SnapshotStateList so that one of four dashboard state
 * operations can run later as a no-argument function. The variant chosen at construction decides
 * which operation runs. Every operation receives the same three captured values in the same order,
 * so only the target differs between branches.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.RelayProfileDashboardKt;

/**
 * Instances are cheap carriers with no state of their own, and one can be invoked any number of
 * times.
 */
public final class DashboardAction implements Function0 {
   // Selects which dashboard action runs in invoke.
   public final int variant;
   public final MutableState firstState;
   public final SnapshotStateList list;
   public final MutableState secondState;

   /**
    * variant is taken as given and not checked. Values 0 to 2 select specific actions, and every
    * other value, including negative ones, selects the last action.
    */
   public DashboardAction(final MutableState firstState, final SnapshotStateList list, final MutableState secondState, final int variant) {
      this.variant = variant;
      this.firstState = firstState;
      this.list = list;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke() {
       // The list and both states are passed by reference, so changes the callee makes to them are
       // visible to every holder of the same objects.
       switch(this.variant) {
           case 0:
               return RelayProfileDashboardKt.syncBookmarkState(this.firstState, this.list, this.secondState);
           case 1:
               return RelayProfileDashboardKt.toggleSelectionList(this.firstState, this.list, this.secondState);
           case 2:
               return RelayProfileDashboardKt.updateSelectionState(this.firstState, this.list, this.secondState);
           default:
               return RelayProfileDashboardKt.toggleListSelection(this.firstState, this.list, this.secondState);
       }
   }
}
