package app.di2

import dagger.Component
import javax.inject.Singleton
import tools.MainToolsProvider

@Singleton
@Component(dependencies = [MainToolsProvider::class], modules = [NetworkModule::class])
interface AppComponent : ToolsComponent {

    class Factory {
        companion object {
            /**
             * Returns ToolsComponent rather than the Dagger type. MainToolsProvider supplies what
             * NetworkModule does not build.
             */
            fun create(mainToolsProvider: MainToolsProvider): ToolsComponent = DaggerAppComponent.builder()
                .mainToolsProvider(mainToolsProvider)
                .build()
        }
    }
}
