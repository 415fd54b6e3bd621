/*
 * Pairs a captured receiver with the single argument of Function1.invoke and forwards both to one
 * of thirty static targets chosen by variant. The targets are spread across collections, Compose
 * UI, storage, networking, chess and app screens. Each case casts the receiver and the argument to
 * the types its target needs, so the variant and the receiver must be chosen together at
 * construction. A mismatched pair fails only when invoked, with a ClassCastException. Casting null
 * succeeds, so a null argument reaches the target unchanged.
 */
package unnamed;

import android.database.Cursor;

import androidx.collection.ObjectList;
import androidx.compose.foundation.BorderModifierNode;
import androidx.compose.foundation.gestures.DragGestureNode;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.LazyListMeasuredItemProvider;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.IndicatorLineNode;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.material3.internal.ChildSemanticsNode;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.HostDefaultKey;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceRequest;

import coil3.disk.DiskLruCache;

import com.github.bhlangonijr.chesslib.Board;
import com.github.bhlangonijr.chesslib.move.Move;
import com.github.bhlangonijr.chesslib.move.MoveGenerator;
import com.bririria.quartz.experimental.graperank.GrapeRankCrawler;
import com.bririria.quartz.marmot.MarmotOutboundProcessor;
import com.bririria.quartz.nip01Core.core.Event;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl;
import com.bririria.quartz.nip01Core.relay.server.backend.LiveEventStore;
import com.bririria.quartz.nip01Core.relay.server.inprocess.InProcessWebSocket;
import com.bririria.quartz.nip01Core.store.IEventStore;
import com.bririria.quartz.nip01Core.store.sqlite.DeletionRequestModule;
import com.bririria.quartz.nip46RemoteSigner.signer.NostrSignerRemote;
import com.bririria.quartz.nip55AndroidSigner.api.background.queries.LoginQuery;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatcherMatchResult$groups$1;

import kotlinx.coroutines.CompletableDeferred;

import okhttp3.OkHttpClient;

import tools.relay.relaytools.MultiRelayMonitorClient$createOptimizedWebSocketBuilder$1;
import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.ThreadedNote;

/**
 * Because both the receiver and the argument are untyped, the compiler cannot check any case.
 * Every new case must keep its constructor call and its casts in step by hand.
 */
public final class ReceiverInvoker implements Function1 {
   // Selects which lambda body runs with the captured receiver.
   public final int variant;
   public final Object receiver;

   /**
    * No validation happens here. For example, new ReceiverInvoker(book, 5) becomes invoke(scope)
    * -> bookDetailItems(book, scope) only if book is a Book and scope is a LazyListScope.
    */
   public ReceiverInvoker(final Object receiver, final int variant) {
      this.variant = variant;
      this.receiver = receiver;
   }

   @Override
   public final Object invoke(final Object o) {
      int variant = this.variant;
      Object receiver = this.receiver;
      // Cases 0 to 28 are explicit, and the default branch serves 29 and every other value,
      // including negatives.
      switch(variant) {
      case 0:
         // The argument is forwarded uncast here, as in the default branch, so any object type is
         // accepted.
         return AbstractCollection.a((AbstractCollection) receiver, o);
      case 1:
         // The argument must be a Map.Entry, matching the AbstractMap receiver.
         return AbstractMap.a((AbstractMap) receiver, (Map.Entry) o);
      case 2:
         return AndroidCursorHandle_androidKt.c((OffsetProvider) receiver, (SemanticsPropertyReceiver) o);
      case 3:
         return BasicTextContextMenuProviderKt.c((BasicTextContextMenuProvider) receiver, (DisposableEffectScope) o);
      case 4:
         return BasicTooltipKt.g((TooltipState) receiver, (DisposableEffectScope) o);
      case 5:
         return BookDetailScreenKt.bookDetailItems((Book) receiver, (LazyListScope) o);
      case 6:
         return BorderModifierNode.b((BorderModifierNode) receiver, (CacheDrawScope) o);
      case 7:
         // Here the receiver is the SemanticsPropertyReceiver and the argument is the node, the
         // reverse of the roles in case 2.
         return ChildSemanticsNode.a((SemanticsPropertyReceiver) receiver, (TraversableNode) o);
      case 8:
         return CompositionLocalKt.b((HostDefaultKey) receiver, (CompositionLocalAccessorScope) o);
      case 9:
         // The receiver is a plain LinkedHashMap and the argument is a boxed Integer, so a null
         // Integer passes the cast.
         return DeletionRequestModule.a((LinkedHashMap) receiver, (Integer) o);
      case 10:
         return DiskLruCache.d((DiskLruCache) receiver, (IOException) o);
      case 11:
         return DragGestureNode.a((DragGestureNode) receiver, (PointerType) o);
      case 12:
         return FlowLayoutKt.c((MutableVector) receiver, (Placeable.PlacementScope) o);
      case 13:
         return FontFamilyResolverImpl.b((FontFamilyResolverImpl) receiver, (TypefaceRequest) o);
      case 14:
         // The receiver is a HashMap and the argument is a telemetry Outcome, so the map is owned
         // by the caller, not by the crawler.
         return GrapeRankCrawler.RelayTelemetry.c((HashMap) receiver, (GrapeRankCrawler.RelayTelemetry.Outcome) o);
      case 15:
         // A HashSet receiver is paired with an Event argument.
         return IEventStore.b((HashSet) receiver, (Event) o);
      case 16:
         return InProcessWebSocket.a((InProcessWebSocket) receiver, (String) o);
      case 17:
         return IndicatorLineNode.a((IndicatorLineNode) receiver, (CacheDrawScope) o);
      case 18:
         // The Float argument is kept boxed here; any unboxing is left to the target.
         return LazyGridState.c((LazyGridState) receiver, (Float) o);
      case 19:
         return LazyListMeasureKt.b((LazyListMeasuredItemProvider) receiver, (Integer) o);
      case 20:
         return LazyListState.c((LazyListState) receiver, (Float) o);
      case 21:
         // The receiver is a CompletableDeferred rather than a store, with the insert outcome as
         // the argument.
         return LiveEventStore.a((CompletableDeferred) receiver, (IEventStore.InsertOutcome) o);
      case 22:
         return LoginQuery.a((LoginQuery) receiver, (Cursor) o);
      case 23:
         // The receiver is a boxed Long captured at construction and reused on every invocation
         // with a new TagArrayBuilder.
         return MarmotOutboundProcessor.a((Long) receiver, (TagArrayBuilder) o);
      case 24:
         return MatcherMatchResult$groups$1.b((MatcherMatchResult$groups$1) receiver, (Integer) o);
      case 25:
         return MoveGenerator.a((Board) receiver, (Move) o);
      case 26:
         // The OkHttpClient is captured once, and each invocation supplies the NormalizedRelayUrl
         // to build for.
         return MultiRelayMonitorClient$createOptimizedWebSocketBuilder$1.buildForRelay((OkHttpClient) receiver,
               (NormalizedRelayUrl) o);
      case 27:
         return NostrSignerRemote.h((NostrSignerRemote) receiver, (Event) o);
      case 28:
         // Configures the graphics layer for the captured ThreadedNote using the scope supplied at
         // invoke time.
         return NoteDetailScreenKt.configureNoteLayer((ThreadedNote) receiver, (GraphicsLayerScope) o);
      default:
         // Any variant not listed above, including values beyond 29, lands here and requires an
         // ObjectList receiver.
         return ObjectList.a((ObjectList) receiver, o);
      }
   }
}
