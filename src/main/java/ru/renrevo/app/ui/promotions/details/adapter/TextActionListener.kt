/*
 * Callback contract receiving an int position and a text string to show.
 */
package ru.renrevo.app.ui.promotions.details.adapter

interface TextActionListener {
    fun showText(position: Int, text: String)
}
