/*
 * Wraps one LocalDate, itself Serializable, for use inside Serializable objects.
 */
package ru.renrevo.core.model.user

import java.io.Serializable
import java.time.LocalDate

class UserDate(val time: LocalDate): Serializable
