/*
 * Holds the arguments of a chip grid call so it can be made later by a caller that supplies only a
 * Composer and an Integer. invoke passes every captured value unchanged, in constructor order, to
 * ManagementCommonKt.chipGrid when $id$ is 0 and to chipGridLayout for any other id.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.management.ManagementCommonKt;

/**
 * Composable lambda forwarding its captured arguments to ManagementCommonKt;
 * the id picks the target.
 */
public final class ManagementContentLambda implements Function2 {
  private final int $id$;

  private final List items;

  private final Function1 onSelect;

  private final Function1 onLongPress;

  private final Modifier modifier;

  private final boolean enabled;

  private final String label;

  private final int intOne;

  private final int intTwo;

  public ManagementContentLambda(List items, Function1 onSelect, Function1 onLongPress,
      Modifier modifier, boolean enabled, String label, int intOne, int intTwo, int $id$) {
    this.$id$ = $id$;
    this.items = items;
    this.onSelect = onSelect;
    this.onLongPress = onLongPress;
    this.modifier = modifier;
    this.enabled = enabled;
    this.label = label;
    this.intOne = intOne;
    this.intTwo = intTwo;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    // Any $id$ other than 0, including negative values, falls to chipGridLayout. p0 must be a
    // Composer and p1 an Integer, or the casts throw ClassCastException.
    switch ($id$) {
      case 0:
      return ManagementCommonKt.chipGrid(items, onSelect, onLongPress, modifier, enabled, label, intOne, intTwo, (Composer)p0, (Integer)p1);
      default:
      return ManagementCommonKt.chipGridLayout(items, onSelect, onLongPress, modifier, enabled, label, intOne, intTwo, (Composer)p0, (Integer)p1);
    }
  }
}
