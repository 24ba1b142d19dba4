/*
 * Displays a QR code built from a string passed in the launching intent and closes on touch.
 * onCreate inflates the binding first, then showQrCode encodes the string and places the bitmap in
 * the image view.
 */
package ru.renrevo.app.ui.root

import android.os.Bundle
import android.view.MotionEvent
import barcode.QrCodeEncoder
import app.ui.binding.ImageContainerBinding
import com.google.zxing.BarcodeFormat
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.common.extensions.emptyString

class QrCodeActivity : BindingActivity<ImageContainerBinding>() {

    /**
     * Read lazily on first use in showQrCode; null when the intent carries no extras.
     */
    private val code by lazy { intent.extras?.getString("EXTRA_QRCODE", String.emptyString()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before showQrCode, which writes into this binding's image view.
        binding = ImageContainerBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        showQrCode()
    }

    // Any touch closes the screen
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Plays any exit transition before the activity finishes.
        finishAfterTransition()
        return super.onTouchEvent(event)
    }

    private fun showQrCode() {
        // Both sides are 250 dp converted to pixels, so the bitmap is square at the device's
        // density.
        val qrcode = QrCodeEncoder().encodeBitmap(
            code,
            BarcodeFormat.QR_CODE,
            250.dpToPx(),
            250.dpToPx()
        )
        binding?.image?.run {
            clipToOutline = true
            setImageBitmap(qrcode)
        }
    }
}
