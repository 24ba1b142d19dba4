package barcode

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

/**
 * Draws a code of the given format as a black-on-white bitmap of the given size.
 */
class QrCodeEncoder {

    fun encode(content: String?, format: BarcodeFormat, width: Int, height: Int): Bitmap =
        encodeBitmap(content, format, width, height)

    fun encodeBitmap(content: String?, format: BarcodeFormat, width: Int, height: Int): Bitmap =
        BarcodeEncoder().encodeBitmap(content, format, width, height)
}
