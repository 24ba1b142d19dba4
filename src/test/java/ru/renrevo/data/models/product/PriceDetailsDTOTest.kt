/*
 * Runs JSON through Moshi adapters for PriceDetailsDTO and SettingsResponseDTO and then through
 * their mappers. It checks what the domain models get when keys are absent or null. One Moshi
 * instance supplies both adapters.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.renrevo.data.models.settings.SettingsResponseDTO
import ru.renrevo.data.models.settings.toSettingsResponse

/** Models as the app reads them: JSON through the checked-in adapter, then the mapper to the domain model. */
class PriceDetailsDTOTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun absentKeysTakeTheirDefaultsAndReachTheDomainModel() {
        // The body has no price, measure or remains key, and it sets averageWeight, pricePer100
        // and unitPer100 to null.
        val details = moshi.adapter(PriceDetailsDTO::class.java)
            .fromJson("""{"action_price":79.9,"averageWeight":null,"volume":"1 l","pricePer100":null,"unitPer100":null,"kglAdd":3}""")!!
            .toPriceDetails()
        // An absent price maps to 0.0. The delta of 0.0 demands an exact match.
        assertEquals(0.0, details.price, 0.0)
        assertEquals(79.9, details.actionPrice!!, 0.0)
        // An absent measure maps to an empty string, not null.
        assertEquals("", details.measure)
        assertEquals("1 l", details.volume)
        assertEquals(3, details.kglAdd)
        assertNull(details.remains)
    }

    @Test
    fun settingsFlagFallsBackToFalseWhenAbsent() {
        val adapter = moshi.adapter(SettingsResponseDTO::class.java)
        // An empty object maps showRateAppModal to false. The JSON key is showVoteApp, so true
        // under that key maps to true.
        assertFalse(adapter.fromJson("{}")!!.toSettingsResponse().showRateAppModal)
        assertTrue(adapter.fromJson("""{"showVoteApp":true}""")!!.toSettingsResponse().showRateAppModal)
    }
}
