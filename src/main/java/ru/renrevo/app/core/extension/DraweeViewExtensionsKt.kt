package ru.renrevo.app.core.extension

import com.facebook.drawee.view.SimpleDraweeView

/**
 * Отображается первое изображение с минимальным завышение ширины изображением относительно ширины контейнера
 */
fun SimpleDraweeView.setBestFitImage(images: List<Map<Int, String?>>, id: String? = null) {
    // Only the first map is used. Its keys are treated as image widths in pixels.
    images.firstOrNull()?.let { images ->
        val difference = ArrayList<Pair<Int, Int>>()
        images.forEach { (key) ->
            val imageWidth = key.toInt()
            // The difference is the image width minus the view width. That width is 0 before
            // layout, which selects the narrowest image.
            difference.add(imageWidth to imageWidth.minus(width))
        }
        // есть изображение с шириной больше чем ширина вьюхи
        val betterAndBestImage = difference.filter { it.second >= 0 }
            .minByOrNull { it.second }?.first
        val imageUrl = if (betterAndBestImage != null) {
            images[betterAndBestImage]
        } else {
            // такого изображения нет отображет самое высокое
            images.maxByOrNull { it.key }?.let { images[it.key] }
        }
        setImageURI(imageUrl)
    }
}
