/*
 * Stores the arguments of one of two composable calls and replays them when invoked with a
 * Composer and an Integer. Each constructor fixes classId and fills the shared Object fields in
 * its own way, so one field holds different types depending on the constructor used. invoke casts
 * each field back to the type its branch needs: the RelayNote constructor leads to the zapped note
 * body in NotificationCardKt, and the Function5 constructor leads to CreateGroupDialogContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.ui.components.CreateGroupDialogKt;
import tools.relay.relaytools.ui.components.NotificationCardKt;

public final class DialogContentLambda2 implements Function2 {
   // Selects which of the merged lambda bodies invoke runs; set by the constructor used.
   public final int classId;
   public final Object rootView;
   public final boolean rendered;
   public final MutableState primaryState;
   public final MutableState secondaryState;
   public final Object components;
   public final Object extra;
   public final Object state;
   public final String label;

   /**
    * Used for classId 1: rootView holds a RelayNote, components a Map, extra a Function1 and state
    * a RelayImageSettings, matching the casts in the default branch of invoke.
    */
   public DialogContentLambda2(final RelayNote rootView, final Map components, final Function1 extra, final boolean rendered, final RelayImageSettings state, final MutableState primaryState, final MutableState secondaryState, final String label) {
      this.classId = 1;
      this.rootView = rootView;
      this.components = components;
      this.extra = extra;
      this.rendered = rendered;
      this.state = state;
      this.primaryState = primaryState;
      this.secondaryState = secondaryState;
      this.label = label;
   }

   /**
    * Used for classId 0: rootView holds a Function5, and components, extra and state each hold a
    * MutableState, which the case 0 branch casts back.
    */
   public DialogContentLambda2(final Function5 rootView, final boolean rendered, final MutableState primaryState, final MutableState secondaryState, final MutableState components, final MutableState extra, final MutableState state, final String label) {
      this.classId = 0;
      this.rootView = rootView;
      this.rendered = rendered;
      this.primaryState = primaryState;
      this.secondaryState = secondaryState;
      this.components = components;
      this.extra = extra;
      this.state = state;
      this.label = label;
   }

   @Override
   public final Object invoke(final Object o, final Object o2) {
      // Objects built with classId 1 reach the default branch because only 0 has its own case; a
      // mismatch between constructor and branch would surface as ClassCastException here.
      final int classId = this.classId;
      final Object state = this.state;
      final Object rootView = this.rootView;
      final Object components = this.components;
      final Object extra = this.extra;
      final boolean rendered = this.rendered;
      final MutableState primaryState = this.primaryState;
      final MutableState secondaryState = this.secondaryState;
      final String label = this.label;
      switch (classId) {
         default:
            return NotificationCardKt.renderZappedNoteContextBody((RelayNote)rootView, (Map)components, (Function1)extra, rendered, (RelayImageSettings)state, primaryState, secondaryState, label, (Composer)o, (Integer)o2);
         case 0:
            return CreateGroupDialogKt.CreateGroupDialogContent((Function5)rootView, rendered, primaryState, secondaryState, (MutableState)components, (MutableState)extra, (MutableState)state, label, (Composer)o, (Integer)o2);
      }
   }
}
