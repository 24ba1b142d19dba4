/*
 * Checks that RequestExecutor, given a success result and an ImageView target, leaves a
 * CrossfadeDrawable on the view.
 */
package app.imageload

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.ImageViewTarget
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestExecutorTest {
    @Test
    fun executeCrossfadesASuccessIntoTheTarget() {
        val app = RuntimeEnvironment.getApplication()
        val view = ImageView(app)
        // The drawable and the data are arbitrary; what matters is that the result is a
        // SuccessResult.
        val result = SuccessResult(ColorDrawable(), ImageRequest.Builder(app).data("x").build(), DataSource.MEMORY)
        RequestExecutor(ImageViewTarget(view), result).execute()
        // Read right after execute with no looper idling, so the drawable must be set
        // synchronously.
        assertTrue(view.drawable is CrossfadeDrawable)
    }
}
