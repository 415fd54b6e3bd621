/*
 * Routes one argument to one of many target functions, chosen by an integer fixed when the
 * instance is built. That integer is the only state, so a given instance always takes the same
 * branch. invoke casts the argument to the type its case expects and returns whatever the target
 * returns. Ids 0 to 25 are matched explicitly and every other id falls into the default branch.
 * Each id must be paired with an argument of the matching type, because the casts are not checked
 * until the call is made.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.window.layout.WindowMetricsCalculator;

import com.bririria.quartz.experimental.fitness.workout.WorkoutRecordEvent;
import com.bririria.quartz.experimental.notifications.wake.WakeUpEvent;
import com.bririria.quartz.experimental.zapPolls.ZapPollEvent;
import com.bririria.quartz.marmot.mip02Welcome.WelcomeEvent;
import com.bririria.quartz.marmot.mls.codec.TlsReader;
import com.bririria.quartz.marmot.mls.messages.Welcome;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip54Wiki.WikiNoteEvent;
import com.bririria.quartz.nip71Video.VideoShortEvent;
import com.bririria.quartz.nip71Video.VideoVerticalEvent;
import com.bririria.quartz.nipA0VoiceMessages.VoiceEvent;
import com.bririria.quartz.nipA0VoiceMessages.VoiceReplyEvent;
import com.bririria.quartz.nipB0WebBookmarks.WebBookmarkEvent;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import okio.internal.ZipEntry;
import okio.internal.ZipFilesKt;

import tools.relay.relaytools.service.ZapService;

// Shared capture-free lambda: $id selects which function receives the argument.
public final class CompanionCallDispatcher implements Function1
{
    /**
     * Set once in the constructor and never changed, so repeated calls on one instance always
     * reach the same target.
     */
    public final int $id;

    /**
     * The id is not range-checked here, so any int is accepted. An id outside 0 to 25 quietly
     * selects the default branch, for example 26 or -1.
     */
    public CompanionCallDispatcher(int id)
    {
        this.$id = id;
    }

    @Override
    public Object invoke(Object obj)
    {
        // Ids are ordered by the simple name of the target class, from VideoShortEvent up to
        // ZipFilesKt. A new target needs its own id, leaving existing ids unchanged, because
        // instances are built with fixed id values.
        switch ($id)
        {
            case 0:
            {
                // Eleven ids take a TagArrayBuilder: 0 to 6, 8, 9, 23 and 24. Passing any other
                // type throws ClassCastException, while null passes the cast and reaches the
                // target unchanged.
                final TagArrayBuilder builder = (TagArrayBuilder) obj;
                return ((VideoShortEvent.Companion) null).a(builder);
            }
            case 1:
            {
                final TagArrayBuilder builder = (TagArrayBuilder) obj;
                return ((VideoVerticalEvent.Companion) null).b(builder);
            }
            case 2:
            {
                final TagArrayBuilder builder = (TagArrayBuilder) obj;
                return ((VideoVerticalEvent.Companion) null).c(builder);
            }
            case 3:
            {
                final TagArrayBuilder builder = (TagArrayBuilder) obj;
                return ((VoiceEvent.Companion) null).a(builder);
            }
            case 4:
            {
                final TagArrayBuilder builder = (TagArrayBuilder) obj;
                return ((VoiceReplyEvent.Companion) null).b(builder);
            }
            case 5:
            {
                final TagArrayBuilder builder = (TagArrayBuilder) obj;
                return ((WakeUpEvent.Companion) null).a(builder);
            }
            case 6:
            {
                final TagArrayBuilder builder = (TagArrayBuilder) obj;
                return ((WebBookmarkEvent.Companion) null).a(builder);
            }
            case 7:
            {
                // Id 7 is the only branch that takes a TlsReader rather than a TagArrayBuilder. A
                // caller building id 7 must supply the reader type.
                final TlsReader reader = (TlsReader) obj;
                return ((Welcome.Companion) null).a(reader);
            }
            case 8:
            {
                final TagArrayBuilder builder = (TagArrayBuilder) obj;
                return ((WelcomeEvent.Companion) null).a(builder);
            }
            case 9:
            {
                final TagArrayBuilder builder = (TagArrayBuilder) obj;
                return ((WikiNoteEvent.Companion) null).a(builder);
            }
            case 10:
            {
                // Ids 10 through 21 all take a WindowInsetsHolder and differ only in the function
                // they call. The target letters do not follow the id order, so each id must stay
                // with its own call.
                final WindowInsetsHolder holder = (WindowInsetsHolder) obj;
                return WindowInsetsPadding_androidKt.j(holder);
            }
            case 11:
            {
                final WindowInsetsHolder holder = (WindowInsetsHolder) obj;
                return WindowInsetsPadding_androidKt.i(holder);
            }
            case 12:
            {
                final WindowInsetsHolder holder = (WindowInsetsHolder) obj;
                return WindowInsetsPadding_androidKt.a(holder);
            }
            case 13:
            {
                final WindowInsetsHolder holder = (WindowInsetsHolder) obj;
                return WindowInsetsPadding_androidKt.k(holder);
            }
            case 14:
            {
                final WindowInsetsHolder holder = (WindowInsetsHolder) obj;
                return WindowInsetsPadding_androidKt.e(holder);
            }
            case 15:
            {
                final WindowInsetsHolder holder = (WindowInsetsHolder) obj;
                return WindowInsetsPadding_androidKt.f(holder);
            }
            case 16:
            {
                final WindowInsetsHolder holder = (WindowInsetsHolder) obj;
                return WindowInsetsPadding_androidKt.g(holder);
            }
            case 17:
            {
                final WindowInsetsHolder holder = (WindowInsetsHolder) obj;
                return WindowInsetsPadding_androidKt.d(holder);
            }
            case 18:
            {
                final WindowInsetsHolder holder = (WindowInsetsHolder) obj;
                return WindowInsetsPadding_androidKt.b(holder);
            }
            case 19:
            {
                final WindowInsetsHolder holder = (WindowInsetsHolder) obj;
                return WindowInsetsPadding_androidKt.h(holder);
            }
            case 20:
            {
                final WindowInsetsHolder holder = (WindowInsetsHolder) obj;
                return WindowInsetsPadding_androidKt.c(holder);
            }
            case 21:
            {
                final WindowInsetsHolder holder = (WindowInsetsHolder) obj;
                return WindowInsetsPadding_androidKt.l(holder);
            }
            case 22:
            {
                // Id 22 reaches its target through the Companion field of WindowMetricsCalculator
                // instead of a cast receiver. Its argument is a WindowMetricsCalculator instance.
                final WindowMetricsCalculator calculator = (WindowMetricsCalculator) obj;
                return WindowMetricsCalculator.Companion.a(calculator);
            }
            case 23:
            {
                final TagArrayBuilder builder = (TagArrayBuilder) obj;
                return ((WorkoutRecordEvent.Companion) null).a(builder);
            }
            case 24:
            {
                final TagArrayBuilder builder = (TagArrayBuilder) obj;
                return ((ZapPollEvent.Companion) null).a(builder);
            }
            case 25:
            {
                // Because this branch takes a JsonBuilder and returns the result of
                // ZapService.configureJson, an instance with id 25 can serve as the builder block
                // handed to kotlinx.serialization's Json factory.
                final JsonBuilder $this$Json = (JsonBuilder) obj;
                return ZapService.configureJson($this$Json);
            }
            default:
            {
                // Reached for every id not matched above, so an unintended id fails here as a
                // ClassCastException unless the argument really is a ZipEntry.
                final ZipEntry entry = (ZipEntry) obj;
                return ZipFilesKt.b(entry);
            }
        }
    }
}
