/*
 * Three sources a product can be added from; BeamAddProductFragment maps each one to a screen.
 */
package ru.renrevo.app.ui.beam.adapters

enum class AddOption {
    RATING,
    FAVORITE,
    CATALOG
}
