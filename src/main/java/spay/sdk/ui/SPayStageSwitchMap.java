/*
 * Table indexed by SPayStage ordinal: SandboxRealBankApp maps to 1, SandBoxWithoutBankApp to 2,
 * and every other stage stays 0.
 */
package spay.sdk.ui;

import spay.sdk.api.SPayStage;

public abstract class SPayStageSwitchMap {
    public static final int[] $SwitchMap$spay$sdk$api$SPayStage;

    static {
        int[] mapping = new int[SPayStage.values().length];
        // If a constant is absent from the enum at runtime, NoSuchFieldError is caught and that
        // entry stays 0.
        try {
            mapping[SPayStage.SandboxRealBankApp.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SPayStage.SandBoxWithoutBankApp.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$spay$sdk$api$SPayStage = mapping;
    }
}
