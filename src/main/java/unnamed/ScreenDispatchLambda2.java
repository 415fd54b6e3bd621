/*
 * Captures the arguments of one of three screen-level composable calls and replays them when
 * invoked with a Composer and an Integer. Each constructor fixes classId: 0 for
 * rebuildBookDetailScreen, 1 for rebuildBookInfoContent and 2 for RelayProfileDashboardContent.
 * Most typed fields keep the same kind of value across constructors, but primary, secondary,
 * extra, anchors and callback hold different types per constructor and are cast back in invoke.
 * The three trailing ints are passed through untouched.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.AmberSigningHelper;
import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.components.RelayAdminController;
import tools.relay.relaytools.ui.components.TourAnchors;

public final class ScreenDispatchLambda2 implements Function2 {
   // Selects which of the merged lambda bodies invoke runs; set by the constructor used.
   public final int classId;
   public final Object anchors;
   /**
    * Holds a Function1 for classId 0 and 2 but a Function0 for classId 1, so it cannot use a
    * narrower type; each branch casts it to the shape it needs.
    */
   public final Function callback;
   public final boolean enabled;
   /**
    * Holds a RelayImageSettings for the two book constructors (classId 0 and 1) and a String for
    * the dashboard constructor (classId 2).
    */
   public final Object extra;
   /**
    * changed, changed1 and changed2 are forwarded in that order as the target's trailing int
    * arguments, followed by o and o2 as Composer and Integer.
    */
   public final int changed;
   public final int changed1;
   public final int changed2;
   public final Modifier modifier;
   public final Function1 onAction;
   public final Function0 onBack;
   public final Function0 onConfirm;
   public final Function1 onChange;
   public final Function1 onDismiss;
   public final Function1 onRetry;
   public final Function1 onSelect;
   public final Object primary;
   public final Object secondary;
   public final String title;

   /**
    * classId 0: the default branch passes the fields in this constructor's parameter order. The
    * role each callback plays in the target is therefore set by its position here, not by the
    * field's name.
    */
   public ScreenDispatchLambda2(final Book primary, final List secondary, final boolean enabled, final Function1 onSelect, final RelayImageSettings extra, final Function0 onConfirm, final Function0 onBack, final Function1 onAction, final Function1 onDismiss, final String title, final RelayAdminController anchors, final Function1 onChange, final Function1 onRetry, final Function1 callback, final Modifier modifier, final int changed, final int changed1, final int changed2) {
      this.classId = 0;
      this.primary = primary;
      this.secondary = secondary;
      this.enabled = enabled;
      this.onSelect = onSelect;
      this.extra = extra;
      this.onConfirm = onConfirm;
      this.onBack = onBack;
      this.onAction = onAction;
      this.onDismiss = onDismiss;
      this.title = title;
      this.anchors = anchors;
      this.onChange = onChange;
      this.onRetry = onRetry;
      this.callback = callback;
      this.modifier = modifier;
      this.changed = changed;
      this.changed1 = changed1;
      this.changed2 = changed2;
   }

   /**
    * classId 1: holds the same Book, List and RelayImageSettings as classId 0, but callback holds
    * a Function0 and the callbacks come in a different order, with onAction before onBack and
    * onDismiss after anchors; case 1 mirrors this order.
    */
   public ScreenDispatchLambda2(final Book primary, final List secondary, final boolean enabled, final Function1 onSelect, final RelayImageSettings extra, final Function0 onConfirm, final Function1 onAction, final Function0 onBack, final Function0 callback, final String title, final RelayAdminController anchors, final Function1 onDismiss, final Function1 onChange, final Function1 onRetry, final Modifier modifier, final int changed, final int changed1, final int changed2) {
      this.classId = 1;
      this.primary = primary;
      this.secondary = secondary;
      this.enabled = enabled;
      this.onSelect = onSelect;
      this.extra = extra;
      this.onConfirm = onConfirm;
      this.onAction = onAction;
      this.onBack = onBack;
      this.callback = callback;
      this.title = title;
      this.anchors = anchors;
      this.onDismiss = onDismiss;
      this.onChange = onChange;
      this.onRetry = onRetry;
      this.modifier = modifier;
      this.changed = changed;
      this.changed1 = changed1;
      this.changed2 = changed2;
   }

   /**
    * classId 2: title and modifier come first, primary and secondary hold the signer manager and
    * signing helper, extra holds a String, anchors holds a TourAnchors, and enabled comes near the
    * end; case 2 mirrors this order for RelayProfileDashboardContent.
    */
   public ScreenDispatchLambda2(final String title, final Modifier modifier, final AmberSignerManager primary, final AmberSigningHelper secondary, final Function1 onSelect, final Function1 onAction, final Function1 onDismiss, final Function0 onConfirm, final String extra, final Function1 onChange, final Function1 onRetry, final Function1 callback, final Function0 onBack, final TourAnchors anchors, final boolean enabled, final int changed, final int changed1, final int changed2) {
      this.classId = 2;
      this.title = title;
      this.modifier = modifier;
      this.primary = primary;
      this.secondary = secondary;
      this.onSelect = onSelect;
      this.onAction = onAction;
      this.onDismiss = onDismiss;
      this.onConfirm = onConfirm;
      this.extra = extra;
      this.onChange = onChange;
      this.onRetry = onRetry;
      this.callback = callback;
      this.onBack = onBack;
      this.anchors = anchors;
      this.enabled = enabled;
      this.changed = changed;
      this.changed1 = changed1;
      this.changed2 = changed2;
   }

   @Override
   public final Object invoke(final Object o, final Object o2) {
      final int classId = this.classId;
      final boolean enabled = this.enabled;
      final Modifier modifier = this.modifier;
      final int changed = this.changed;
      final int changed1 = this.changed1;
      final Object extra = this.extra;
      final Object primary = this.primary;
      final Function1 onSelect = this.onSelect;
      final Object secondary = this.secondary;
      final Function1 onAction = this.onAction;
      final Function0 onConfirm = this.onConfirm;
      final String title = this.title;
      final Function1 onDismiss = this.onDismiss;
      final Object anchors = this.anchors;
      final Function1 onChange = this.onChange;
      final Function1 onRetry = this.onRetry;
      final Function callback = this.callback;
      final Function0 onBack = this.onBack;
      final int changed2 = this.changed2;
      // Only 1 and 2 have their own cases; classId 0 and any other value render
      // rebuildBookDetailScreen through the default branch.
      switch (classId) {
         case 2:
            return RelayProfileDashboardKt.RelayProfileDashboardContent(title, modifier, (AmberSignerManager)primary, (AmberSigningHelper)secondary, onSelect, onAction, onDismiss, onConfirm, (String)extra, onChange, onRetry, (Function1)callback, onBack, (TourAnchors)anchors, enabled, changed, changed1, changed2, (Composer)o, (Integer)o2);
         case 1:
            return BookDetailScreenKt.rebuildBookInfoContent((Book)primary, (List)secondary, enabled, onSelect, (RelayImageSettings)extra, onConfirm, onAction, onBack, (Function0)callback, title, (RelayAdminController)anchors, onDismiss, onChange, onRetry, modifier, changed, changed1, changed2, (Composer)o, (Integer)o2);
         default:
            return BookDetailScreenKt.rebuildBookDetailScreen((Book)primary, (List)secondary, enabled, onSelect, (RelayImageSettings)extra, onConfirm, onBack, onAction, onDismiss, title, (RelayAdminController)anchors, onChange, onRetry, (Function1)callback, modifier, changed, changed1, changed2, (Composer)o, (Integer)o2);
      }
   }
}
