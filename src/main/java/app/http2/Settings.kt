/*
 * Stores up to COUNT (10) integer settings by id, with a bit in flags marking each id that has a
 * value. set records a value with its bit, merge copies only the other object's set ids over this
 * one, and the typed getters test the bit, parsed as ((1 shl id) and flags) != 0, falling back to
 * a default when clear.
 */
package app.http2

/** Connection settings, stored by setting id. */
class Settings {
    /** Bit set of the ids that have a value. */
    private var flags = 0
    private val values = IntArray(COUNT)

    /** Returns -1 if no value is set.  */
    val headerTableSize: Int
        get() = if (1 shl HEADER_TABLE_SIZE and flags != 0) values[HEADER_TABLE_SIZE] else -1

    val initialWindowSize: Int
        get() = if (1 shl INITIAL_WINDOW_SIZE and flags != 0) values[INITIAL_WINDOW_SIZE] else DEFAULT_INITIAL_WINDOW_SIZE

    val maxConcurrentStreams: Int
        get() = if (1 shl MAX_CONCURRENT_STREAMS and flags != 0) values[MAX_CONCURRENT_STREAMS] else Int.MAX_VALUE

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if (1 shl MAX_FRAME_SIZE and flags != 0) values[MAX_FRAME_SIZE] else defaultValue
    }

    /**
     * Reads the raw slot without checking flags, so an unset id gives 0, and an id outside 0..9
     * throws.
     */
    operator fun get(id: Int): Int {
        return values[id]
    }

    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return bit and flags != 0
    }

    val size: Int
        get() = Integer.bitCount(flags)

    /**
     * Ids outside 0..9 are ignored without error; returns this so calls chain.
     */
    operator fun set(id: Int, value: Int): Settings {
        if (id >= 0 && id < values.size) {
            val bit = 1 shl id
            flags = flags or bit
            values[id] = value
        }
        return this
    }

    fun merge(other: Settings) {
        for (i in 0 until COUNT) {
            if (!other.isSet(i)) continue
            set(i, other[i])
        }
    }

    companion object {
        const val DEFAULT_INITIAL_WINDOW_SIZE = 65535
        const val HEADER_TABLE_SIZE = 1
        const val MAX_CONCURRENT_STREAMS = 4
        const val MAX_FRAME_SIZE = 5
        const val INITIAL_WINDOW_SIZE = 7
        const val COUNT = 10
    }
}
