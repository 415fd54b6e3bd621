/*
 * Pairs a DRM event dispatcher with one listener as a Runnable, so a single event notification can
 * be posted and run later. run passes both objects to one of three static methods on
 * EventDispatcher.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public final class DrmEventLambda implements Runnable {
   // Selects which of the merged lambda bodies run executes.
   public final int classId;
   public final DrmSessionEventListener.EventDispatcher dispatcher;
   public final DrmSessionEventListener listener;

   public DrmEventLambda(final DrmSessionEventListener.EventDispatcher dispatcher, final DrmSessionEventListener listener, final int classId) {
      this.classId = classId;
      this.dispatcher = dispatcher;
      this.listener = listener;
   }

   /**
    * classId 0 calls b, 1 calls e, and any other value calls a.
    */
   @Override
   public final void run() {
      switch (this.classId) {
         default:
            DrmSessionEventListener.EventDispatcher.a(this.dispatcher, this.listener);
            break;
         case 0:
            DrmSessionEventListener.EventDispatcher.b(this.dispatcher, this.listener);
            break;
         case 1:
            DrmSessionEventListener.EventDispatcher.e(this.dispatcher, this.listener);
      }
   }
}
