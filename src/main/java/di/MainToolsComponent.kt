package di

import android.app.Application
import app.navigation.ActivityTracker
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/** The graph behind the main tools (app.analytics.AppComponent) that every other graph depends on. */
@Singleton
@Component(modules = [AppModule::class])
interface MainToolsComponent : app.analytics.AppComponent {

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application, @BindsInstance activityTracker: ActivityTracker): MainToolsComponent
    }
}
