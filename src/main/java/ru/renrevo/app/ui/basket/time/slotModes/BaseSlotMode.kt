/*
 * Open, serializable base class that carries an optional selected date for the slot mode
 * subclasses.
 */
package ru.renrevo.app.ui.basket.time.slotModes

import java.io.Serializable
import java.time.LocalDate

open class BaseSlotMode(val selectedDate: LocalDate?) : Serializable
