// Stand-in for the EasyImage photo picker (no registry serves it): opens the system gallery chooser or
// camera from a fragment, and on the result copies each picked image into a file in the app's cache
// and hands the files to the callback.
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Keeps the multiple-pick flag and the caller's type in shared preferences between opening a
 * picker and handling its result, so handleActivityResult acts only on the two request codes this
 * object starts. Gallery picks are copied into the cache, and a camera picture is taken from the
 * bitmap in the result extras.
 */
object EasyImage {

    enum class ImageSource { GALLERY, CAMERA_IMAGE }

    interface Callbacks {
        fun onImagePickerError(e: Exception, source: ImageSource?, type: Int)
        fun onImagesPicked(imagesFiles: List<File>, source: ImageSource?, type: Int)
        fun onCanceled(source: ImageSource?, type: Int)
    }

    private const val REQUEST_GALLERY = 0x3471
    private const val REQUEST_CAMERA = 0x3472
    private const val PREFS = "easyimage"

    class Configuration internal constructor(private val context: Context) {
        fun setAllowMultiplePickInGallery(allow: Boolean): Configuration = apply {
            prefs(context).edit().putBoolean("multiple", allow).apply()
        }
    }

    @JvmStatic
    fun configuration(context: Context) = Configuration(context)

    @JvmStatic
    fun openChooserWithGallery(fragment: Fragment, chooserTitle: String, type: Int) {
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, prefs(fragment.requireContext()).getBoolean("multiple", false))
        prefs(fragment.requireContext()).edit().putInt("type", type).apply()
        fragment.startActivityForResult(Intent.createChooser(pick, chooserTitle), REQUEST_GALLERY)
    }

    @JvmStatic
    fun openCamera(fragment: Fragment, type: Int) {
        prefs(fragment.requireContext()).edit().putInt("type", type).apply()
        fragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    @JvmStatic
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callbacks: Callbacks) {
        val source = when (requestCode) {
            REQUEST_GALLERY -> ImageSource.GALLERY
            REQUEST_CAMERA -> ImageSource.CAMERA_IMAGE
            else -> return
        }
        val type = prefs(activity).getInt("type", 0)
        if (resultCode != Activity.RESULT_OK) return callbacks.onCanceled(source, type)
        try {
            val files = if (source == ImageSource.GALLERY) {
                val uris = data?.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
                    ?: listOfNotNull(data?.data)
                uris.map { copyToCache(activity, it) }
            } else {
                // Without an output file the camera returns its picture as a bitmap in the extras.
                @Suppress("DEPRECATION")
                val bitmap = data?.extras?.get("data") as? Bitmap ?: throw IllegalStateException("no picture taken")
                listOf(newFile(activity).also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } })
            }
            callbacks.onImagesPicked(files, source, type)
        } catch (e: Exception) {
            callbacks.onImagePickerError(e, source, type)
        }
    }

    private fun copyToCache(context: Context, uri: Uri): File = newFile(context).also { file ->
        val input = context.contentResolver.openInputStream(uri) ?: throw IllegalStateException("cannot read $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
    }

    private fun newFile(context: Context) =
        File(File(context.cacheDir, "EasyImage").apply { mkdirs() }, "image_${System.nanoTime()}.jpg")

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
