package app.source

import java.io.IOException
import java.io.InputStream

/**
 * Bytes that can be opened as a stream and whose size is known.
 */
public interface ByteSource {
    @Throws(IOException::class)
    public fun openStream(): InputStream

    public fun size(): Long
}
