// Stand-in for the Galvenor SDK's log level (not served by any registry).
package cloud.galvenor.mobile_sdk.logger

enum class Level { INFO }
