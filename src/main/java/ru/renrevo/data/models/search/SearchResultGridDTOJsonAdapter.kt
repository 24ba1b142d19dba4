/*
 * Moshi adapter for SearchResultGridDTO that streams its three keys into locals and then builds
 * the object in one of two ways. A bitmask records whether the defaulted "offers" parameter was
 * seen. If it was, the primary constructor is called. If not, Kotlin's synthetic defaults
 * constructor is looked up by reflection, cached in constructorRef, and given the mask so Kotlin
 * applies the default. toJson always writes all three keys, including a null offers.
 */
package ru.renrevo.data.models.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ru.renrevo.data.models.product.ProductDTO
import ru.renrevo.data.models.promotion.PromotionDTO
import java.lang.reflect.Constructor

class SearchResultGridDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchResultGridDTO>() {
    /**
     * The positions here match the when branches: 0 is sections, 1 is products and 2 is offers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sections", "products", "offers")

    private val listOfCategoryGridDTOAdapter: JsonAdapter<List<CategoryGridDTO>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CategoryGridDTO::class.java),
            emptySet(),
            "sections"
        )

    private val listOfProductDTOAdapter: JsonAdapter<List<ProductDTO>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ProductDTO::class.java),
            emptySet(),
            "products"
        )

    /**
     * This adapter is typed nullable so that an explicit JSON null for "offers" is accepted and
     * stored, while sections and products reject null.
     */
    private val nullableListOfPromotionDTOAdapter: JsonAdapter<List<PromotionDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PromotionDTO::class.java),
            emptySet(),
            "offers"
        )

    /**
     * Volatile makes a constructor found on one thread visible to the others, and if two threads
     * race they only repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchResultGridDTO>? = null

    override fun fromJson(reader: JsonReader): SearchResultGridDTO {
        var sectionsVal: List<CategoryGridDTO>? = null
        var productsVal: List<ProductDTO>? = null
        var offersVal: List<PromotionDTO>? = null
        // Every bit starts set, meaning "use the default", and bit 2 (value 4) stands for offers,
        // the third parameter. For example, -1 and 4.inv() gives a mask equal to 4.inv(), which
        // selects the direct constructor branch.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sectionsVal = listOfCategoryGridDTOAdapter.fromJson(reader)
                        ?: throw unexpectedNull("sections", "sections", reader)
                }

                1 -> {
                    productsVal = listOfProductDTOAdapter.fromJson(reader)
                        ?: throw unexpectedNull("products", "products", reader)
                }

                2 -> {
                    offersVal = nullableListOfPromotionDTOAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed through instead of being replaced by the default.
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    // Unrecognised keys are consumed and ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // "offers" was present, so the primary constructor can be used directly
        if (mask == 4.inv()) {
            return SearchResultGridDTO(
                sections = sectionsVal ?: throw missingProperty("sections", "sections", reader),
                products = productsVal ?: throw missingProperty("products", "products", reader),
                offers = offersVal
            )
        }

        // otherwise the synthetic defaults constructor fills in the missing parameter
        val ctor = constructorRef
            ?: SearchResultGridDTO::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }

        // The trailing null fills the DefaultConstructorMarker slot. With the mask still -1,
        // Kotlin uses the declared default for offers and ignores offersVal, which is still null.
        // A missing sections or products throws before the constructor is invoked.
        return ctor.newInstance(
            sectionsVal ?: throw missingProperty("sections", "sections", reader),
            productsVal ?: throw missingProperty("products", "products", reader),
            offersVal,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchResultGridDTO?) {
        // A null top-level value is refused, and nullSafe() is the way to allow it.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("sections")
        listOfCategoryGridDTOAdapter.toJson(writer, value_.sections)
        writer.name("products")
        listOfProductDTOAdapter.toJson(writer, value_.products)
        writer.name("offers")
        nullableListOfPromotionDTOAdapter.toJson(writer, value_.offers)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResultGridDTO)"
}
