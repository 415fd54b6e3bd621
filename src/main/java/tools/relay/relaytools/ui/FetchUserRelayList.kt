/*
 * Loads the user's relay list through the profile service into shared Compose state and reports
 * the result in a snackbar. run() raises the fetching flag, asks the service to request this
 * user's profile, then reads any relay list it already holds. A found list replaces both the saved
 * list and the editable copy. The flag is cleared in finally, so it resets after failures too.
 */
package tools.relay.relaytools.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import tools.relay.relaytools.data.RelayListEntry
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.ProfileService

class FetchUserRelayList(private val profileService: ProfileService?, private val userPubkey: String, private val snackbarHostState: SnackbarHostState, private val isFetching: MutableState<Boolean>, private val userRelayList: MutableState<UserRelayList?>, private val editingRelays: MutableState<List<RelayListEntry>>) {
   suspend fun run() {
      this.isFetching.value = true;

      try {
         if (this.profileService != null) {
            this.profileService.requestProfiles(listOf(this.userPubkey));
         }

         // Without a service the list is null, so the "no relay list found" message is shown.
         val relayList: UserRelayList? = if (this.profileService != null) this.profileService.getRelayList(this.userPubkey) else null;
         if (relayList != null) {
            this.userRelayList.value = relayList;
            this.editingRelays.value = relayList.relays.toList();
            this.snackbarHostState.showSnackbar("Relay list loaded from cache");
         } else {
            this.snackbarHostState.showSnackbar("No relay list found - will update when relay responds");
         }
      } catch (e: java.lang.Exception) {
         this.snackbarHostState.showSnackbar("Refresh failed: ${e.message}");
      } finally {
         this.isFetching.value = false;
      }

   }
}
