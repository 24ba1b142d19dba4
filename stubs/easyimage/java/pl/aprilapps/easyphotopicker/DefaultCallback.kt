// Stand-in for the EasyImage photo picker: the callback whose picker error and cancel are ignored, so a
// caller overrides only onImagesPicked.
package pl.aprilapps.easyphotopicker

import java.io.File

abstract class DefaultCallback : EasyImage.Callbacks {
    override fun onImagePickerError(e: Exception, source: EasyImage.ImageSource?, type: Int) = Unit
    abstract override fun onImagesPicked(imagesFiles: List<File>, source: EasyImage.ImageSource?, type: Int)
    override fun onCanceled(source: EasyImage.ImageSource?, type: Int) = Unit
}
