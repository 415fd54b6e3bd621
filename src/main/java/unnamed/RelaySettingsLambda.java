/*
 * Defers rendering of relay settings. The settings object and three callbacks are fixed at
 * construction, and invoke supplies the scope, Composer and Integer. With $id$ 0 the scope is cast
 * to LazyItemScope and renderRelaySettingsItem is called. Any other id casts it to ColumnScope and
 * calls renderRelaySettingsColumn; both targets are in RelaySettingsScreenKt.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;

/**
 * Scoped composable lambda for the relay settings screen; id 0 runs in a lazy
 * item, otherwise in a column.
 */
public final class RelaySettingsLambda implements Function3 {
  private final int $id$;

  private final RelaySettings settings;

  private final Function1 onFirst;

  private final Function1 onSecond;

  private final Function1 onThird;

  public RelaySettingsLambda(RelaySettings settings, Function1 onFirst, Function1 onSecond,
      Function1 onThird, int $id$) {
    this.$id$ = $id$;
    this.settings = settings;
    this.onFirst = onFirst;
    this.onSecond = onSecond;
    this.onThird = onThird;
  }

  @Override
  public final Object invoke(Object p0, Object p1, Object p2) {
    // Both targets receive the callbacks in the order onFirst, onSecond, onThird. A scope of the
    // wrong kind for the id throws ClassCastException.
    switch ($id$) {
      case 0:
      return RelaySettingsScreenKt.renderRelaySettingsItem(settings, onFirst, onSecond, onThird, (LazyItemScope)p0, (Composer)p1, (Integer)p2);
      default:
      return RelaySettingsScreenKt.renderRelaySettingsColumn(settings, onFirst, onSecond, onThird, (ColumnScope)p0, (Composer)p1, (Integer)p2);
    }
  }
}
