/*
 * Serves four different composable bodies from one class. Each of the four constructors sets $id$
 * itself and stores its arguments in five shared fields typed Object or boolean. invoke casts
 * those fields back to the types that constructor accepted, then calls the matching target with
 * the scope, Composer and Integer it receives. Because the constructor overload fixes the id, the
 * casts in each branch line up with what was stored.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.EnhancedRelayProfile;
import tools.relay.relaytools.data.TierObject;
import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.components.RelayProfileHeaderKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

/**
 * Scoped composable lambda shared by four screens; each constructor fixes the
 * id and the types of the captured values.
 */
public final class ScreenSectionLambda implements Function3 {
  private final int $id$;

  /**
   * data, callback, handler and extra mean different things per id. For instance, callback holds a
   * Function1 for ids 0 and 1 but a String for ids 2 and 3.
   */
  private final Object data;

  private final boolean flag;

  private final Object callback;

  private final Object handler;

  private final Object extra;

  public ScreenSectionLambda(String data, boolean flag, String callback, EnhancedRelayProfile handler,
      String extra) {
    $id$ = 2;
    this.data = data;
    this.flag = flag;
    this.callback = callback;
    this.handler = handler;
    this.extra = extra;
  }

  @Override
  public final Object invoke(Object p0, Object p1, Object p2) {
    // Id 3 is reached only through the default branch. Argument order differs per target:
    // settingsSectionContent takes flag first and data second.
    switch ($id$) {
      case 0:
      return ManagementUsersTiersScreenKt.tierItemContent((Map)data, (Function1)callback, flag, (Function1)handler, (RelayManagementController)extra, (TierObject)p0, (Composer)p1, (Integer)p2);
      case 1:
      return MediaStreamScreenKt.streamListContent((List)data, (Function1)callback, (Function0)handler, (MutableState)extra, flag, (ColumnScope)p0, (Composer)p1, (Integer)p2);
      case 2:
      return RelayProfileHeaderKt.profileHeaderContent((String)data, flag, (String)callback, (EnhancedRelayProfile)handler, (String)extra, (ColumnScope)p0, (Composer)p1, (Integer)p2);
      default:
      return RelaySettingsScreenKt.settingsSectionContent(flag, (ImageVector)data, (String)callback, (MutableState)handler, (Function3)extra, (ColumnScope)p0, (Composer)p1, (Integer)p2);
    }
  }

  /**
   * Stores the media stream list case. Here flag is the last constructor argument and is also
   * passed last among the captured values to streamListContent.
   */
  public ScreenSectionLambda(List data, Function1 callback, Function0 handler, MutableState extra,
      boolean flag) {
    $id$ = 1;
    this.data = data;
    this.callback = callback;
    this.handler = handler;
    this.extra = extra;
    this.flag = flag;
  }

  public ScreenSectionLambda(Map data, Function1 callback, boolean flag, Function1 handler,
      RelayManagementController extra) {
    $id$ = 0;
    this.data = data;
    this.callback = callback;
    this.flag = flag;
    this.handler = handler;
    this.extra = extra;
  }

  public ScreenSectionLambda(boolean flag, ImageVector data, String callback, MutableState handler,
      Function3 extra) {
    $id$ = 3;
    this.flag = flag;
    this.data = data;
    this.callback = callback;
    this.handler = handler;
    this.extra = extra;
  }
}
