package ru.renrevo.app.utils.compose

/** Returns the image with the largest size key from the first map, or null if there is none. */
fun largestImage(images: List<Map<Int, String>>): String? =
    images.firstOrNull()?.let { map -> map[map.keys.maxOrNull()] }

/** The largest image of the first size map, empty when there is none. */
fun List<Map<Int, String>>.toImageUrl(): String = largestImage(this).orEmpty()
