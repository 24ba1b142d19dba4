/*
 * Reads and writes CatalogGridSectionsResponseDTO as JSON, mapping the keys "alertTemplates" and
 * "catalogGrid" to the alertTemplate and catalogCarousel properties. fromJson walks the object
 * once, hands each known value to a nested adapter and records in a bit mask which keys were seen.
 * When every key appeared it calls the plain constructor; otherwise it uses a cached reflective
 * default-argument constructor. toJson writes both keys back in fixed order.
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

public class CatalogGridSectionsResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CatalogGridSectionsResponseDTO>() {
  /**
   * Index order matches the when branches in fromJson: 0 is alertTemplates and 1 is catalogGrid.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alertTemplates", "catalogGrid")

  private val nullablePromoDialogTemplateDTOAdapter: JsonAdapter<PromoDialogTemplateDTO?> =
      moshi.adapter(PromoDialogTemplateDTO::class.java, emptySet(), "alertTemplate")

  private val nullableListOfCatalogGridSectionDTOAdapter: JsonAdapter<List<CatalogGridSectionDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CatalogGridSectionDTO::class.java), emptySet(), "catalogCarousel")

  /**
   * Looked up lazily on the first partial object; concurrent first calls may each store an
   * equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CatalogGridSectionsResponseDTO>? = null

  /**
   * The capacity 52 is the length of the resulting text: 21 for the prefix, 30 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CatalogGridSectionsResponseDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): CatalogGridSectionsResponseDTO {
    var alertTemplate: PromoDialogTemplateDTO? = null
    var catalogCarousel: List<CatalogGridSectionDTO>? = null
    // All bits start set, and reading a key clears its bit, so a bit still set tells the
    // constructor to use that parameter's default. A JSON null still clears the bit, so the
    // property gets null rather than its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          alertTemplate = nullablePromoDialogTemplateDTOAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          catalogCarousel = nullableListOfCatalogGridSectionDTOAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means bits 0 and 1 are both cleared, so both keys were present. With only alertTemplates,
    // mask0 is -2, so bit 1 makes catalogCarousel take its default.
    if (mask0 == -4) {
      return CatalogGridSectionsResponseDTO(
          alertTemplate = alertTemplate,
          catalogCarousel = catalogCarousel,
      )
    }
    val localConstructor: Constructor<CatalogGridSectionsResponseDTO> = this.constructorRef ?:
        CatalogGridSectionsResponseDTO::class.java.getDeclaredConstructor(PromoDialogTemplateDTO::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
          }
    return localConstructor.newInstance(
        alertTemplate,
        catalogCarousel,
        mask0, 
        null)
  }

  override fun toJson(writer: JsonWriter, `value`: CatalogGridSectionsResponseDTO?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alertTemplates")
    nullablePromoDialogTemplateDTOAdapter.toJson(writer, `value`.alertTemplate)
    writer.name("catalogGrid")
    nullableListOfCatalogGridSectionDTOAdapter.toJson(writer, `value`.catalogCarousel)
    writer.endObject()
  }
}
