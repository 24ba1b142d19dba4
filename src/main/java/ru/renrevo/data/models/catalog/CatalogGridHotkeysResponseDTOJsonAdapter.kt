/*
 * Reads and writes CatalogGridHotkeysResponseDTO with Moshi, where both fields are optional and
 * nullable. fromJson records which keys appeared in a bit mask. If every key appeared, it calls
 * the constructor directly. Otherwise it uses a constructor that applies the Kotlin default
 * values, which it finds by reflection and caches. toJson writes both keys and passes null values
 * on to the delegate adapters.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO
import java.lang.reflect.Constructor

class CatalogGridHotkeysResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CatalogGridHotkeysResponseDTO>() {
  /**
   * Holds the defaults-aware constructor after its first lookup. Concurrent first calls may each
   * look it up and store an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<CatalogGridHotkeysResponseDTO>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("alertTemplates", "catalogTab")

  private val nullablePromoDialogTemplateDTOAdapter: JsonAdapter<PromoDialogTemplateDTO?> =
      moshi.adapter(PromoDialogTemplateDTO::class.java, emptySet(), "alertTemplate")

  private val nullableListOfCatalogTabDTOAdapter: JsonAdapter<List<CatalogTabDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CatalogTabDTO::class.java),
      emptySet(), "catalogTab")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CatalogGridHotkeysResponseDTO").append(')') }

  override fun fromJson(reader: JsonReader): CatalogGridHotkeysResponseDTO {
    var alertTemplate: PromoDialogTemplateDTO? = null
    var catalogTab: List<CatalogTabDTO>? = null
    // Starts with every bit set. Bit 0 stands for alertTemplate and bit 1 for catalogTab, and a
    // set bit means "not read, use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          alertTemplate = nullablePromoDialogTemplateDTOAdapter.fromJson(reader)
          // This bit is cleared even when the value is JSON null, because an explicit null still
          // counts as supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          catalogTab = nullableListOfCatalogTabDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both low bits are cleared, the mask equals 0xfffffffc, so every field was read and no
    // defaults are needed.
    return if (mask0 == 0xfffffffc.toInt()) {
      CatalogGridHotkeysResponseDTO(
          alertTemplate = alertTemplate,
          catalogTab = catalogTab
      )
    } else {
      // For example, if only "catalogTab" is present, the mask stays at 0xfffffffd. Bit 0 then
      // tells this constructor to fill alertTemplate with its default. The trailing null argument
      // fills the marker parameter.
      val localConstructor: Constructor<CatalogGridHotkeysResponseDTO> =
          this.constructorRef ?:
          CatalogGridHotkeysResponseDTO::class.java.getDeclaredConstructor(PromoDialogTemplateDTO::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          alertTemplate,
          catalogTab,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CatalogGridHotkeysResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alertTemplates")
    nullablePromoDialogTemplateDTOAdapter.toJson(writer, value_.alertTemplate)
    writer.name("catalogTab")
    nullableListOfCatalogTabDTOAdapter.toJson(writer, value_.catalogTab)
    writer.endObject()
  }
}
