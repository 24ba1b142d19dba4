package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import java.io.File
import java.lang.reflect.Modifier
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.R

/** Every binding that is built inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val app = RuntimeEnvironment.getApplication()
        // As App.onCreate sets it up: the image views inflate only once Fresco is initialized.
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build())
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val bindings = javaClass.classLoader!!.getResources("app/ui/binding").toList()
            .flatMap { File(it.toURI()).listFiles().orEmpty().map(File::getName) }
            .filter { Regex("Binding\\d*\\.class$").containsMatchIn(it) }
            .distinct().map { Class.forName("app.ui.binding." + it.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) && it.methods.any { m -> m.name == "inflate" } }
        assertTrue(bindings.size > 50)
        val failures = bindings.mapNotNull { type ->
            runCatching {
                // A binding whose layout has a <merge> root inflates into a parent it needs.
                val binding = (type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                    ?.invoke(null, inflater, null, false)
                    ?: type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))) as ViewBinding
                assertNotNull(binding.root)
                type.fields.filter { !Modifier.isStatic(it.modifiers) && View::class.java.isAssignableFrom(it.type) }
                    .forEach { assertNotNull(type.simpleName + "." + it.name, it.get(binding)) }
            }.exceptionOrNull()?.let { e -> generateSequence(e) { it.cause }.last() }
                // A view class of the project whose file is still on the build list can't inflate yet.
                ?.takeUnless { it is ClassNotFoundException && isProjectSourceNotBuilt(it.message.orEmpty()) }
                // A layout that names its fragments (FragmentContainerView android:name) inflates only in its screen's activity.
                ?.takeUnless { it is UnsupportedOperationException && "FragmentContainerView" in it.message.orEmpty() }
                ?.let { type.simpleName + ": " + it }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    private fun isProjectSourceNotBuilt(className: String): Boolean {
        val path = className.replace('.', '/')
        return listOf(".kt", ".java").any { File("src/main/java/$path$it").exists() } &&
            File("not-built.txt").readLines().any { it == "$path.kt" || it == "$path.java" }
    }
}
