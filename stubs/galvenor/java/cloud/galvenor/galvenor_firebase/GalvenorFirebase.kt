// Stand-in for the Galvenor SDK's Firebase push provider (not served by any registry).
package cloud.galvenor.galvenor_firebase

import cloud.galvenor.mobile_sdk.Galvenor

object GalvenorFirebase : Galvenor.PushServiceHandler
