/*
 * Reads and writes BasketPersonalProductsResponseDTO as JSON through Moshi, and passes each field
 * to an adapter obtained once from the Moshi instance. fromJson walks the object and records in a
 * bit mask which of the three keys appeared. If every key appeared it calls the normal
 * constructor; otherwise it calls the synthetic default-argument constructor so that Kotlin
 * defaults fill the missing fields. toJson writes all three keys every time, including the null
 * ones.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.productshort.ProductShortDTO
import ru.renrevo.data.models.ssg.IcInfoDto

public class BasketPersonalProductsResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<BasketPersonalProductsResponseDTO>() {
  /**
   * Caches the synthetic constructor. It is volatile so a lookup made on one thread is visible to
   * the others, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BasketPersonalProductsResponseDTO>? = null

  /**
   * The order of the keys here fixes the indices 0, 1 and 2 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("personalTitle", "info", "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "personalTitle")

  private val nullableIcInfoDtoAdapter: JsonAdapter<IcInfoDto?> =
      moshi.adapter(IcInfoDto::class.java, emptySet(), "icInfoDto")

  private val nullableListOfProductShortDTOAdapter: JsonAdapter<List<ProductShortDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductShortDTO::class.java),
      emptySet(), "itemsPersonal")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("BasketPersonalProductsResponseDTO").append(')')
     }

  public override fun fromJson(reader: JsonReader): BasketPersonalProductsResponseDTO {
    var personalTitle: String? = null
    var icInfoDto: IcInfoDto? = null
    var itemsPersonal: List<ProductShortDTO>? = null
    // The mask starts with all bits set, and each key that is found clears its bit: 1 for
    // personalTitle, 2 for info, 4 for items. A key present with a JSON null value still clears
    // its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
                          // personalTitle
          personalTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
                          // icInfoDto
          icInfoDto = nullableIcInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and (2).inv()
        }
        2 -> {
                          // itemsPersonal
          itemsPersonal = nullableListOfProductShortDTOAdapter.fromJson(reader)
          mask0 = mask0 and (4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with its low three bits cleared is -8, so this branch runs only when all three keys were
    // present. Example: if only "personalTitle" was seen, the mask is -2 and the synthetic path
    // runs, so itemsPersonal gets its default emptyList() instead of the local null.
    return if (mask0 == -8) {
      // All parameters with defaults are provided, we can call the public constructor
      BasketPersonalProductsResponseDTO(
          personalTitle = personalTitle,
          icInfoDto = icInfoDto,
          itemsPersonal = itemsPersonal
      )
    } else {
      // Reflectively invoke the synthetic constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<BasketPersonalProductsResponseDTO> = this.constructorRef ?:
          (BasketPersonalProductsResponseDTO::class.java.getDeclaredConstructor(String::class.java,
              IcInfoDto::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
        this@BasketPersonalProductsResponseDTOJsonAdapter.constructorRef = this
      })
      // The last slot stays null for the default constructor marker
      val allParameters = arrayOfNulls<Any?>(5)
      allParameters[0] = personalTitle
      allParameters[1] = icInfoDto
      allParameters[2] = itemsPersonal
      // In the mask, a set bit tells the synthetic constructor to replace that argument with its
      // declared default.
      allParameters[3] = mask0
      localConstructor.newInstance(*allParameters)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BasketPersonalProductsResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key names must match options and the @Json names so that this output reads back through
    // fromJson.
    writer.name("personalTitle")
    nullableStringAdapter.toJson(writer, value_.personalTitle)
    writer.name("info")
    nullableIcInfoDtoAdapter.toJson(writer, value_.icInfoDto)
    writer.name("items")
    nullableListOfProductShortDTOAdapter.toJson(writer, value_.itemsPersonal)
    writer.endObject()
  }
}
