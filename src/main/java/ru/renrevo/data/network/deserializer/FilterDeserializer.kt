/*
 * Moshi @FromJson hook that builds a FilterDTO, using a numeric type code to choose how the
 * properties are parsed. The object is first read as a generic map so that "type" can be checked
 * before the properties are decoded. Moshi passes in the list adapters as extra parameters. Nested
 * subFilters go through the List<FilterDTO> adapter, which calls back into this method for each
 * element.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import ru.renrevo.data.models.filter.FilterDTO
import ru.renrevo.data.models.filter.FilterPropertyDTO

class FilterDeserializer {

    @FromJson
    @Suppress("UNCHECKED_CAST")
    fun fromJson(
            json: JsonReader,
            ragneProperty: JsonAdapter<List<FilterPropertyDTO.RangePropertyDTO>>,
            setProperty: JsonAdapter<List<FilterPropertyDTO.SetPropertyDTO>>,
            filterListAdapter: JsonAdapter<List<FilterDTO>>
    ): FilterDTO {
        // readJsonValue gives numbers as Double, which is why type and id are cast to Double
        // below.
        val obj = json.readJsonValue() as Map<String, Any?>
        // Codes 2 to 5 map to named types, and any other code, such as 1 or 7, becomes
        // MANY_OF_SET. A missing type fails the cast.
        val type = when ((obj["type"] as Double).toInt()) {
            2 -> FilterDTO.TypeDTO.ONE_OF_MANY
            3 -> FilterDTO.TypeDTO.RANGE
            4 -> FilterDTO.TypeDTO.YES_NO
            5 -> FilterDTO.TypeDTO.ONE_WAY_RANGE
            else -> FilterDTO.TypeDTO.MANY_OF_SET
        }
        val properties: List<FilterPropertyDTO> = when (type) {
            // Range-style types read their properties as range DTOs and the rest as set DTOs. A
            // null or absent properties value gives an empty list.
            FilterDTO.TypeDTO.RANGE, FilterDTO.TypeDTO.ONE_WAY_RANGE -> ragneProperty.fromJsonValue(obj["properties"]).orEmpty()
            FilterDTO.TypeDTO.MANY_OF_SET, FilterDTO.TypeDTO.ONE_OF_MANY, FilterDTO.TypeDTO.YES_NO -> setProperty.fromJsonValue(obj["properties"]).orEmpty()
            else -> mutableListOf(FilterPropertyDTO.EmptyDTO)
        }

        return FilterDTO(
                if (obj.containsKey("id")) (obj["id"] as Double).toInt().toString() else obj["field"] as String,
                obj["displayName"] as String,
                obj["disabled"] as Boolean,
                obj["measure"] as String?,
                type,
                properties,
                obj["subFilters"]?.let { filterListAdapter.fromJsonValue(it) }
        )
    }

    @ToJson
    fun toJson(item: FilterDTO): String {
        return ""
    }
}
