package ru.renrevo.data.models.giftCards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter для GiftCardsListResponse, автоматически сгенерированный Moshi.
 */
class GiftCardsListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GiftCardsListResponse>() {
    /**
     * Опции для распознавания JSON-имён (из @Json(name = ...)).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",  // @Json(name = "data")
    )

    /**
     * MutableList and List both map to java.util.List. Moshi builds its collection adapter and
     * uses the GiftDataCardsList adapter for each element.
     */
    private val listOfGiftDataCardsListAdapter: JsonAdapter<List<GiftDataCardsList>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                GiftDataCardsList::class.java,
            ),
            emptySet(),
            "giftCardsListResponse",
        )

    // Красивое имя класса-адаптера при отладке.
    override fun toString(): String = "GeneratedJsonAdapter(GiftCardsListResponse)"

    // Десериализация JSON → DTO.
    override fun fromJson(reader: JsonReader): GiftCardsListResponse {
        reader.beginObject()

        // Сразу заводим переменные под значения полей.
        var giftCardsListResponse: List<GiftDataCardsList>? = null

        while (reader.hasNext()) {
            // selectName быстро находит совпавшее имя по индексам options.
            val index = reader.selectName(options)
            // Duplicate data keys are not rejected, and the last list read wins.
            when (index) {
                0 -> {
                    // Читаем giftCardsListResponse.
                    // Null для него здесь не принимается, иначе бросаем ошибку ниже.
                    giftCardsListResponse = listOfGiftDataCardsListAdapter.fromJson(reader)
                    // An explicit null fails here and is reported under the JSON name data. A
                    // missing key fails after endObject.
                    if (giftCardsListResponse == null) {
                        throw Util.unexpectedNull(
                            "giftCardsListResponse",
                            "data",
                            reader
                        )
                    }
                }
                -1 -> {
                    // Неизвестное поле просто пропускаем.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An empty list passes this check, and only a missing key is rejected here.
        if (giftCardsListResponse == null) {
            throw Util.missingProperty(
                "giftCardsListResponse",
                "data",
                reader
            )
        }

        // Собираем итоговый DTO обычным конструктором.
        return GiftCardsListResponse(
            giftCardsListResponse = giftCardsListResponse!!,
        )
    }

    // Сериализация DTO → JSON.
    override fun toJson(writer: JsonWriter, value_: GiftCardsListResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // The list is always written, even when empty.
        writer.name("data")
        listOfGiftDataCardsListAdapter.toJson(writer, value_.giftCardsListResponse)
        writer.endObject()
    }
}
