package progress

/**
 * Hears a SegmentedProgressBar: the running segment moved from oldPos to newPos, or the last
 * segment ran out.
 */
interface SegmentedProgressListener {
    fun onPageChanged(oldPos: Int, newPos: Int)
    fun onFinished()
}
