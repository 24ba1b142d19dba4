/*
 * Rule evaluator whose answer depends on the payment state's ordinal and on the settings events it
 * has received. apply stores a version string from a VersionSettingsEvent or replaces the versions
 * list from a CardsSettingsEvent. evaluate then returns Boolean false for ordinal 0 when that list
 * holds "3.0.5" and true otherwise, and the stored version string for ordinal 1. Both fields keep
 * their values across calls, so results depend on the order in which events were applied.
 */
package spay.sdk.ui;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import app.spay.SpayException;
import app.spay.SpayPaymentState;

public final class VersionFeatureHandler implements RuleEvaluator {
    /**
     * Filled only by CardsSettingsEvent, and read by ordinal 0 evaluation.
     */
    public final ArrayList versions = new ArrayList<>();
    public String version = "";

    @Override // spay.sdk.ui.RuleEvaluator
    public final Object evaluate(SpayState spayState) {
        Object result;
        SpayPaymentState spayPaymentState = spayState instanceof SpayPaymentState ? (SpayPaymentState) spayState : null;
        Integer ordinalValue = spayPaymentState != null ? Integer.valueOf(spayPaymentState.ordinal()) : null;
        if (ordinalValue != null) {
            int ordinal = ordinalValue.intValue();
            result = true;
            if (ordinal == 0) {
                // false only when the list is non-empty and contains "3.0.5"
                if (!this.versions.isEmpty() && this.versions.contains("3.0.5")) {
                    result = false;
                }
            } else {
                // Ordinals beyond 1 have no branch and throw NoWhenBranchMatchedException.
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                result = this.version;
            }
            if (result != null) {
                return result;
            }
        }
        // Reached for a null state, for a state that is not a SpayPaymentState, or when ordinal 1
        // finds a null stored version; the message is String.valueOf of the state.
        throw new SpayException(String.valueOf(spayState));
    }

    @Override // spay.sdk.ui.RuleEvaluator
    public final void apply(SpayEvent spayEvent) {
        SettingsEvent settingsEvent = spayEvent instanceof SettingsEvent ? (SettingsEvent) spayEvent : null;
        // Events that are not SettingsEvent are ignored, while a SettingsEvent of any other
        // subtype throws NoWhenBranchMatchedException.
        if (settingsEvent != null) {
            if (settingsEvent instanceof VersionSettingsEvent) {
                this.version = ((VersionSettingsEvent) spayEvent).version;
                return;
            }
            if (!(settingsEvent instanceof CardsSettingsEvent)) {
                throw new NoWhenBranchMatchedException();
            }
            // Clearing first makes each CardsSettingsEvent replace the list rather than extend it;
            // a list of "3.0.5" followed by an event listing "3.1" leaves just "3.1", and ordinal
            // 0 then yields true.
            this.versions.clear();
            ArrayList arrayList = this.versions;
            arrayList.addAll(((CardsSettingsEvent) spayEvent).versions);
        }
    }
}
