package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

/**
 * Thunk over one captured flag; the id picks the initializer it forwards to.
 */
public final class FlagThunk implements Function0 {
  /**
   * Selects the forwarding target; 0 builds the initial screen state, any other value the
   * collapsible section state.
   */
  private final int $id$;

  private final boolean flag;

  public FlagThunk(boolean flag, int $id$) {
    this.$id$ = $id$;
    this.flag = flag;
  }

  @Override
  public final Object invoke() {
    // Any id other than 0 falls to the default branch, so unknown ids never throw here.
    switch ($id$) {
      case 0:
      return MainActivityKt.createInitialScreenState(flag);
      default:
      return ManagementCommonKt.collapsibleSectionState(flag);
    }
  }
}
