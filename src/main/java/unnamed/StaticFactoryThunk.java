/*
 * Capture-free Function0 that calls one of thirty no-argument static methods, chosen by the $id$
 * fixed at construction, and returns that method's result. Ids 0 through 28 each have their own
 * case. Every other value, negative or above 28, reaches TaprootAddress.a. Since an instance holds
 * only the id, any two instances with the same id behave the same.
 */
package unnamed;

import androidx.compose.material3.ShapesKt;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.ui.text.SpanStyleKt;

import coil3.util.ServiceLoaderComponentRegistry;

import com.bririria.quartz.nip15Marketplace.stall.ShippingZone;
import com.bririria.quartz.nip15Marketplace.stall.StallData;
import com.bririria.quartz.nip60Cashu.mintApi.SwapRequestDto;
import com.bririria.quartz.nip60Cashu.mintApi.SwapResponseDto;
import com.bririria.quartz.nip96FileStorage.info.ServerInfo;
import com.bririria.quartz.nipBCOnchainZaps.taproot.TaprootAddress;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.data.SpiderOverview;
import tools.relay.relaytools.data.SpiderOwner;
import tools.relay.relaytools.data.SpiderOwnerOverview;
import tools.relay.relaytools.data.SpiderOwnerStatus;
import tools.relay.relaytools.data.SpiderSettings;
import tools.relay.relaytools.data.SpiderStatus;
import tools.relay.relaytools.data.StoreStats;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

/**
 * Capture-free thunk; the id picks the static factory it calls.
 */
public final class StaticFactoryThunk implements Function0 {
  /**
   * This is the only state. No range check is made, so an out-of-range id is not rejected here but
   * is handled as the default case.
   */
  private final int $id$;

  public StaticFactoryThunk(int $id$) {
    this.$id$ = $id$;
  }

  @Override
  public final Object invoke() {
    // Ids 9 to 19 and 21 call the project's serializer accessors on spider and store data classes;
    // for example, id 13 returns SpiderOwnerOverview.relaysSerializer(). The remaining ids call
    // library classes or the tabbed view functions.
    switch ($id$) {
      case 0:
      // Some neighbouring ids call two different methods on one class: 0 and 1 on ServerInfo, 2
      // and 3 on ServiceLoaderComponentRegistry, 23 and 24 on SwapRequestDto. Such ids are not
      // interchangeable.
      return ServerInfo.c();
      case 1:
      return ServerInfo.a();
      case 2:
      return ServiceLoaderComponentRegistry.b();
      case 3:
      return ServiceLoaderComponentRegistry.a();
      case 4:
      return ShapesKt.a();
      case 5:
      return ShippingZone.b();
      case 6:
      return ShippingZone.a();
      case 7:
      return SnackbarHostKt.b();
      case 8:
      return SpanStyleKt.a();
      case 9:
      return SpiderOverview.childSerializer();
      case 10:
      return SpiderOwner.firstChildSerializer();
      case 11:
      return SpiderOwner.secondChildSerializer();
      case 12:
      return SpiderOwner.thirdChildSerializer();
      case 13:
      return SpiderOwnerOverview.relaysSerializer();
      case 14:
      return SpiderOwnerStatus.stringListSerializer();
      case 15:
      return SpiderOwnerStatus.streamListSerializer();
      case 16:
      return SpiderOwnerStatus.demotedListSerializer();
      case 17:
      return SpiderSettings.ownerListSerializer();
      case 18:
      return SpiderSettings.seedRelaysSerializer();
      case 19:
      return SpiderStatus.ownerStatusListSerializer();
      case 20:
      return StallData.a();
      case 21:
      return StoreStats.childSerializer();
      case 22:
      return SurfaceKt.a();
      case 23:
      return SwapRequestDto.b();
      case 24:
      return SwapRequestDto.a();
      case 25:
      return SwapResponseDto.a();
      case 26:
      return TabbedNotesViewKt.resetFilteredNotes();
      case 27:
      return TabbedTopicsViewKt.tabbedTopicsInit();
      case 28:
      return TabbedTopicsViewKt.tabbedTopicsEmptyAction();
      default:
      return TaprootAddress.a();
    }
  }
}
