/*
 * Declares one static integer layout resource identifier that other code reads by name.
 */
package tools.relay.relaytools;

public abstract class R$layout {
    public static int feed_player_view = 2131558439;
}
