package attachments

import java.io.File

/** One attached picture of the feedback message, shown by [FeedbackImageAdapter]. */
data class ImageItem(val file: File)
