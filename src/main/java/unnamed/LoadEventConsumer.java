/*
 * Adapts a media3 load event for delivery to one listener. The dispatcher, the LoadEventInfo and
 * the MediaLoadData are fixed at construction, and accept supplies the MediaSourceEventListener.
 * The variant picks which of two static members of EventDispatcher receives all four values.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class LoadEventConsumer implements Consumer {
   // Selects which dispatcher callback is forwarded to the listener.
   public final int variant;
   public final MediaSourceEventListener.EventDispatcher dispatcher;
   /**
    * The same info and data objects are handed to every listener this consumer is applied to.
    */
   public final LoadEventInfo loadEventInfo;
   public final MediaLoadData mediaLoadData;

   public LoadEventConsumer(final MediaSourceEventListener.EventDispatcher dispatcher, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData, final int variant) {
      this.variant = variant;
      this.dispatcher = dispatcher;
      this.loadEventInfo = loadEventInfo;
      this.mediaLoadData = mediaLoadData;
   }

   @Override
   public final void accept(final Object o) {
      // The fields are copied into locals first, and the listener is then cast from the untyped
      // accept argument.
      int variant = this.variant;
      MediaLoadData mediaLoadData = this.mediaLoadData;
      LoadEventInfo loadEventInfo = this.loadEventInfo;
      MediaSourceEventListener.EventDispatcher dispatcher = this.dispatcher;
      // A non-listener argument throws a ClassCastException here, before any dispatch happens.
      MediaSourceEventListener listener = (MediaSourceEventListener) o;
      switch(variant) {
      case 0:
         // Nothing is returned because Consumer.accept is void; the result comes only from what
         // the callee does with the listener.
         MediaSourceEventListener.EventDispatcher.f(dispatcher, loadEventInfo, mediaLoadData, listener);
         return;
      default:
         MediaSourceEventListener.EventDispatcher.g(dispatcher, loadEventInfo, mediaLoadData, listener);
         return;
      }
   }
}
