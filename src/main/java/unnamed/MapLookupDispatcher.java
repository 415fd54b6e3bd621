/*
 * Captures a Map and, when called with a String, hands both to one of seven lookup functions
 * chosen by the id, returning that function's result. Ids 1 to 5 all go to RelayProfileDashboardKt
 * with the argument treated as a pubkey. Id 0 and the default both call a lookupByKey, but from
 * two different screens. The captured map and the id never change after construction.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.components.text.ClickableTextKt;

// Shared one-argument lambda over a captured map; $id selects which lookup receives the string key.
public final class MapLookupDispatcher implements Function1
{
    /**
     * The constructor keeps this reference rather than a copy. Later changes to that same map are
     * therefore seen by later calls.
     */
    public final Map $map;
    public final int $id;

    public MapLookupDispatcher(Map map, int id)
    {
        this.$id = id;
        this.$map = map;
    }

    @Override
    public Object invoke(Object obj)
    {
        switch ($id)
        {
            case 0:
            {
                // A non-String argument throws ClassCastException here. A null argument passes the
                // cast and reaches the lookup unchanged.
                final String key = (String) obj;
                return ClickableTextKt.lookupByKey($map, key);
            }
            case 1:
            {
                final String pubkey = (String) obj;
                // Ids 1 to 5 name five separate RelayProfileDashboardKt functions that receive the
                // same two inputs. The id decides which one runs, so they must not be merged or
                // renumbered without the matching change where instances are built.
                return RelayProfileDashboardKt.getRelayListByKey($map, pubkey);
            }
            case 2:
            {
                final String pubkey = (String) obj;
                return RelayProfileDashboardKt.lookupRelayListForKey($map, pubkey);
            }
            case 3:
            {
                final String pubkey = (String) obj;
                return RelayProfileDashboardKt.lookupUserRelayList($map, pubkey);
            }
            case 4:
            {
                final String pubkey = (String) obj;
                return RelayProfileDashboardKt.getUserRelayList($map, pubkey);
            }
            case 5:
            {
                final String pubkey = (String) obj;
                return RelayProfileDashboardKt.findRelayListForPubkey($map, pubkey);
            }
            default:
            {
                // Covers id 6 and every id outside 0 to 5.
                final String key = (String) obj;
                return RelaySelectionScreenKt.lookupByKey($map, key);
            }
        }
    }
}
