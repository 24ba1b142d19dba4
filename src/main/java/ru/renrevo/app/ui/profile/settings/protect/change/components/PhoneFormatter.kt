/*
 * Formats raw digits for display, for example "9991234567" becomes "+7 (999) 123-45-67", with the
 * bracket after the third digit and dashes after the sixth and eighth.
 */
package ru.renrevo.app.ui.profile.settings.protect.change.components

fun formatPhone(phone: String): String {
    val rawDust = phone
    val sb = StringBuilder()
    sb.append("+7 (")
    rawDust.forEachIndexed { index, c ->
        sb.append(c)
        if (index == 2) {
            sb.append(") ")
        }
        if (index == 5 || index == 7) {
            sb.append("-")
        }
    }
    return sb.toString()
}
