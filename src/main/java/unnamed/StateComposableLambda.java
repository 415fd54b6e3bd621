/*
 * Holds three MutableState references and, given a Composer and an Integer, forwards them to one
 * of eight composable functions spread over five screen files. Ids 0 through 6 each pick their own
 * target. Every id from 7 upward, and any negative id, lands on
 * UserRelayPreferencesScreenKt.preferencesStatesContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.components.NwcSettingsSectionKt;

/**
 * Composable lambda over three captured states; the id picks the screen
 * function it forwards to.
 */
public final class StateComposableLambda implements Function2 {
  private final int $id$;

  private final MutableState stateA;

  private final MutableState stateB;

  private final MutableState stateC;

  public StateComposableLambda(MutableState stateA, MutableState stateB, MutableState stateC, int $id$) {
    this.$id$ = $id$;
    this.stateA = stateA;
    this.stateB = stateB;
    this.stateC = stateC;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    // Only references are passed, so each target sees the states' current values at call time.
    // They always go in the order stateA, stateB, stateC, so swapping them at construction swaps
    // their roles in the target.
    switch ($id$) {
      case 0:
      return MyListsScreenKt.listsDialogContent(stateA, stateB, stateC, (Composer)p0, (Integer)p1);
      case 1:
      return MyListsScreenKt.listsPanelContent(stateA, stateB, stateC, (Composer)p0, (Integer)p1);
      case 2:
      return NoteDetailScreenKt.noteStatesContent(stateA, stateB, stateC, (Composer)p0, (Integer)p1);
      case 3:
      return NwcSettingsSectionKt.walletStatesContent(stateA, stateB, stateC, (Composer)p0, (Integer)p1);
      case 4:
      return NwcSettingsSectionKt.walletFormContent(stateA, stateB, stateC, (Composer)p0, (Integer)p1);
      case 5:
      return UserProfileDialogKt.profileStatesContent(stateA, stateB, stateC, (Composer)p0, (Integer)p1);
      case 6:
      return UserProfileDialogKt.profileFormContent(stateA, stateB, stateC, (Composer)p0, (Integer)p1);
      default:
      return UserRelayPreferencesScreenKt.preferencesStatesContent(stateA, stateB, stateC, (Composer)p0, (Integer)p1);
    }
  }
}
