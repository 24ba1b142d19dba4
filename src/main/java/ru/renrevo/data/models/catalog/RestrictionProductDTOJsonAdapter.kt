/*
 * Reads and writes RestrictionProductDTO as a JSON object through Moshi, passing each field to a
 * typed nullable adapter, with the String and Int adapters each reused by several fields. fromJson
 * walks the object's keys, stores each known value and clears one mask bit per key. It then builds
 * the object directly when all nine keys appeared, or else through the defaults constructor so the
 * missing keys get their declared defaults. toJson writes all nine keys in a fixed order.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.renrevo.data.models.product.InputTypeDTO
import ru.renrevo.data.models.productdetails.WeekdayDTO

internal class RestrictionProductDTOJsonAdapter(moshi: Moshi): JsonAdapter<RestrictionProductDTO>()
    {
  /**
   * Position in this list is the index selectName returns, so the when branches 0 to 8 and the
   * mask bits 0x1 to 0x100 must keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nearestDate", "dayLimit", "days",
      "quantity", "unit", "measure", "avgWeight", "inputType", "weightFor")

  /**
   * One instance serves nearestDate, measure and weightFor.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nearestDate")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "dayLimit")

  /**
   * Built with Types.newParameterizedType so Moshi resolves an adapter for List<WeekdayDTO> rather
   * than a raw List.
   */
  private val nullableListOfWeekdayDTOAdapter: JsonAdapter<List<WeekdayDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WeekdayDTO::class.java),
      emptySet(), "days")

  private val nullableQuantityRestrictionDTOAdapter: JsonAdapter<QuantityRestrictionDTO?> =
      moshi.adapter(QuantityRestrictionDTO::class.java, emptySet(), "quantity")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "avgWeight")

  private val nullableInputTypeDTOAdapter: JsonAdapter<InputTypeDTO?> =
      moshi.adapter(InputTypeDTO::class.java, emptySet(), "inputType")

  @Volatile
  private var constructorRef: Constructor<RestrictionProductDTO>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RestrictionProductDTO").append(')') }

  override fun fromJson(reader: JsonReader): RestrictionProductDTO {
    var nearestDate: String? = null
    var dayLimit: Int? = null
    var days: List<WeekdayDTO>? = null
    var quantity: QuantityRestrictionDTO? = null
    var unit: Int? = null
    var measure: String? = null
    var avgWeight: Double? = null
    var inputType: InputTypeDTO? = null
    var weightFor: String? = null
    // Starts as all ones; each key that is read clears its bit, so after the loop a set bit marks
    // a key absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nearestDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          dayLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // An explicit JSON null stores null here, not the emptyList default, because the bit is
          // cleared whatever value was read.
          days = nullableListOfWeekdayDTOAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          quantity = nullableQuantityRestrictionDTOAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          unit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          measure = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          avgWeight = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          inputType = nullableInputTypeDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          weightFor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 511 is nine set bits, so this holds only when every key was read; if only days is missing,
    // mask0 is -508 with bit 2 still set, and the reflective path gives days its emptyList
    // default.
    if (mask0 == 511.inv()) {
      return RestrictionProductDTO(
        nearestDate = nearestDate,
        dayLimit = dayLimit,
        days = days,
        quantity = quantity,
        unit = unit,
        measure = measure,
        avgWeight = avgWeight,
        inputType = inputType,
        weightFor = weightFor
      )
    }
    // Parameter types are the nine field types, then an int mask and the marker type, matching the
    // Kotlin-generated constructor for default arguments.
    val localConstructor: Constructor<RestrictionProductDTO> = constructorRef ?:
        RestrictionProductDTO::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaObjectType, List::class.java, QuantityRestrictionDTO::class.java,
        Int::class.javaObjectType, String::class.java, Double::class.javaObjectType,
        InputTypeDTO::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The trailing null fills the marker parameter; the constructor applies the declared default
    // to each field whose mask bit is still set.
    return localConstructor.newInstance(
      nearestDate,
      dayLimit,
      days,
      quantity,
      unit,
      measure,
      avgWeight,
      inputType,
      weightFor,
      mask0,
      null
    )
  }

  /**
   * Writes every key even when its value is null; whether such a key appears in the output depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: RestrictionProductDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nearestDate")
    nullableStringAdapter.toJson(writer, value_.nearestDate)
    writer.name("dayLimit")
    nullableIntAdapter.toJson(writer, value_.dayLimit)
    writer.name("days")
    nullableListOfWeekdayDTOAdapter.toJson(writer, value_.days)
    writer.name("quantity")
    nullableQuantityRestrictionDTOAdapter.toJson(writer, value_.quantity)
    writer.name("unit")
    nullableIntAdapter.toJson(writer, value_.unit)
    writer.name("measure")
    nullableStringAdapter.toJson(writer, value_.measure)
    writer.name("avgWeight")
    nullableDoubleAdapter.toJson(writer, value_.avgWeight)
    writer.name("inputType")
    nullableInputTypeDTOAdapter.toJson(writer, value_.inputType)
    writer.name("weightFor")
    nullableStringAdapter.toJson(writer, value_.weightFor)
    writer.endObject()
  }
}
