/*
 * Slot usage and change-status text for one brand's beam.
 */
package ru.renrevo.app.ui.beam.landing

data class BeamInfo(
    val filled: Int,
    val max: Int,
    val changeStatus: String,
)
