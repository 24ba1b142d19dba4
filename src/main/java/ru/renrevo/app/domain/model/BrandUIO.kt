/*
 * UI brand entries, each holding a code, a logo, a title and a color resource id. Each Json name
 * equals the entry's value, so Moshi reads and writes the same codes that value holds.
 */
package ru.renrevo.app.domain.model

import app.res.ColorIds
import app.res.DrawableIds
import app.res.MainResourceIds

import com.squareup.moshi.Json

enum class BrandUIO(
    val value: String,
    val image: Int,
    val title: Int,
    val color: Int
) {
    @Json(name = "meat")
    MIASNOV("meat", DrawableIds.brandMeatLogo, MainResourceIds.brandMeatTitle, ColorIds.brandDefault),

    /**
     * Only this entry uses the rest brand color; the others share brandDefault.
     */
    @Json(name = "rest")
    OTDOHNI("rest", DrawableIds.brandRestLogo, MainResourceIds.brandRestTitle, ColorIds.brandRest),

    @Json(name = "kp")
    KP("kp", DrawableIds.brandKpLogo, MainResourceIds.brandKpTitle, ColorIds.brandDefault),

    @Json(name = "kk")
    RENREVO("kk", DrawableIds.brandKkLogo, MainResourceIds.brandKkTitle, ColorIds.brandDefault)
}
