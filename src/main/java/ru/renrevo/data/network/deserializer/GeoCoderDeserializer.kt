/*
 * Turns a geocoder response into a YandexGeoResponseDTO, built only from the first featureMember's
 * GeoObject. The body is read as a generic map and wrapped in org.json's JSONObject to walk the
 * nested path. The Address sub-object is turned back into text so that Moshi can parse it as a
 * ComponentList. Coordinates, a title, address parts and a precision flag are then pulled out. A
 * key missing anywhere on the path makes org.json throw JSONException.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import org.json.JSONObject
import ru.renrevo.data.models.geocoder.PointDTO
import ru.renrevo.data.models.yandex.YandexGeoResponseDTO

class GeoCoderDeserializer {

    @FromJson
    fun fromJson(
            json: JsonReader
    ): YandexGeoResponseDTO {
        val jsonObject = (json.readJsonValue() as Map<*, *>).let {
            JSONObject(it).getJSONObject("response")
                    .getJSONObject("GeoObjectCollection")
                    .getJSONArray("featureMember")
                    .getJSONObject(0)
                    .getJSONObject("GeoObject")
        }
        // pos holds space-separated numbers. Only the first and last tokens are used, and both are
        // parsed as doubles for PointDTO.
        val pos = jsonObject.getJSONObject("Point").getString("pos").split(" ")
        // Joins name and description with a comma, so "X" and "Y" give "X, Y".
        val title = "${jsonObject.getString("name")}, ${jsonObject.getString("description")}"
        val jsonAddress = jsonObject.getJSONObject("metaDataProperty")
                                     .getJSONObject("GeocoderMetaData")
                                     .getJSONObject("Address").toString()
        // A new Moshi with no custom adapters parses the Address object into its list of
        // components.
        val components: ComponentList? = Moshi.Builder().build().adapter(ComponentList::class.java).fromJson(jsonAddress)
        var locality: String? = null
        var street: String? = null
        var house: String? = null
        var province: String? = null
        // If a kind appears more than once, the last matching component wins. Kinds other than
        // these four are ignored.
        for (component in components?.components.orEmpty()) {
            if (component.kind == "locality") {
                locality = component.name
            }
            if (component.kind == "province") {
                province = component.name
            }
            if (component.kind == "street") {
                street = component.name
            }
            if (component.kind == "house") {
                house = component.name
            }
        }
        // True only when the match's precision kind is "house" or "entrance".
        val satisfiesSearchParams = jsonObject.getJSONObject("metaDataProperty")
                .getJSONObject("GeocoderMetaData")
                .getString("kind")
                .let { it == "house" || it == "entrance"}
        return YandexGeoResponseDTO(
                satisfiesSearchParams,
                PointDTO(pos.first().toDouble(), pos.last().toDouble()),
                title,
                locality,
                province,
                street,
                house
        )
    }
}
