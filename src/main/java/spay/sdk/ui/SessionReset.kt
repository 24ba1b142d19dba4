/*
 * Clears session state held across the SDK. It turns off the BNPL feature, wipes the data contract
 * and storage, and drops the auth handler's flags. It then nulls the shared session holders and
 * the SdkState instance, resets cookies and pending auth, and raises the fresh-session and
 * fresh-start flags. Passing once also sets the pay strategy back to BasePay.
 */
package spay.sdk.ui

import app.spay.DataType
import app.spay.RetryCount
import spay.sdk.SdkState
import spay.sdk.domain.model.PayStrategy
import spay.sdk.view.BnplButtonCompositeView

internal class SessionReset(
    private val sPayDataContract: SPayDataContract,
    private val sPayStorage: SettingsRepository,
    private val featuresHandler: FeaturesHandler,
    private val authHandler: AuthHandler,
    private val setCookieHandler: SetCookieHandler,
    private val seamlessAuthFeature: PaymentStateMachine,
    private val metricFacade: ConfigRepository,
    sPayRepository: PaymentApi,
) {

    fun reset(once: Boolean) {

        featuresHandler.features[RetryCount.BNPL]?.update(FeatureStatus(false))
        (sPayDataContract as SPayDataContractImpl).clear(DataType.ALL)
        (sPayStorage as SPayStorageImpl).update(StorageEntry(DefaultState, null, false))
        featuresHandler.features[RetryCount.BNPL]?.update(FeatureStatus(false))
        (authHandler as AuthHandlerImpl).apply {
            isAuthenticated = false
            isSessionActive = false
            isBiometricPassed = false
        }
        // Only the getInstance call runs under SessionHolder.lock. The fields below are cleared
        // outside it.
        synchronized(SessionHolder.lock) {
            SdkState.getInstance()
        }
        // The session, its data and the SdkState singleton are dropped so that none of them
        // carries into the next session.
        SessionHolder.session = null
        SessionHolder.sessionData = null
        SdkState.instance = null
        (sPayDataContract as SPayDataContractImpl).retryCount = 0
        (sPayDataContract as SPayDataContractImpl).resetFlag.value = true
        BnplButtonCompositeView.isBnplShown = false
        if (once) {
            (sPayDataContract as SPayDataContractImpl).payStrategy.value = PayStrategy.BasePay
        }
        SPayFlags.isFreshSession = true
        SPayFlags.isFreshStart = true
        setCookieHandler.geoStickyCookie = null
        setCookieHandler.spDmCookie = ""
        // These are static fields on PaymentStateMachine and ConfigRepository, so they are cleared
        // directly and not through the injected instances.
        PaymentStateMachine.pendingAuth = null
        ConfigRepository.currentSession = null
        ConfigRepository.isStarted = false
    }

}
