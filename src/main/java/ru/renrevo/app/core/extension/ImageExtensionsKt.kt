/*
 * Encodes a bitmap as JPEG into single-line Base64, hashes a file's bytes as MD5 hex, and decodes
 * an image file scaled to fit a bounding box.
 */
package ru.renrevo.app.core.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest

fun Bitmap.toBase64(quality: Int = 80): String {
    val b64 = try {
        ByteArrayOutputStream().apply {
            compress(Bitmap.CompressFormat.JPEG, quality, this)
        }.let {
            Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP)
        }
    } catch (e: Exception) {
        // Any failure, including a quality outside 0 to 100, yields an empty string rather than an
        // exception.
        e.printStackTrace()
        ""
    }
    return b64
}

@OptIn(ExperimentalStdlibApi::class)
fun File.md5Hex(): String {
    val md = MessageDigest.getInstance("MD5")
    // The whole file is read into memory at once.
    val digest = md.digest(this.readBytes())
    return digest.toHexString()
}

/**
 * декодирует битмап и сжимает до размера в пределах maxWidth, maxHeight
 */
fun decodeScaled(file: File, maxWidth: Int = 1024, maxHeight: Int = 1024): Bitmap? {
    var scaledBitmap : Bitmap? = null
    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
    if (bitmap != null) {
        // Taking the smaller ratio keeps the aspect ratio and fits both bounds, and it scales
        // small images up too. For example, 4000×3000 gives a ratio of 0.256 and a result of
        // 1024×768. An undecodable file returns null.
        val ratio = (maxWidth.toFloat() / bitmap.width).coerceAtMost(
            maxHeight.toFloat() / bitmap.height
        )
        val width = (ratio * bitmap.width).toInt()
        val height = (ratio * bitmap.height).toInt()
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
    return scaledBitmap
}
