/*
 * Moshi adapter that turns one JSON field block into a FieldDTO. The type string and the multiple
 * flag together decide how the value is decoded. Moshi supplies the nested adapters as parameters.
 * Each result lands in one of three slots: plain strings, FieldValueDTO items or short products;
 * the unused slots stay null or empty.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import ru.renrevo.data.models.productdetails.FieldDTO
import ru.renrevo.data.models.productdetails.FieldTypeDTO
import ru.renrevo.data.models.productdetails.FieldValueDTO
import ru.renrevo.data.models.productshort.ProductShortDTO

class BlockFieldDeserializer {

    @FromJson
    fun fromJson(
        json: JsonReader,
        stringListAdapter: JsonAdapter<List<String>>,
        objAdapter: JsonAdapter<FieldValueDTO>,
        levelAdapter: JsonAdapter<LevelValueField>,
        paramFieldAdapter: JsonAdapter<ParamValueField>,
        paramFieldListAdapter: JsonAdapter<List<ParamValueField>>,
        levelListAdapter: JsonAdapter<List<LevelValueField>>,
        objListAdapter: JsonAdapter<List<FieldValueDTO>>,
        prodcutListAdapter: JsonAdapter<List<ProductShortDTO>>,
        productAdapter: JsonAdapter<ProductShortDTO>,
    ): FieldDTO {
        // Reads the whole object as a raw map, so value is decoded only after type and multiple
        // are known, whatever the key order.
        val fullJson = json.readJsonValue() as Map<String, Any?>

        // title, multiple and type are cast without a null check, so a missing or null value
        // throws; description and showTitle may be absent.
        val fieldTitle = fullJson["title"] as String
        val fieldDescription = fullJson["description"] as String?
        val isMultiple = fullJson["multiple"] as Boolean
        val showTitle = fullJson["showTitle"] as Boolean?
        val fieldType = fullJson["type"] as String

        // An unknown type string maps to OTHER, which fills no slot: value1 and value2 stay null
        // and value3 stays empty.
        val fieldTypeEnum = when (fieldType) {
            "scalar" -> FieldTypeDTO.SCALAR
            "object" -> FieldTypeDTO.OBJECT
            "video" -> FieldTypeDTO.VIDEO
            "products" -> FieldTypeDTO.PRODUCTS
            "paramValue" -> FieldTypeDTO.PARAM_VALUE
            "level" -> FieldTypeDTO.LEVEL
            "leftIcon" -> FieldTypeDTO.LEFT_ICON
            else -> FieldTypeDTO.OTHER
        }

        // A single scalar becomes a one-item list, and a null value gives [""]. Each later
        // assignment replaces a slot only in its own case, so otherwise the earlier result is
        // kept.
        var value1: List<String>? =
            if (fieldTypeEnum == FieldTypeDTO.SCALAR && !isMultiple) listOf(fullJson["value"] as String? ?: "") else null
        value1 = if (fieldTypeEnum == FieldTypeDTO.SCALAR && isMultiple) stringListAdapter.fromJsonValue(fullJson["value"]) else value1

        var value2: List<FieldValueDTO>? =
            if ((fieldTypeEnum == FieldTypeDTO.OBJECT || fieldTypeEnum == FieldTypeDTO.VIDEO) && !isMultiple) listOf(
                objAdapter.fromJsonValue(fullJson["value"])!!
            ) else null
        value2 =
            if ((fieldTypeEnum == FieldTypeDTO.OBJECT || fieldTypeEnum == FieldTypeDTO.VIDEO) && isMultiple) objListAdapter.fromJsonValue(fullJson["value"]) else value2
        // A paramValue item is copied as title and value into FieldValueDTO; a null value throws
        // because of the !!.
        value2 = if (fieldTypeEnum == FieldTypeDTO.PARAM_VALUE && !isMultiple) listOf(paramFieldAdapter.fromJsonValue(fullJson["value"])!!).map {
            FieldValueDTO(
                it.title,
                it.value
            )
        } else value2
        value2 =
            if (fieldTypeEnum == FieldTypeDTO.PARAM_VALUE && isMultiple) paramFieldListAdapter.fromJsonValue(
                fullJson["value"]
            )!!.map {
                FieldValueDTO(
                    it.title,
                    it.value
                )
            } else value2
        // For level and leftIcon, name fills both of the first two FieldValueDTO arguments (""
        // when missing), and icon goes in the fifth.
        value2 = if ((fieldTypeEnum == FieldTypeDTO.LEVEL || fieldTypeEnum == FieldTypeDTO.LEFT_ICON) && !isMultiple) listOf(
            levelAdapter.fromJsonValue(
                fullJson["value"]
            )!!
        ).map {
            FieldValueDTO(
                it.name ?: "",
                it.name ?: "",
                null,
                null,
                it.icon
            )
        } else value2
        value2 =
            if ((fieldTypeEnum == FieldTypeDTO.LEVEL || fieldTypeEnum == FieldTypeDTO.LEFT_ICON) && isMultiple) levelListAdapter.fromJsonValue(
                fullJson["value"]
            )!!.map {
                FieldValueDTO(
                    it.name ?: "",
                    it.name ?: "",
                    null,
                    null,
                    it.icon
                )
            } else value2
        // Products default to an empty list rather than null; a multiple value that decodes to
        // null also gives an empty list, but a single null product throws.
        var value3 = emptyList<ProductShortDTO>()
        value3 =
            if (fieldTypeEnum == FieldTypeDTO.PRODUCTS && isMultiple) prodcutListAdapter.fromJsonValue(
                fullJson["value"]
            )?.toList()
                ?: emptyList() else value3
        value3 = if (fieldTypeEnum == FieldTypeDTO.PRODUCTS && !isMultiple) listOf(
            productAdapter.fromJsonValue(
                fullJson["value"]
            )!!
        ).toList() else value3

        return FieldDTO(
            fieldTitle,
            fieldDescription,
            isMultiple,
            fieldTypeEnum,
            showTitle,
            value1,
            value2,
            value3
        )
    }

}
