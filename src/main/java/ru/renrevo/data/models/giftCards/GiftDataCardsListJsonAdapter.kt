package ru.renrevo.data.models.giftCards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter для GiftDataCardsList, автоматически сгенерированный Moshi.
 */
class GiftDataCardsListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GiftDataCardsList>() {
    // Кэш синтетического конструктора со значениями по умолчанию.
    @Volatile
    private var constructorRef: Constructor<GiftDataCardsList>? = null

    /**
     * Опции для распознавания JSON-имён (из @Json(name = ...)).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "giftcard",  // @Json(name = "giftcard")
        "qr",        // @Json(name = "qr")
        "img",       // @Json(name = "img")
    )

    /**
     * Any failure inside the nested card, such as a missing number, fails this whole entry.
     */
    private val giftCardDTOAdapter: JsonAdapter<GiftCardDTO> =
        moshi.adapter(GiftCardDTO::class.java, emptySet(), "giftCard")

    /**
     * One nullable String adapter serves both qr and img.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "qr")

    // Красивое имя класса-адаптера при отладке.
    override fun toString(): String = "GeneratedJsonAdapter(GiftDataCardsList)"

    // Десериализация JSON → DTO.
    override fun fromJson(reader: JsonReader): GiftDataCardsList {
        reader.beginObject()

        // Сразу заводим переменные под значения полей.
        var giftCard: GiftCardDTO? = null
        var qr: String? = null
        var img: String? = null
        // Сброшенный бит маски означает, что необязательное поле пришло в JSON.
        var mask0 = -1

        // Duplicate keys are not rejected, and the last value read wins.
        while (reader.hasNext()) {
            // selectName быстро находит совпавшее имя по индексам options.
            val index = reader.selectName(options)
            when (index) {
                0 -> {
                    // Читаем giftCard.
                    // Null для него здесь не принимается, иначе бросаем ошибку ниже.
                    giftCard = giftCardDTOAdapter.fromJson(reader)
                    // A null giftcard fails here, and a missing one fails after the loop.
                    if (giftCard == null) {
                        throw Util.unexpectedNull(
                            "giftCard",
                            "giftcard",
                            reader
                        )
                    }
                }
                1 -> {
                    qr = nullableStringAdapter.fromJson(reader)
                    // An explicit null still clears the bit, so null is passed as the value.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    img = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Неизвестное поле просто пропускаем.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Bits 2 and 4 mark qr and img. With both present, -1 and not 6 gives -7, so the plain
        // constructor is used.
        if (mask0 == -7) {
            if (giftCard == null) {
                throw Util.missingProperty(
                    "giftCard",
                    "giftcard",
                    reader
                )
            }

            // Собираем итоговый DTO обычным конструктором.
            return GiftDataCardsList(
                giftCard = giftCard!!,
                qr = qr,
                img = img,
            )
        }

        // Не все необязательные поля пришли: вызываем синтетический конструктор со значениями по умолчанию.
        val localConstructor: Constructor<GiftDataCardsList> = this.constructorRef
            ?: GiftDataCardsList::class.java.getDeclaredConstructor(
                GiftCardDTO::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        if (giftCard == null) {
            throw Util.missingProperty(
                "giftCard",
                "giftcard",
                reader
            )
        }

        // The bits still set in mask0 select defaults for the missing qr or img. The trailing null
        // fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(giftCard, qr, img, mask0, null)
    }

    // Сериализация DTO → JSON.
    override fun toJson(writer: JsonWriter, value_: GiftDataCardsList?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("giftcard")
        giftCardDTOAdapter.toJson(writer, value_.giftCard)

        // The names are always written. A null qr or img follows the writer's serializeNulls
        // setting.
        writer.name("qr")
        nullableStringAdapter.toJson(writer, value_.qr)

        writer.name("img")
        nullableStringAdapter.toJson(writer, value_.img)
        writer.endObject()
    }
}
