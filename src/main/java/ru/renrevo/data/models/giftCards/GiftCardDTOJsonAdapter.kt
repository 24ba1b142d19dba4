package ru.renrevo.data.models.giftCards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

/**
 * JsonAdapter для GiftCardDTO, автоматически сгенерированный Moshi.
 */
class GiftCardDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GiftCardDTO>() {
    // Кэш синтетического конструктора со значениями по умолчанию.
    @Volatile
    private var constructorRef: Constructor<GiftCardDTO>? = null

    /**
     * Опции для распознавания JSON-имён (из @Json(name = ...)).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "number",     // @Json(name = "number")
        "expiry_dt",  // @Json(name = "expiry_dt")
        "balance",    // @Json(name = "balance")
        "pin",        // @Json(name = "pin")
    )

    // Адаптер для обычных строк, локальных дат, чисел и необязательных строк.
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "number")

    /**
     * Moshi has no built-in LocalDate adapter, so one must be registered on the Moshi instance.
     * Otherwise this lookup throws when the adapter is constructed.
     */
    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
        moshi.adapter(LocalDate::class.java, emptySet(), "expiryDate")

    /**
     * javaObjectType asks for the boxed Double, so a JSON null yields null and does not fail.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "balance")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pin")

    // Красивое имя класса-адаптера при отладке.
    override fun toString(): String = "GeneratedJsonAdapter(GiftCardDTO)"

    // Десериализация JSON → DTO.
    override fun fromJson(reader: JsonReader): GiftCardDTO {
        reader.beginObject()

        // Сразу заводим переменные под значения полей.
        // Обязательное поле number начинается как null и ждёт строку.
        // Остальные поля остаются опциональными.
        var number: String? = null
        var expiryDate: LocalDate? = null
        var balance: Double? = null
        var pin: String? = null
        // Сброшенный бит маски означает, что необязательное поле пришло в JSON.
        var mask0 = -1

        // Duplicate keys are not rejected, and the last value read wins.
        while (reader.hasNext()) {
            // selectName быстро находит совпавшее имя по индексам options.
            val index = reader.selectName(options)
            when (index) {
                0 -> {
                    // Читаем number.
                    // Null для него здесь не принимается, иначе бросаем ошибку ниже.
                    number = stringAdapter.fromJson(reader)
                    // A number that is present but null fails here. A number that is missing fails
                    // only after the whole object is read.
                    if (number == null) {
                        throw Util.unexpectedNull(
                            "number",
                            "number",
                            reader
                        )
                    }
                }
                1 -> {
                    expiryDate = nullableLocalDateAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so null is passed as the value
                    // and not as a default.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    balance = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    pin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Неизвестное поле просто пропускаем.
                    reader.skipName()
                    // Both the name and the value must be skipped to reach the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // mask0 starts with all bits set, and each optional field that appears clears its own bit:
        // 2, 4 and 8 for parameters 1 to 3. With all three present, -1 and not 14 gives -15, so no
        // defaults are needed and the plain constructor is used.
        if (mask0 == -15) {
            if (number == null) {
                throw Util.missingProperty(
                    "number",
                    "number",
                    reader
                )
            }

            // Собираем итоговый DTO обычным конструктором.
            return GiftCardDTO(
                number = number,
                expiryDate = expiryDate,
                balance = balance,
                pin = pin,
            )
        }

        // Не все необязательные поля пришли: вызываем синтетический конструктор со значениями по умолчанию.
        val localConstructor: Constructor<GiftCardDTO> = this.constructorRef
            ?: GiftCardDTO::class.java.getDeclaredConstructor(
                String::class.java,
                LocalDate::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        if (number == null) {
            throw Util.missingProperty(
                "number",
                "number",
                reader
            )
        }

        // The bits still set in mask0 tell the synthetic constructor which parameters take their
        // default. The trailing null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(number, expiryDate, balance, pin, mask0, null)
    }

    // Сериализация DTO → JSON.
    override fun toJson(writer: JsonWriter, value_: GiftCardDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)

        writer.name("expiry_dt")
        // The name is always written. A null value is kept or dropped according to the writer's
        // serializeNulls setting.
        nullableLocalDateAdapter.toJson(writer, value_.expiryDate)

        writer.name("balance")
        nullableDoubleAdapter.toJson(writer, value_.balance)

        writer.name("pin")
        nullableStringAdapter.toJson(writer, value_.pin)
        writer.endObject()
    }
}
