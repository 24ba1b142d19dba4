/*
 * Converts HistoryGiftCardDTO to and from JSON with Moshi, using one delegate adapter per field
 * type. Reading walks the object's keys and matches each against a fixed option list. It fills
 * local variables and records in a bitmask which fields were present. Writing emits all ten keys
 * in a fixed order. When every field was seen, the primary constructor is called directly.
 * Otherwise a reflectively found defaults constructor receives the mask, so absent fields take
 * their declared defaults.
 */
package ru.renrevo.data.models.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class HistoryGiftCardDTOJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryGiftCardDTO>() {
    /**
     * Key names in the order selectName reports them: index 0 is "id" and index 9 is "status".
     * These indices must match the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options

    private val nullableIntAdapter: JsonAdapter<Int?>

    private val nullableStringAdapter: JsonAdapter<String?>

    private val nullableDateAdapter: JsonAdapter<Date?>

    private val nullableDoubleAdapter: JsonAdapter<Double?>

    private val nullableBooleanAdapter: JsonAdapter<Boolean?>

    private val nullableStatusHistoryGiftCardDTOAdapter: JsonAdapter<StatusHistoryGiftCardDTO?>

    @Volatile
    private var constructorRef: Constructor<HistoryGiftCardDTO>? = null

    init {
        val options = JsonReader.Options.of("id", "operation", "date", "nominal", "img", "to", "phone",
            "time_delivery", "resend", "status")
        this.options = options

        // Each delegate is requested with no qualifier annotations, and the last argument names a
        // field for Moshi's error messages. The String and Date adapters are each shared by
        // several fields.
        val emptySet = emptySet<Annotation>()
        val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet, "id")
        this.nullableIntAdapter = nullableIntAdapter

        val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet, "operation")
        this.nullableStringAdapter = nullableStringAdapter

        // The Moshi instance must provide a Date adapter, otherwise this lookup fails when the
        // adapter is built.
        val nullableDateAdapter = moshi.adapter<Date?>(Date::class.java, emptySet, "date")
        this.nullableDateAdapter = nullableDateAdapter

        val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet, "nominal")
        this.nullableDoubleAdapter = nullableDoubleAdapter

        val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet, "resend")
        this.nullableBooleanAdapter = nullableBooleanAdapter

        val nullableStatusHistoryGiftCardDTOAdapter =
            moshi.adapter<StatusHistoryGiftCardDTO?>(StatusHistoryGiftCardDTO::class.java, emptySet, "status")
        this.nullableStatusHistoryGiftCardDTOAdapter = nullableStatusHistoryGiftCardDTOAdapter
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("HistoryGiftCardDTO").append(')')
    }

    /**
     * Reads one JSON object. Fields default to null, so an absent key and an explicit null give
     * the same value but take different constructor paths.
     */
    override fun fromJson(reader: JsonReader): HistoryGiftCardDTO {
        reader.beginObject()
        var id: Int? = null
        var operation: String? = null
        var date: Date? = null
        var nominal: Double? = null
        var img: String? = null
        var to: String? = null
        var phone: String? = null
        var timeDelivery: Date? = null
        var resend: Boolean? = null
        var status: StatusHistoryGiftCardDTO? = null
        // Starts with all 32 bits set, and each field read clears its own bit (id is bit 0, status
        // is bit 9). A bit still set later means the key was absent, while an explicit JSON null
        // still clears the bit and passes null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // JSON do not fail parsing.
                    reader.skipName(); reader.skipValue()
                }

                0 -> {
                    id = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 1.inv()
                }

                1 -> {
                    operation = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 2.inv()
                }

                2 -> {
                    date = nullableDateAdapter.fromJson(reader); mask0 = mask0 and 4.inv()
                }

                3 -> {
                    nominal = nullableDoubleAdapter.fromJson(reader); mask0 = mask0 and 8.inv()
                }

                4 -> {
                    img = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 16.inv()
                }

                5 -> {
                    to = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 32.inv()
                }

                6 -> {
                    phone = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 64.inv()
                }

                7 -> {
                    timeDelivery = nullableDateAdapter.fromJson(reader); mask0 = mask0 and 128.inv()
                }

                8 -> {
                    resend = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 256.inv()
                }

                9 -> {
                    status = nullableStatusHistoryGiftCardDTOAdapter.fromJson(reader); mask0 =
                        mask0 and 512.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 has only the low ten bits clear, meaning all ten keys appeared. Example: JSON
        // with only id and status leaves mask0 = 0xfffffdfe, so bits 1 to 8 stay set and the
        // defaults path is taken.
        if (mask0 == 0xfffffc00.toInt()) {
            return HistoryGiftCardDTO(
                id,
                operation,
                date,
                nominal,
                img,
                to,
                phone,
                timeDelivery,
                resend,
                status,
            )
        } else {
            val localConstructor: Constructor<HistoryGiftCardDTO>? = this.constructorRef
            if (localConstructor == null) {
                // The signature is the ten field types, followed by the int mask and the marker
                // parameter, which is passed as null. Set mask bits tell the constructor which
                // arguments to replace with their defaults.
                val constructor = HistoryGiftCardDTO::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Date::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Date::class.java,
                    Boolean::class.javaObjectType,
                    StatusHistoryGiftCardDTO::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = constructor
                return constructor.newInstance(
                    id,
                    operation,
                    date,
                    nominal,
                    img,
                    to,
                    phone,
                    timeDelivery,
                    resend,
                    status,
                    mask0,
                    null,
                )
            } else {
                return localConstructor.newInstance(
                    id,
                    operation,
                    date,
                    nominal,
                    img,
                    to,
                    phone,
                    timeDelivery,
                    resend,
                    status,
                    mask0,
                    null,
                )
            }
        }
    }

    /**
     * Null values are rejected rather than written; callers that need null support use the
     * nullSafe wrapper named in the message. Every key is written even when its value is null, so
     * whether nulls appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: HistoryGiftCardDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("operation")
        nullableStringAdapter.toJson(writer, value_.operation)
        writer.name("date")
        nullableDateAdapter.toJson(writer, value_.date)
        writer.name("nominal")
        nullableDoubleAdapter.toJson(writer, value_.nominal)
        writer.name("img")
        nullableStringAdapter.toJson(writer, value_.img)
        writer.name("to")
        nullableStringAdapter.toJson(writer, value_.to)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("time_delivery")
        nullableDateAdapter.toJson(writer, value_.timeDelivery)
        writer.name("resend")
        nullableBooleanAdapter.toJson(writer, value_.resend)
        writer.name("status")
        nullableStatusHistoryGiftCardDTOAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
