package ru.renrevo.data.models.purchase

import com.squareup.moshi.g_2
import com.squareup.moshi.i_2

/**
 * All four keys are required and non-null, but an empty motion list passes.
 */
@i_2(generateAdapter = true)
data class KglMotionsDTO (
    @g_2(name = "motion")val motion: List<KglMotionDTO>,
    @g_2(name = "total")val total: Int,
    @g_2(name = "totalDebited")val totalDebited: Int,
    @g_2(name = "totalAccrued")val totalAccrued: Int
)
