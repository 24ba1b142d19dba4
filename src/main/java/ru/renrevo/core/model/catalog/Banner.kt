/*
 * Describes a banner's title, description, image, colours and button link, with every field
 * optional and defaulting to null.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class Banner(
    val title: String? = null,
    val description: String? = null,
    val adaptiveImg: String? = null,
    val backgroundColor: String? = null,
    val textColor: BannerTextColor? = null,
    val buttonLink: String? = null
) : Serializable
