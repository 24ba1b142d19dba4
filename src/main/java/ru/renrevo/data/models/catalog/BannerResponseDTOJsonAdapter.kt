/*
 * Moshi adapter for BannerResponseDTO. It reads the banner and itemBanners keys and passes their
 * values to the BannerDTO adapter and a List<ItemBannersDTO> adapter, both taken from Moshi. It
 * records seen keys in a bit mask. If both keys are present, it calls the primary constructor. If
 * not, it uses the cached synthetic defaults constructor so the declared defaults apply.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class BannerResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BannerResponseDTO>() {
    @Volatile
    private var constructorRef: Constructor<BannerResponseDTO>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("banner", "itemBanners")

    /**
     * Moshi gives back the adapter registered for BannerDTO; the qualifier set is empty and
     * "banner" is a label for errors.
     */
    private val nullableBannerDTOAdapter: JsonAdapter<BannerDTO?> = moshi.adapter(BannerDTO::class.java,
            emptySet(), "banner")

    /**
     * Types.newParameterizedType describes List<ItemBannersDTO>, so Moshi can build an
     * element-wise list adapter.
     */
    private val nullableListOfItemBannersDTOAdapter: JsonAdapter<List<ItemBannersDTO>?> =
            moshi.adapter(Types.newParameterizedType(
        List::class.java, ItemBannersDTO::class.java), emptySet(), "itemBanners")

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("BannerResponseDTO").append(')') }

    override fun fromJson(reader: JsonReader): BannerResponseDTO {
        var banner: BannerDTO? = null
        var itemBanners: List<ItemBannersDTO>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    banner = this.nullableBannerDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    itemBanners = this.nullableListOfItemBannersDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits are cleared, so both keys were read.
        if (mask0 == 0xfffffffc.toInt()) {
            return BannerResponseDTO(
		        banner = banner,
                itemBanners = itemBanners
            )
        }
        // Example: with only "banner" present, mask0 is 0xfffffffe. Bit 2 is still set, so
        // itemBanners gets its default listOf(). An explicit JSON null for itemBanners clears the
        // bit and keeps null instead.
        val localConstructor: Constructor<BannerResponseDTO> = this.constructorRef ?:
                BannerResponseDTO::class.java.getDeclaredConstructor(BannerDTO::class.java,
                List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
            banner,
            itemBanners,
            mask0,
                    null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerResponseDTO?) {
        // Writing a null value throws; callers must wrap this adapter with nullSafe() first.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields go out in declaration order, and the nested adapters serialize the banner and
        // each list element.
        writer.beginObject()
        writer.name("banner")
        this.nullableBannerDTOAdapter.toJson(writer, value_.banner)
        writer.name("itemBanners")
        this.nullableListOfItemBannersDTOAdapter.toJson(writer, value_.itemBanners)
        writer.endObject()
    }
}
