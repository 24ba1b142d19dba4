package di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import app.analytics.ErrorHandler
import app.analytics.MessageDisplay
import app.analytics.PushTokenSource
import app.analytics.StateSource
import app.analytics.ToastMessageDisplay
import app.analytics2.AppAnalyticsReporter
import app.api.DeepLinkSubjects
import app.navigation.ActivityTracker
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.renrevo.app.deeplinks.DeepLinkRouter

/**
 * The app-wide tools: the context, the preferences, the background scope, the analytics tracker and
 * the deep link subjects that MainToolsComponent hands to every other graph.
 */
@Module
class AppModule {

    @Provides
    fun provideContext(application: Application): Context = application

    @Provides
    @Singleton
    fun provideSharedPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)

    /** One scope for the app's lifetime: a failed child does not cancel the others. */
    @Provides
    @Singleton
    fun provideDispatcher(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Provides
    @Singleton
    fun provideAnalyticsTracker(reporter: AppAnalyticsReporter): AnalyticsTracker = reporter

    @Provides
    @Singleton
    fun provideNavigator(router: DeepLinkRouter): DeepLinkSubjects = router

    @Provides
    @Singleton
    fun provideStateSource(): StateSource = PushTokenSource()

    @Provides
    @Singleton
    fun provideErrorHandler(): ErrorHandler = CrashReporter()

    @Provides
    @Singleton
    fun provideMessageDisplay(context: Context): MessageDisplay = ToastMessageDisplay(context)

    object Initializer {
        /** The main tools of the app, built before any other graph, which all read them. */
        fun provideAppComponent(application: Application, activityTracker: ActivityTracker): app.analytics.AppComponent =
            DaggerMainToolsComponent.factory().create(application, activityTracker)
    }
}
