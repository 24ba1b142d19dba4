/*
 * Application class that builds the dependency graph and starts third-party SDKs.
 * buildAppComponent creates the app, tools and analytics components, publishes them through
 * DependencyHolder's fields, and hands the same three instances to the DaggerAppComponent builder.
 * onCreate then activates AppMetrica with location tracking off and initializes
 * Analytics.GalveNor, MapKit's API key, Monitoring, Fresco, Paper and the SPay SDK in turn. The
 * companion's skipProfileReload flag is process-wide mutable state that activities read and reset.
 */
package ru.renrevo.app

import android.content.Context
import base.BaseApplication
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.yandex.mapkit.MapKitFactory
import dagger.android.AndroidInjector
import app.analytics.DependencyHolder
import di.AnalyticsModule
import di.AppModule
import app.di.DaggerAppComponent
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.paperdb.Paper
import monitoring.Monitoring
import app.navigation.ActivityTracker
import ru.renrevo.app.libs.analytics.Analytics
import spay.sdk.SPaySdkApp
import spay.sdk.api.SPayHelperConfig
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.api.SPayStage
import tools.AppComponent

class App : BaseApplication() {

    companion object {
        /** Set when another activity starts; RootActivity's next onStart skips the profile reload and clears it. */
        var skipProfileReload: Boolean = false

        /**
         * Only assigns skipProfileReload; it has the same effect as writing the property directly.
         */
        fun setEnabled(enabled: Boolean) {
            skipProfileReload = enabled
        }
    }

    /**
     * Starts null; nothing in this class reads or assigns it.
     */
    var pendingUrl: String? = null

    override fun buildAppComponent(): AndroidInjector<out BaseApplication> {
        val appComponent = AppModule.Initializer.provideAppComponent(this, ActivityTracker(this))
        val toolsComponent = AppComponent.Initializer.createToolsComponent(appComponent)
        val analyticsComponent = AnalyticsModule.Initializer.provideAnalyticsComponent()
        // The same component instances go both to DependencyHolder and to the Dagger builder, so
        // code that reads DependencyHolder and injected code share one set of components.
        DependencyHolder.repositoryProvider = toolsComponent
        DependencyHolder.mainToolsProvider = appComponent
        DependencyHolder.actionsProvider = analyticsComponent
        return DaggerAppComponent.builder()
            .appComponent(appComponent)
            .toolsComponent(toolsComponent)
            .analyticsComponent(analyticsComponent)
            .build()
    }

    /**
     * Only forwards to super; no context wrapping is added here.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        val config = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
            .withLocationTracking(false)
            .build()
        AppMetrica.activate(this, config)
        Analytics.GalveNor.initialize(applicationContext)
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY")
        Monitoring.start(this)
        // The image views (SimpleDraweeView) inflate only once Fresco is set up; its memory chunks are Java buffers.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build())
        // Paper must be initialized with a context before any of its storage is used.
        Paper.init(this)

        // The SDK runs against the production stage; the booleans and the empty callback are
        // passed by position, so their meaning follows SPaySdkInitConfig's parameter order.
        val stage = SPayStage.Prod
        val helperConfig = SPayHelperConfig(true, listOf())
        val initConfig = SPaySdkInitConfig(
            true,
            stage,
            helperConfig,
            true,
            true,
            false,
            true,
            {}
        )
        SPaySdkApp.instance.initialize(
            this,
            initConfig
        )
    }
}
