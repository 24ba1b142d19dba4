/*
 * Declares a Dagger component exposed as ToolsProvider, with a static entry point that builds a
 * new one per call.
 */
package notifications

import app.analytics.ToolsProvider
import dagger.Component

@Component
interface NotificationsToolsComponent : ToolsProvider {

    class Initializer {
        companion object {
            // Builds the component through its Dagger-generated builder.
            fun init(): ToolsProvider {
                return DaggerNotificationsToolsComponent.builder().build()
            }
        }
    }
}
