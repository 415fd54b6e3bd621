/*
 * Captures the arguments of a labeled switch row and replays them on each call. invoke casts the
 * Composer and the Integer argument, then forwards everything to either the management settings
 * row or the relay settings toggle item. Which target runs is fixed by the constructor that built
 * the instance, not by a parameter.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class ModifierComposableLambda implements Function2 {
    /**
     * Set only by the constructors: 0 means settingSwitchRow and 1 means renderSettingsToggleItem.
     */
    public final int selector;
    public final String primaryText;
    public final String secondaryText;
    public final boolean enabled;
    public final Function1 onChange;
    public final Modifier modifier;
    public final boolean visible;
    /**
     * Two ints passed through unchanged as the last captured arguments before the Composer.
     */
    public final int flagsA;
    public final int flagsB;

    /**
     * Builds the renderSettingsToggleItem variant. In this parameter list, onChange and modifier
     * come before visible.
     */
    public ModifierComposableLambda(String primaryText, String secondaryText, boolean enabled, Function1 onChange, Modifier modifier, boolean visible, int flagsA, int flagsB) {
        this.selector = 1;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.enabled = enabled;
        this.onChange = onChange;
        this.modifier = modifier;
        this.visible = visible;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * Builds the settingSwitchRow variant. Here visible comes before onChange and modifier, and
     * this differing parameter order is the only thing that tells the two overloads apart.
     */
    public ModifierComposableLambda(String primaryText, String secondaryText, boolean enabled, boolean visible, Function1 onChange, Modifier modifier, int flagsA, int flagsB) {
        this.selector = 0;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.enabled = enabled;
        this.visible = visible;
        this.onChange = onChange;
        this.modifier = modifier;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.selector) {
            case 0:
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                // Both targets receive the fields in the same order, so the different constructor
                // orders only change how callers pass them.
                return ManagementCommonKt.settingSwitchRow(this.primaryText, this.secondaryText, this.enabled, this.onChange, this.modifier, this.visible, this.flagsA, this.flagsB, composer, intValue);
            default:
                Composer composer2 = (Composer) p1;
                int intValue2 = ((Integer) p2).intValue();
                return RelaySettingsScreenKt.renderSettingsToggleItem(this.primaryText, this.secondaryText, this.enabled, this.onChange, this.modifier, this.visible, this.flagsA, this.flagsB, composer2, intValue2);
        }
    }
}
