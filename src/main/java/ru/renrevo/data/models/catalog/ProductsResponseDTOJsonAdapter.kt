/*
 * Converts ProductsResponseDTO to and from JSON with Moshi, handing each field to a nested adapter
 * built once from the given Moshi instance. fromJson matches keys by their index in options and
 * reads the values that are present. It records in a bitmask which fields with defaults arrived,
 * then calls the plain constructor when all of them did and the reflective default-argument
 * constructor otherwise. toJson writes the four keys in a fixed order, and the cached constructor
 * is the only state kept between calls.
 */
package ru.renrevo.data.models.catalog


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.renrevo.data.models.paging.PagingDTO
import ru.renrevo.data.models.product.ProductDTO
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

@Suppress("DEPRECATION", "ArrayInDataClass", "REDUNDANT_PROJECTION", "RedundantExplicitType")
class ProductsResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ProductsResponseDTO>() {
	/**
	 * Looked up on the first parse that needs defaults and reused after that; it is volatile so
	 * other threads see it, and a race only repeats the lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<ProductsResponseDTO>? = null

	/**
	 * The key order here fixes the indices matched in fromJson: 0 items, 1 pager, 2
	 * alertTemplates, 3 productListTitle.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("items", "pager", "alertTemplates", "productListTitle")

	private val nullableListOfProductDTOAdapter: JsonAdapter<List<ProductDTO>?> =
		moshi.adapter(Types.newParameterizedType(List::class.java, ProductDTO::class.java), emptySet(), "items")
	private val nullablePagingDTOAdapter: JsonAdapter<PagingDTO?> =
		moshi.adapter(PagingDTO::class.java, emptySet(), "paging")
	private val nullablePromoDialogTemplateDTOAdapter: JsonAdapter<PromoDialogTemplateDTO?> =
		moshi.adapter(PromoDialogTemplateDTO::class.java, emptySet(), "promoDialogTemplate")
	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "productListTitle")

	override fun toString(): String = "GeneratedJsonAdapter(ProductsResponseDTO)"

	override fun fromJson(reader: JsonReader): ProductsResponseDTO {
		var items: List<ProductDTO>? = null
		var paging: PagingDTO? = null
		var promoDialogTemplate: PromoDialogTemplateDTO? = null
		var productListTitle: String? = null
		// Bits cleared here mark parameters read from JSON instead of taking their defaults
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					items = nullableListOfProductDTOAdapter.fromJson(reader)
					mask0 = mask0 and 1.inv()
				}
				// No bit is cleared for paging because it has no default, so when the key is
				// absent it simply stays null.
				1 -> paging = nullablePagingDTOAdapter.fromJson(reader)
				2 -> {
					promoDialogTemplate = nullablePromoDialogTemplateDTOAdapter.fromJson(reader)
					mask0 = mask0 and 4.inv()
				}
				3 -> {
					productListTitle = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 8.inv()
				}
				-1 -> {
					// Keys not in options are skipped together with their values, so extra fields
					// are ignored.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// -14 is -1 with bits 0, 2 and 3 cleared (1 + 4 + 8 = 13), meaning every field with a
		// default was present. For example, leaving out only items gives -13, which falls through
		// to the reflective path.
		if (mask0 == -14) {
			return ProductsResponseDTO(
				items = items,
				paging = paging,
				promoDialogTemplate = promoDialogTemplate,
				productListTitle = productListTitle,
			)
		}
		val localConstructor: Constructor<ProductsResponseDTO> = this.constructorRef
			?: ProductsResponseDTO::class.java.getDeclaredConstructor(
				List::class.java,
				PagingDTO::class.java,
				PromoDialogTemplateDTO::class.java,
				String::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER,
			).also { this.constructorRef = it }
		// Set bits in the mask tell the default-argument constructor which parameters take their
		// defaults; the trailing null fills the marker parameter.
		return localConstructor.newInstance(items, paging, promoDialogTemplate, productListTitle, mask0, null)
	}

	override fun toJson(writer: JsonWriter, value_: ProductsResponseDTO?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// All four keys are written even when values are null; whether nulls appear in the output
		// depends on the writer's serializeNulls setting.
		writer.beginObject()
		writer.name("items")
		nullableListOfProductDTOAdapter.toJson(writer, value_.items)
		writer.name("pager")
		nullablePagingDTOAdapter.toJson(writer, value_.paging)
		writer.name("alertTemplates")
		nullablePromoDialogTemplateDTOAdapter.toJson(writer, value_.promoDialogTemplate)
		writer.name("productListTitle")
		nullableStringAdapter.toJson(writer, value_.productListTitle)
		writer.endObject()
	}
}
