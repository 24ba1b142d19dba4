package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The basket banner as the app reads it: JSON through the checked-in adapter, then to the domain model. */
class BannerInfoDTOTest {
    private val adapter = Moshi.Builder().build().adapter(BannerInfoDTO::class.java)

    @Test
    fun parsesAndMapsToTheDomainModel() {
        val info = adapter.fromJson("""{"description":"Free delivery from 2000","progressPercent":40}""")!!.toBannerInfo()
        assertEquals("Free delivery from 2000", info.description)
        assertEquals(40, info.progressPercent)
        assertNull(adapter.fromJson("""{"description":"x","progressPercent":null}""")!!.progressPercent)
    }

    @Test(expected = JsonDataException::class)
    fun refusesABodyWithoutTheRequiredDescription() {
        adapter.fromJson("""{"progressPercent":40}""")
    }
}
