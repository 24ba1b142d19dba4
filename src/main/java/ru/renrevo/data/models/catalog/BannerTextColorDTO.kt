/*
 * Text colors a banner may request: light or dark.
 */
package ru.renrevo.data.models.catalog

enum class BannerTextColorDTO { light, dark }
