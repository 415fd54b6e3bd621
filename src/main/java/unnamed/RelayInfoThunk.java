/*
 * Deferred call on a captured RelayInfoService. $id$ 0 returns RelayInfoService.initialValue, 1
 * returns fallbackValue, and any other id returns RelaySelectionScreenKt.refreshRelayInfo, each
 * given the same service.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;

/**
 * Thunk over a captured RelayInfoService; the id picks the call.
 */
public final class RelayInfoThunk implements Function0 {
  private final int $id$;

  private final RelayInfoService service;

  public RelayInfoThunk(RelayInfoService service, int $id$) {
    this.$id$ = $id$;
    this.service = service;
  }

  @Override
  public final Object invoke() {
    switch ($id$) {
      case 0:
      return RelayInfoService.initialValue(service);
      case 1:
      return RelayInfoService.fallbackValue(service);
      default:
      return RelaySelectionScreenKt.refreshRelayInfo(service);
    }
  }
}
