/*
 * Holds the text of a feedback message together with the image files attached to it.
 */
package ru.renrevo.app.ui.more.feedback

import java.io.File

data class FeedBackMessage(
    val value: String,
    val attachImageList: ArrayList<File>
)
