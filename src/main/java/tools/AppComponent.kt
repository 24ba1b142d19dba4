package tools

import app.di2.ToolsComponent

/** The network and repository graph (app.di2), built over the main tools. */
interface AppComponent {

    object Initializer {
        fun createToolsComponent(appComponent: app.analytics.AppComponent): ToolsComponent =
            app.di2.AppComponent.Factory.create(appComponent)
    }
}
