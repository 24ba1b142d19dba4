package app.di2

/** Implemented by the checked-in graph DaggerAppComponent of this package, over NetworkModule. */
interface AppComponent : ToolsComponent {

    class Factory {
        companion object {
            /**
             * Returns ToolsComponent rather than the Dagger type. MainToolsProvider supplies what
             * NetworkModule does not build.
             */
            fun create(mainToolsProvider: app.analytics.AppComponent): ToolsComponent = DaggerAppComponent.builder()
                .mainToolsProvider(mainToolsProvider)
                .build()
        }
    }
}
