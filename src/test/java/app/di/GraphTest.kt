/*
 * Scans the test's class-output folder with ASM and keeps the concrete Activity, Fragment, Service
 * and BroadcastReceiver subclasses that carry an @Inject marker and are not under a class with its
 * own graph. It checks that App's injector has a factory for each of them, then creates every view
 * model those screens reference through one injected factory.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.android.DispatchingAndroidInjector
import java.io.File
import javax.inject.Inject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.objectweb.asm.ClassReader
import org.objectweb.asm.Opcodes
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.renrevo.app.App
import ru.renrevo.app.ui.history.range.RangeSelectionFragment

/**
 * The graph App builds has an injector for every screen of the build that has @Inject members, and its
 * view-model factory creates every view model that those screens name and take from it.
 */
@RunWith(RobolectricTestRunner::class)
class GraphTest {
    private class Compiled(val reader: ClassReader, val injects: Boolean)

    @Test
    fun graphGivesEveryScreenItsFieldsAndViewModels() {
        val app = RuntimeEnvironment.getApplication() as App
        /**
         * The root is the class-output folder: App.class's path with its package path cut off, so
         * the keys below are internal names such as ru/renrevo/app/App.
         */
        val root = File(App::class.java.getResource("App.class")!!.toURI()).path.removeSuffix("ru/renrevo/app/App.class")
        val classes = File(root).walk().filter { it.name.endsWith(".class") }.associate { file ->
            val bytes = file.readBytes()
            // Decoding as ISO-8859-1 maps each byte to one char, so this is a raw byte search for
            // the @Inject descriptor anywhere in the class.
            file.path.removePrefix(root).removeSuffix(".class") to
                Compiled(ClassReader(bytes), String(bytes, Charsets.ISO_8859_1).contains("Ljavax/inject/Inject;"))
        }
        /**
         * Yields the name, then each superclass in turn, and stops after the first one that is not
         * in the folder, so kinds and ownGraph match only up to that class.
         */
        fun supers(name: String) = generateSequence(name) { classes[it]?.reader?.superName }
        fun concrete(name: String) = (classes.getValue(name).reader.access and Opcodes.ACC_ABSTRACT) == 0
        val kinds = setOf("android/app/Activity", "androidx/fragment/app/Fragment", "android/app/Fragment",
            "android/app/Service", "android/content/BroadcastReceiver")
        // Injected by graphs of their own, not by App's: ru.renrevo.common.ui.BaseActivity (and StoryActivity, its
        // subclass) builds app.analytics.DaggerActivityInjector in onCreate; story.di.StoryComponent injects
        // CurrentStoryFragment.
        val ownGraph = setOf("ru/renrevo/common/ui/BaseActivity", "ru/renrevo/features/story/CurrentStoryFragment")
        val screens = classes.keys.filter { name ->
            concrete(name) && supers(name).any { it in kinds } && supers(name).none { it in ownGraph } &&
                supers(name).any { classes[it]?.injects == true }
        }
        val injector = app.androidInjector() as DispatchingAndroidInjector<*>
        /**
         * Reads the private injectorFactories map by reflection. Its keys are compared against the
         * dotted screen names.
         */
        val factories = DispatchingAndroidInjector::class.java.getDeclaredField("injectorFactories")
            .apply { isAccessible = true }.get(injector) as Map<*, *>
        assertTrue(screens.contains("ru/renrevo/app/ui/root/RootActivity"))
        assertEquals("screens with no injector", emptyList<String>(),
            screens.map { it.replace('/', '.') }.filter { it !in factories.keys })

        val loader = javaClass.classLoader
        val takeFromFactory = screens.filter { name ->
            generateSequence(Class.forName(name.replace('/', '.'), false, loader)) { it.superclass }
                .flatMap { it.declaredFields.asSequence() }
                .any { it.type == ViewModelProvider.Factory::class.java && it.isAnnotationPresent(Inject::class.java) }
        }
        /**
         * Covers each screen and its nested classes. Tag 7 marks CONSTANT_Class entries in the
         * class-file constant pool, so each of these items gives a referenced class name.
         */
        val viewModels = classes.filterKeys { name -> takeFromFactory.any { name == it || name.startsWith("$it$") } }.values
            .flatMap { c -> (1 until c.reader.itemCount).map(c.reader::getItem).filter { it > 0 && c.reader.readByte(it - 1) == 7 }
                .map { c.reader.readUTF8(it, CharArray(c.reader.maxStringLength)) } }
            .toSet().filter { name ->
                classes[name]?.injects == true && concrete(name) && "androidx/lifecycle/ViewModel" in supers(name)
            }
        assertTrue(viewModels.contains("ru/renrevo/app/ui/history/range/RangeSubmitViewModel"))
        /**
         * RangeSelectionFragment is injected only to borrow its viewModelFactory, and every
         * collected view model goes through that one factory.
         */
        val host = RangeSelectionFragment().also { app.androidInjector().inject(it) }
        assertEquals("view models the factory does not create", emptyList<String>(), viewModels.mapNotNull { name ->
            val type = Class.forName(name.replace('/', '.'), false, loader).asSubclass(ViewModel::class.java)
            // Gives nothing on success, the bare name if the instance has another type, or the
            // name with the exception if create throws.
            runCatching { host.viewModelFactory.create(type) }.fold({ name.takeUnless { _ -> type.isInstance(it) } }, { "$name: $it" })
        })
    }
}
