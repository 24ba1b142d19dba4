/*
 * Converts basket product JSON objects to BasketProductDTO and back with Moshi, mapping JSON keys
 * such as photos, photosResized, slicing and remainsData onto differently named Kotlin properties.
 * The constructor resolves one delegate adapter per property type from the Moshi instance, and
 * fromJson and toJson pass every value through those delegates. fromJson records in a bitmask
 * which defaulted properties appeared. It then calls the primary constructor directly, or, when
 * some were absent, a reflected defaults constructor cached in constructorRef.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import ru.renrevo.data.models.product.ActionDTO
import ru.renrevo.data.models.product.DataPackDTO
import ru.renrevo.data.models.product.DataPriceDTO
import ru.renrevo.data.models.product.DateRemainsDTO
import ru.renrevo.data.models.product.ProductDTO
import ru.renrevo.data.models.ssg.SsgPriceDTO
import java.lang.reflect.Constructor

class BasketProductDTOJsonAdapter(moshi: Moshi) : JsonAdapter<BasketProductDTO>() {
  /**
   * Key order fixes the indexes selectName returns in fromJson, so reordering keys means
   * renumbering the when branches and their mask bits too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "nsiCode",
      "photos", "photosResized", "isAlco", "slicing", "analogs", "actions", "dataPrice", "active",
      "dataPack", "ssg", "remainsData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nsiCode")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "images")

  /**
   * Map keys use the boxed Integer class because a generic type argument cannot be primitive.
   */
  private val listOfMapOfIntStringAdapter: JsonAdapter<List<Map<Int, String>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(Map::class.java, Int::class.javaObjectType,
      String::class.java)), emptySet(), "imagesResized")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAlco")

  /**
   * Primitive boolean adapter: a JSON null for slicing fails in fromJson instead of reaching the
   * non-null isSlicing property.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isSlicing")

  private val nullableListOfProductDTOAdapter: JsonAdapter<List<ProductDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductDTO::class.java),
      emptySet(), "analogs")

  private val nullableListOfActionDTOAdapter: JsonAdapter<List<ActionDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActionDTO::class.java),
      emptySet(), "actions")

  private val nullableDataPriceDTOAdapter: JsonAdapter<DataPriceDTO?> =
      moshi.adapter(DataPriceDTO::class.java, emptySet(), "dataPrice")

  private val nullableDataPackDTOAdapter: JsonAdapter<DataPackDTO?> =
      moshi.adapter(DataPackDTO::class.java, emptySet(), "dataPack")

  private val nullableSsgPriceDTOAdapter: JsonAdapter<SsgPriceDTO?> =
      moshi.adapter(SsgPriceDTO::class.java, emptySet(), "ssg")

  private val nullableDateRemainsDTOAdapter: JsonAdapter<DateRemainsDTO?> =
      moshi.adapter(DateRemainsDTO::class.java, emptySet(), "dateRemains")

  @Volatile
  private var constructorRef: Constructor<BasketProductDTO>? = null

  /**
   * Capacity 38 is the exact result length: 21 characters of prefix, 16 of BasketProductDTO and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BasketProductDTO").append(')') }

  /**
   * A repeated key keeps its last value; a missing id or a JSON null for a non-null property
   * throws JsonDataException.
   */
  override fun fromJson(reader: JsonReader): BasketProductDTO {
    // Seeded with false, not null, because the defaults constructor takes a primitive boolean here
    // and reflective invocation rejects null for it; when slicing is absent, its mask bit makes
    // the constructor use the declared default instead.
    var isSlicing: Boolean? = false
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var nsiCode: String? = null
    var images: List<String>? = null
    var imagesResized: List<Map<Int, String>>? = null
    var isAlco: Boolean? = null
    var analogs: List<ProductDTO>? = null
    var actions: List<ActionDTO>? = null
    var dataPrice: DataPriceDTO? = null
    var active: Boolean? = null
    var dataPack: DataPackDTO? = null
    var ssg: SsgPriceDTO? = null
    var dateRemains: DateRemainsDTO? = null
    // Starts with every bit set; branches 1 to 12 clear bit n for the key at index n, so a set bit
    // means that key was not seen.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          nsiCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          images = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("images", "photos", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          imagesResized = listOfMapOfIntStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imagesResized", "photosResized", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          isAlco = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          isSlicing = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSlicing", "slicing", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          analogs = nullableListOfProductDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          actions = nullableListOfActionDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          dataPrice = nullableDataPriceDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          active = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          dataPack = nullableDataPackDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          ssg = nullableSsgPriceDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          dateRemains = nullableDateRemainsDTOAdapter.fromJson(reader)
        }
        -1 -> {
          // selectName returned -1 without consuming the name, so both the name and its value are
          // skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe001 has bits 1 to 12 clear, which happens only when all twelve keys from name through
    // ssg were read, so no defaults are needed; the casts hold because each non-null property's
    // bit is cleared only after a non-null read.
    return if (mask0 == 0xffffe001.toInt()) {
      @Suppress("UNCHECKED_CAST")
      BasketProductDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name as String,
        nsiCode = nsiCode,
        images = images as List<String>,
        imagesResized = imagesResized as List<Map<Int, String>>,
        isAlco = isAlco,
        isSlicing = isSlicing!!,
        analogs = analogs,
        actions = actions,
        dataPrice = dataPrice,
        active = active,
        dataPack = dataPack,
        ssg = ssg,
        dateRemains = dateRemains
      )
    } else {
      // Parameters mirror the primary constructor plus the Int mask and DefaultConstructorMarker
      // that Kotlin adds for default arguments; any mismatch makes getDeclaredConstructor throw
      // NoSuchMethodException.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<BasketProductDTO> = this.constructorRef ?:
          BasketProductDTO::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, List::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType, List::class.java,
          List::class.java, DataPriceDTO::class.java, Boolean::class.javaObjectType,
          DataPackDTO::class.java, SsgPriceDTO::class.java, DateRemainsDTO::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
              this.constructorRef = it
          }
      // Example: JSON with only id and name gives mask0 = -1 and 0xfffffffd, so bits 2 to 12 stay
      // set and the constructor applies defaults for nsiCode through ssg, ignoring the nulls
      // passed in.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name,
          nsiCode,
          images,
          imagesResized,
          isAlco,
          isSlicing,
          analogs,
          actions,
          dataPrice,
          active,
          dataPack,
          ssg,
          dateRemains,
          mask0,
          /*DefaultConstructorMarker*/null)
    }
  }

  /**
   * Writes all fourteen keys in a fixed order under the same names fromJson reads, so fromJson can
   * read the output back; a null value throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: BasketProductDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("nsiCode")
    nullableStringAdapter.toJson(writer, value_.nsiCode)
    writer.name("photos")
    listOfStringAdapter.toJson(writer, value_.images)
    writer.name("photosResized")
    listOfMapOfIntStringAdapter.toJson(writer, value_.imagesResized)
    writer.name("isAlco")
    nullableBooleanAdapter.toJson(writer, value_.isAlco)
    writer.name("slicing")
    booleanAdapter.toJson(writer, value_.isSlicing)
    writer.name("analogs")
    nullableListOfProductDTOAdapter.toJson(writer, value_.analogs)
    writer.name("actions")
    nullableListOfActionDTOAdapter.toJson(writer, value_.actions)
    writer.name("dataPrice")
    nullableDataPriceDTOAdapter.toJson(writer, value_.dataPrice)
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value_.active)
    writer.name("dataPack")
    nullableDataPackDTOAdapter.toJson(writer, value_.dataPack)
    writer.name("ssg")
    nullableSsgPriceDTOAdapter.toJson(writer, value_.ssg)
    // dateRemains goes out under remainsData, the key fromJson reads at index 13.
    writer.name("remainsData")
    nullableDateRemainsDTOAdapter.toJson(writer, value_.dateRemains)
    writer.endObject()
  }
}
