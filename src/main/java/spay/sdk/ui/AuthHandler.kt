package spay.sdk.ui

/** What the SDK knows of the user's sign-in to the bank in this payment. */
interface AuthHandler

class AuthHandlerImpl : AuthHandler {
    var isAuthenticated = false
    var isSessionActive = false
    var isBiometricPassed = false
    var isLoginRequired = false
}
