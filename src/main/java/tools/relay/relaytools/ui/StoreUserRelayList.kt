/*
 * Saves the edited relays as the user's relay list and confirms in a snackbar. run() builds a new
 * list from the current edits, stamped with the current Unix time in seconds. It publishes the
 * list to shared state, clears the unsaved-edits flag, and passes the list to the profile service
 * when there is one.
 */
package tools.relay.relaytools.ui

import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import tools.relay.relaytools.data.RelayListEntry
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.ProfileService
import unnamed.UtilHelpers

class StoreUserRelayList(private val snackbarHostState: SnackbarHostState, private val message: String, private val userPubkey: String?, private val profileService: ProfileService?, private val editingRelays: MutableState<List<RelayListEntry>>, private val userRelayList: MutableState<UserRelayList?>, private val hasUserEdits: MutableState<Boolean>) {
   /**
    * A null userPubkey is stored as an empty string in the new list.
    */
   suspend fun run() {
      // timestamp in seconds
      val updatedList: UserRelayList = UserRelayList(
         if (this.userPubkey != null) this.userPubkey else "", this.editingRelays.value, System.currentTimeMillis() / 1000L
      );
      // The shared state is updated before the service call, so the UI shows the new list even
      // when there is no service.
      this.userRelayList.value = updatedList;
      this.hasUserEdits.value = false;
      if (this.profileService != null) {
         this.profileService.storeRelayList(updatedList);
      }

      Log.i("UserRelayPreferences", "✅ Stored relay list in profile cache");
      // The snackbar shows after the list is stored: showSnackbar suspends until it is dismissed,
      // and leaving the screen meanwhile cancels it.
      this.snackbarHostState.showSnackbar(UtilHelpers.concatTwo("✅ ", this.message));
   }
}
