/*
 * Function2 that holds nothing but an index. On each invoke it forwards its Composer and Integer
 * arguments to one of thirty content lambdas spread over six screen singleton classes. The index
 * is set once in the constructor, so one class stands in for many distinct composable lambdas,
 * each instance bound to a single target. The callee's return value is passed back unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ComposableSingletons$ThreadDetailScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$TopicCreationDialogKt;
import tools.relay.relaytools.ui.ComposableSingletons$UserProfileDialogKt;
import tools.relay.relaytools.ui.ComposableSingletons$UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$TabbedTopicsViewKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$TierEditorScreenKt;

/**
 * Composable lambda that forwards (Composer, Integer) to one of the singleton composable
 * lambdas, chosen by {@code kind}.
 */
public final class SingletonLambdaDispatcher implements Function2 {
    /**
     * Explicit targets are 0 to 28 plus a default. The index is not range-checked, so any value
     * outside 0 to 28, including negatives, selects contentLambda29.
     */
    public final int kind;

    public SingletonLambdaDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Both casts run before the switch, so a wrong argument type throws ClassCastException
        // whatever the kind. The Integer is passed boxed, so a null is not unboxed here.
        Composer composerValue = (Composer) composer;
        Integer changedValue = (Integer) changed;

        // Ranges by class: 0 is tabbed topics, 1 thread detail, 2 to 4 tier editor, 5 to 12 topic
        // creation dialog, 13 to 28 user profile dialog, and the default is user relay
        // preferences. For example, kind 14 calls the user profile dialog's contentLambda14, while
        // kind 30 calls contentLambda29.
        switch (kind) {
            case 0:
                return ComposableSingletons$TabbedTopicsViewKt.contentLambda0(composerValue, changedValue);
            case 1:
                return ComposableSingletons$ThreadDetailScreenKt.contentLambda1(composerValue, changedValue);
            case 2:
                return ComposableSingletons$TierEditorScreenKt.contentLambda2(composerValue, changedValue);
            case 3:
                return ComposableSingletons$TierEditorScreenKt.contentLambda3(composerValue, changedValue);
            case 4:
                return ComposableSingletons$TierEditorScreenKt.contentLambda4(composerValue, changedValue);
            case 5:
                return ComposableSingletons$TopicCreationDialogKt.contentLambda5(composerValue, changedValue);
            case 6:
                return ComposableSingletons$TopicCreationDialogKt.contentLambda6(composerValue, changedValue);
            case 7:
                return ComposableSingletons$TopicCreationDialogKt.contentLambda7(composerValue, changedValue);
            case 8:
                return ComposableSingletons$TopicCreationDialogKt.contentLambda8(composerValue, changedValue);
            case 9:
                return ComposableSingletons$TopicCreationDialogKt.contentLambda9(composerValue, changedValue);
            case 10:
                return ComposableSingletons$TopicCreationDialogKt.contentLambda10(composerValue, changedValue);
            case 11:
                return ComposableSingletons$TopicCreationDialogKt.contentLambda11(composerValue, changedValue);
            case 12:
                return ComposableSingletons$TopicCreationDialogKt.contentLambda12(composerValue, changedValue);
            case 13:
                return ComposableSingletons$UserProfileDialogKt.contentLambda13(composerValue, changedValue);
            case 14:
                return ComposableSingletons$UserProfileDialogKt.contentLambda14(composerValue, changedValue);
            case 15:
                return ComposableSingletons$UserProfileDialogKt.contentLambda15(composerValue, changedValue);
            case 16:
                return ComposableSingletons$UserProfileDialogKt.contentLambda16(composerValue, changedValue);
            case 17:
                return ComposableSingletons$UserProfileDialogKt.contentLambda17(composerValue, changedValue);
            case 18:
                return ComposableSingletons$UserProfileDialogKt.contentLambda18(composerValue, changedValue);
            case 19:
                return ComposableSingletons$UserProfileDialogKt.contentLambda19(composerValue, changedValue);
            case 20:
                return ComposableSingletons$UserProfileDialogKt.contentLambda20(composerValue, changedValue);
            case 21:
                return ComposableSingletons$UserProfileDialogKt.contentLambda21(composerValue, changedValue);
            case 22:
                return ComposableSingletons$UserProfileDialogKt.contentLambda22(composerValue, changedValue);
            case 23:
                return ComposableSingletons$UserProfileDialogKt.contentLambda23(composerValue, changedValue);
            case 24:
                return ComposableSingletons$UserProfileDialogKt.contentLambda24(composerValue, changedValue);
            case 25:
                return ComposableSingletons$UserProfileDialogKt.contentLambda25(composerValue, changedValue);
            case 26:
                return ComposableSingletons$UserProfileDialogKt.contentLambda26(composerValue, changedValue);
            case 27:
                return ComposableSingletons$UserProfileDialogKt.contentLambda27(composerValue, changedValue);
            case 28:
                return ComposableSingletons$UserProfileDialogKt.contentLambda28(composerValue, changedValue);
            // Values above 28 and below 0 both land here. A new case added before the default
            // takes that value away from contentLambda29.
            default:
                return ComposableSingletons$UserRelayPreferencesScreenKt.contentLambda29(composerValue, changedValue);
        }
    }
}
