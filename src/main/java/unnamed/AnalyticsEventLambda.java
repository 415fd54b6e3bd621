/*
 * Captures an event time, a window index and two long values so they can be delivered later to
 * each AnalyticsListener through ListenerSet.Event. When invoke runs, it forwards all four values
 * together with the listener to one of two static methods on DefaultAnalyticsCollector.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventLambda implements ListenerSet.Event {
   // Selects which of the merged lambda bodies invoke runs.
   public final int classId;
   public final AnalyticsListener.EventTime eventTime;
   public final int windowIndex;
   public final long firstValue;
   public final long secondValue;

   public AnalyticsEventLambda(final AnalyticsListener.EventTime eventTime, final int windowIndex, final long firstValue, final long secondValue, final int classId) {
      this.classId = classId;
      this.eventTime = eventTime;
      this.windowIndex = windowIndex;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
   }

   /**
    * The listener arrives as Object and is cast to AnalyticsListener, so a listener of another
    * type throws ClassCastException; classId 0 routes to c, and every other value routes to b0.
    */
   @Override
   public final void invoke(final Object o) {
      switch (this.classId) {
         default:
            DefaultAnalyticsCollector.b0(this.eventTime, this.windowIndex, this.firstValue, this.secondValue, (AnalyticsListener)o);
            break;
         case 0:
            DefaultAnalyticsCollector.c(this.eventTime, this.windowIndex, this.firstValue, this.secondValue, (AnalyticsListener)o);
      }
   }
}
