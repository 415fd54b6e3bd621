/*
 * Carries the arguments of one of two composable calls so the call can be made later with a
 * Composer and Integer. The constructor chosen sets the index and fills the same twelve value
 * fields, and invoke passes them back with casts. Mode 0 calls the note item of the tabbed notes
 * view and mode 1 the user profile dialog, and fields change type with the mode.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.service.TrustedAssertionsService;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class ParamSwitchComposable
implements Function2 {
    private final int index;
    private final String text;
    /**
     * Holds a RelayNote in mode 0 and a UserProfile in mode 1. Likewise, onFirst, onSecond and
     * onThird hold Function1 values in mode 0 and Function0 values in mode 1.
     */
    private final Object subject;
    private final Function onFirst;
    private final Function onSecond;
    /**
     * In mode 0 the three source fields hold a Map, RelayImageSettings and RelayInfoService; in
     * mode 1 they hold a Nip51ListsService, ProfileService and TrustedAssertionsService.
     */
    private final Object listsSource;
    private final Object settingsSource;
    private final Object infoSource;
    private final String tag;
    private final Function onThird;
    private final Modifier modifier;
    /**
     * In both modes these two ints go through unchanged as the two int arguments just before the
     * Composer.
     */
    private final int widthCode;
    private final int heightCode;

    public ParamSwitchComposable(String string, RelayNote relayNote, Function1 function1, Function1 function12, Map map, RelayImageSettings relayImageSettings, RelayInfoService relayInfoService, String string2, Function1 function13, Modifier modifier, int n, int n2) {
        this.index = 0;
        this.text = string;
        this.subject = (Object)relayNote;
        this.onFirst = function1;
        this.onSecond = function12;
        this.listsSource = (Object)map;
        this.settingsSource = (Object)relayImageSettings;
        this.infoSource = (Object)relayInfoService;
        this.tag = string2;
        this.onThird = function13;
        this.modifier = modifier;
        this.widthCode = n;
        this.heightCode = n2;
    }

    /**
     * The Composer and Integer come from the caller and are appended last. Everything else comes
     * from fields, so an instance always repeats the same call apart from those two.
     */
    public final Object invoke(Object object, Object object2) {
        switch (this.index) {
            case 0: {
                return TabbedNotesViewKt.recomposeNoteItem(this.text, (RelayNote)this.subject, (Function1)this.onFirst, (Function1)this.onSecond, (Map)this.listsSource, (RelayImageSettings)this.settingsSource, (RelayInfoService)this.infoSource, this.tag, (Function1)this.onThird, this.modifier, this.widthCode, this.heightCode, (Composer)object, (Integer)object2);
            }
        }
        return UserProfileDialogKt.recomposeUserProfileDialog((UserProfile)this.subject, (Function0)this.onFirst, this.modifier, (Function0)this.onSecond, (Function0)this.onThird, (Nip51ListsService)this.listsSource, this.text, (ProfileService)this.settingsSource, (TrustedAssertionsService)this.infoSource, this.tag, this.widthCode, this.heightCode, (Composer)object, (Integer)object2);
    }

    /**
     * Mode 1 stores its arguments in a different order from mode 0, for example the modifier in
     * third position and the first String into text, matching the parameter order of the dialog
     * call.
     */
    public ParamSwitchComposable(UserProfile userProfile, Function0 function0, Modifier modifier, Function0 function02, Function0 function03, Nip51ListsService nip51ListsService, String string, ProfileService profileService, TrustedAssertionsService trustedAssertionsService, String string2, int n, int n2) {
        this.index = 1;
        this.subject = (Object)userProfile;
        this.onFirst = function0;
        this.modifier = modifier;
        this.onSecond = function02;
        this.onThird = function03;
        this.listsSource = (Object)nip51ListsService;
        this.text = string;
        this.settingsSource = (Object)profileService;
        this.infoSource = (Object)trustedAssertionsService;
        this.tag = string2;
        this.widthCode = n;
        this.heightCode = n2;
    }
}
