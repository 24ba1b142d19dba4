// Stand-in for the Galvenor SDK's in-app message types that the app's in-app glue names (not served by any registry).
package cloud.galvenor.mobile_sdk.inapp.domain.models

interface OnInAppClick

interface OnInAppShown

interface OnInAppDismiss

enum class InAppType

data class Size(val width: Int, val height: Int)
