/*
 * Wraps a File as a ByteSource that opens a new FileInputStream on each openStream call and
 * reports the file's length; two sources are equal when their files are equal.
 */
package app.source

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.JvmStatic

public class FileSource
private constructor(
    public val file: File,
) : ByteSource {
    public companion object {
        @JvmStatic
        public fun of(file: File): FileSource = FileSource(file)

        @JvmStatic
        public fun ofNullable(file: File?): FileSource? = file?.let { f -> FileSource(f) }
    }

    // Throws FileNotFoundException, an IOException, when the file is missing or cannot be opened.
    @Throws(IOException::class)
    override fun openStream(): InputStream = FileInputStream(file)

    // File.length returns 0 for a missing file rather than throwing.
    override fun size(): Long = file.length()

    override fun equals(other: Any?): Boolean =
        if (other != null && other is FileSource) {
            file == other.file
        } else {
            false
        }

    override fun hashCode(): Int = file.hashCode()
}
