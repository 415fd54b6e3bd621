/*
 * Lets one class stand in for thirty fixed composable bodies, each callable as a Function2 over a
 * Composer and the boxed changed value. The only state is kind, set once in the constructor.
 * invoke switches on kind and forwards the two arguments to a static content function of one
 * screen's ComposableSingletons holder. Nothing else is captured, so instances with equal kinds
 * behave the same. Management screens use kinds 0 to 21, media screens 22 and up.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ComposableSingletons$MediaComposeScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$MediaPostDetailScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$MediaStreamScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementCommonKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementStatusScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementWotScreenKt;

public final class SingletonComposableDispatcher implements Function2 {
    /**
     * Picks the target in invoke. Values 0 to 28 each have their own case, and every other value,
     * whether negative or above 28, falls to the media stream content.
     */
    public final int kind;

    public SingletonComposableDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * composer must be a Composer and changed a non-null Integer. Both are cast and unboxed before
     * the target runs, so a wrong type throws ClassCastException and a null changed throws
     * NullPointerException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 are the two bodies from the management-common holder.
                return ComposableSingletons$ManagementCommonKt.firstCommonContent((Composer) composer, ((Integer) changed).intValue());
            case 1:
                return ComposableSingletons$ManagementCommonKt.secondCommonContent((Composer) composer, ((Integer) changed).intValue());
            case 2:
                // Kinds 2 and 3 each map to the single body of the events screen and the IP
                // screen.
                return ComposableSingletons$ManagementEventsScreenKt.eventsScreenContent((Composer) composer, ((Integer) changed).intValue());
            case 3:
                return ComposableSingletons$ManagementIpScreenKt.ipScreenContent((Composer) composer, ((Integer) changed).intValue());
            case 4:
                // Kinds 4 to 8 cover the spider screen's five bodies in order.
                return ComposableSingletons$ManagementSpiderScreenKt.firstSpiderContent((Composer) composer, ((Integer) changed).intValue());
            case 5:
                return ComposableSingletons$ManagementSpiderScreenKt.secondSpiderContent((Composer) composer, ((Integer) changed).intValue());
            case 6:
                return ComposableSingletons$ManagementSpiderScreenKt.thirdSpiderContent((Composer) composer, ((Integer) changed).intValue());
            case 7:
                return ComposableSingletons$ManagementSpiderScreenKt.fourthSpiderContent((Composer) composer, ((Integer) changed).intValue());
            case 8:
                return ComposableSingletons$ManagementSpiderScreenKt.fifthSpiderContent((Composer) composer, ((Integer) changed).intValue());
            case 9:
                // Kind 9 is the status screen's only body here.
                return ComposableSingletons$ManagementStatusScreenKt.statusScreenContent((Composer) composer, ((Integer) changed).intValue());
            case 10:
                // Kinds 10 to 20 run through the users-and-tiers screen's eleven bodies in order.
                // Each case names its target explicitly, so adding or removing one shifts no other
                // kind's number.
                return ComposableSingletons$ManagementUsersTiersScreenKt.firstUsersTiersContent((Composer) composer, ((Integer) changed).intValue());
            case 11:
                return ComposableSingletons$ManagementUsersTiersScreenKt.secondUsersTiersContent((Composer) composer, ((Integer) changed).intValue());
            case 12:
                return ComposableSingletons$ManagementUsersTiersScreenKt.thirdUsersTiersContent((Composer) composer, ((Integer) changed).intValue());
            case 13:
                return ComposableSingletons$ManagementUsersTiersScreenKt.fourthUsersTiersContent((Composer) composer, ((Integer) changed).intValue());
            case 14:
                return ComposableSingletons$ManagementUsersTiersScreenKt.fifthUsersTiersContent((Composer) composer, ((Integer) changed).intValue());
            case 15:
                return ComposableSingletons$ManagementUsersTiersScreenKt.sixthUsersTiersContent((Composer) composer, ((Integer) changed).intValue());
            case 16:
                return ComposableSingletons$ManagementUsersTiersScreenKt.seventhUsersTiersContent((Composer) composer, ((Integer) changed).intValue());
            case 17:
                return ComposableSingletons$ManagementUsersTiersScreenKt.eighthUsersTiersContent((Composer) composer, ((Integer) changed).intValue());
            case 18:
                return ComposableSingletons$ManagementUsersTiersScreenKt.ninthUsersTiersContent((Composer) composer, ((Integer) changed).intValue());
            case 19:
                return ComposableSingletons$ManagementUsersTiersScreenKt.tenthUsersTiersContent((Composer) composer, ((Integer) changed).intValue());
            case 20:
                return ComposableSingletons$ManagementUsersTiersScreenKt.eleventhUsersTiersContent((Composer) composer, ((Integer) changed).intValue());
            case 21:
                // Kind 21 is the last management kind.
                return ComposableSingletons$ManagementWotScreenKt.wotScreenContent((Composer) composer, ((Integer) changed).intValue());
            case 22:
                // Kinds 22 to 26 are the media compose screen's five bodies, and 27 and 28 the
                // post detail screen's two.
                return ComposableSingletons$MediaComposeScreenKt.firstMediaComposeContent((Composer) composer, ((Integer) changed).intValue());
            case 23:
                return ComposableSingletons$MediaComposeScreenKt.secondMediaComposeContent((Composer) composer, ((Integer) changed).intValue());
            case 24:
                return ComposableSingletons$MediaComposeScreenKt.thirdMediaComposeContent((Composer) composer, ((Integer) changed).intValue());
            case 25:
                return ComposableSingletons$MediaComposeScreenKt.fourthMediaComposeContent((Composer) composer, ((Integer) changed).intValue());
            case 26:
                return ComposableSingletons$MediaComposeScreenKt.fifthMediaComposeContent((Composer) composer, ((Integer) changed).intValue());
            case 27:
                return ComposableSingletons$MediaPostDetailScreenKt.firstPostDetailContent((Composer) composer, ((Integer) changed).intValue());
            case 28:
                return ComposableSingletons$MediaPostDetailScreenKt.secondPostDetailContent((Composer) composer, ((Integer) changed).intValue());
            default:
                // Reached for kind 29 and for any out-of-range kind, so an unexpected value
                // renders the media stream content instead of throwing.
                return ComposableSingletons$MediaStreamScreenKt.mediaStreamContent((Composer) composer, ((Integer) changed).intValue());
        }
    }
}
