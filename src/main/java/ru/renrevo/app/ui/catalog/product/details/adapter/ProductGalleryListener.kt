/*
 * Gallery callbacks: one for dismissal, one for the selected image index.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

interface ProductGalleryListener {
    fun onDismissed()

    fun onImageSelected(index: Int)
}
