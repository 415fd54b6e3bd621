/*
 * Defers a call to an NWC settings section. The service, modifier and two ints are fixed at
 * construction, and invoke adds the Composer and Integer it receives. It calls
 * NwcSettingsSectionKt.nwcSection for $id$ 0 and nwcSectionCard for any other id.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.service.NwcService;
import tools.relay.relaytools.ui.components.NwcSettingsSectionKt;

/**
 * Composable lambda forwarding the captured NWC service, modifier and ints to
 * NwcSettingsSectionKt; the id picks the target.
 */
public final class NwcSectionLambda implements Function2 {
  private final int $id$;

  private final NwcService service;

  private final Modifier modifier;

  private final int intA;

  private final int intB;

  public NwcSectionLambda(NwcService service, Modifier modifier, int intA, int intB, int $id$) {
    this.$id$ = $id$;
    this.service = service;
    this.modifier = modifier;
    this.intA = intA;
    this.intB = intB;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    // Both targets get the same two ints unchanged, always in the order intA then intB.
    switch ($id$) {
      case 0:
      return NwcSettingsSectionKt.nwcSection(service, modifier, intA, intB, (Composer)p0, (Integer)p1);
      default:
      return NwcSettingsSectionKt.nwcSectionCard(service, modifier, intA, intB, (Composer)p0, (Integer)p1);
    }
  }
}
