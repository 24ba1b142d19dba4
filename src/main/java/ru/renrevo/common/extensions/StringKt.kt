/*
 * String helpers for blank checks, downloading an image to Base64, MD5 hex digests and HTML
 * parsing; each works on its own.
 */
package ru.renrevo.common.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Html
import android.text.Spanned
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.Companion.emptyString(): String = ""

/**
 * Null, empty and whitespace-only strings give null; anything else is returned unchanged.
 */
fun String?.nullIfBlank(): String? = this?.ifEmpty { null }?.ifBlank { null }

fun String.urlToBase64(): String {
    // Opens the URL and reads the image on the calling thread, which blocks until the download
    // finishes.
    val url = URL(this)
    val x = url.openStream().use { BitmapFactory.decodeStream(it) }
    val byteArrayOutputStream = ByteArrayOutputStream()
    x.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
    val byteArray = byteArrayOutputStream.toByteArray()
    return Base64.encodeToString(byteArray, Base64.DEFAULT)
}

fun String.md5(): String {
    var s = ""
    try {
        val digest = MessageDigest.getInstance("MD5")
        digest.update(toByteArray())
        val messageDigest = digest.digest()

        // Create Hex String
        val hexString = StringBuilder()
        for (aMessageDigest in messageDigest) {
            // Masking with 0xFF turns the signed byte into 0..255, and single digits are padded,
            // so byte 10 gives "0a". A successful digest is 32 lowercase hex characters.
            var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
            while (h.length < 2) h = "0$h"
            hexString.append(h)
        }
        s = hexString.toString()
    } catch (_: NoSuchAlgorithmException) {
    }
    return s
}

fun String.toSpanned(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}
