package beamdate

/**
 * The beam rating screen's answer to a tap on its period row: it opens the range selection.
 */
interface BeamDateClickListener {
    fun openRangeSelection()
}
