/*
 * Lets Uri values reuse the String YouTube parsers by converting them with toString.
 */
package ru.renrevo.app.core.extension

import android.net.Uri

fun Uri.extractYoutubeId(): String = toString().extractYoutubeId()
fun Uri.extractYoutubeStartSeconds(): Int? = toString().extractYoutubeStartSeconds()
