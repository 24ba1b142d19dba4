package app.spay

import spay.sdk.ui.SdkConfigHolder

/**
 * Re-enters owner.load (the holder's loadConfig) once its continuation resumes.
 */
internal suspend fun StateContinuation(
    owner: SdkConfigHolder,
) {
    return owner.loadConfig()
}
