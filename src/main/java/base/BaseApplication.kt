package base

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * The app's Application: builds the graph once, injects itself with it, and hands each activity,
 * fragment and service its injector.
 */
abstract class BaseApplication : Application(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    abstract fun buildAppComponent(): AndroidInjector<out BaseApplication>

    override fun onCreate() {
        @Suppress("UNCHECKED_CAST")
        (buildAppComponent() as AndroidInjector<BaseApplication>).inject(this)
        super.onCreate()
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
