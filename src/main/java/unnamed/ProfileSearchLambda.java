/*
 * Packs two unrelated four-argument callbacks into one class by storing three captured values as
 * Object and casting them according to $id$. For 0, an AmberSignerManager, a RelayProfileViewModel
 * and a String go, with a String, List, Boolean and List, to
 * RelayProfileDashboardKt.submitProfileUpdate. Otherwise, a List, SearchSort and Function1 go,
 * with a LazyItemScope, Integer, Composer and Integer, to SearchScreenKt.addSortChips.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.data.SearchSort;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.SearchScreenKt;

/**
 * Four-argument lambda over three captured values; id 0 serves the profile
 * dashboard, otherwise the search screen.
 */
public final class ProfileSearchLambda implements Function4 {
  private final int $id$;

  private final Object subject;

  private final Object secondArg;

  private final Object extra;

  /**
   * Here $id$ is the second constructor parameter, between subject and secondArg.
   */
  public ProfileSearchLambda(Object subject, int $id$, Object secondArg, Object extra) {
    this.$id$ = $id$;
    this.subject = subject;
    this.secondArg = secondArg;
    this.extra = extra;
  }

  @Override
  public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
    switch ($id$) {
      case 0:
      return RelayProfileDashboardKt.submitProfileUpdate((AmberSignerManager)subject, (RelayProfileViewModel)secondArg, (String)extra, (String)p0, (List)p1, (Boolean)p2, (List)p3);
      default:
      return SearchScreenKt.addSortChips((List)subject, (SearchSort)secondArg, (Function1)extra, (LazyItemScope)p0, (Integer)p1, (Composer)p2, (Integer)p3);
    }
  }
}
