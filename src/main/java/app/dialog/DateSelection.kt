/*
 * Carries a picked date and the tag of the picker that produced it.
 */
package app.dialog

import java.util.Date

class DateSelection(val date: Date, val tag: String)
