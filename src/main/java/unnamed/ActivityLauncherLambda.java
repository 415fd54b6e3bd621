/*
 * Wraps a result launcher and a mutable state as a no-argument function whose invoke starts one of
 * three pickers in ComposeNoteScreenKt, chosen by classId, and returns that call's result.
 */
package unnamed;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.ComposeNoteScreenKt;

public final class ActivityLauncherLambda implements Function0 {
   // Selects which of the merged lambda bodies invoke runs.
   public final int classId;
   public final ManagedActivityResultLauncher launcher;
   public final MutableState state;

   /**
    * Stores both references as given; classId 0 selects the image and video picker, 1 the audio
    * picker, and any other value the any-file picker.
    */
   public ActivityLauncherLambda(final ManagedActivityResultLauncher launcher, final MutableState state, final int classId) {
      this.classId = classId;
      this.launcher = launcher;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch (this.classId) {
         default:
            return ComposeNoteScreenKt.launchAnyFilePicker(this.launcher, this.state);
         case 1:
            return ComposeNoteScreenKt.launchAudioPicker(this.launcher, this.state);
         case 0:
            return ComposeNoteScreenKt.launchImageVideoPicker(this.launcher, this.state);
      }
   }
}
