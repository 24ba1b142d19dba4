/*
 * Reads and writes ModalDTO with Moshi's streaming API, handing each field's value to a nested
 * adapter taken from the Moshi instance at construction. fromJson matches the five JSON names by
 * index and records in a bitmask which ones appeared. If all five were seen, it calls the primary
 * constructor. Otherwise it calls the Kotlin defaults constructor through reflection, so the
 * missing fields get their declared defaults. toJson writes the five names in a fixed order, and
 * the reflective constructor is looked up once and then reused.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ModalDTO.
 */
class ModalDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModalDTO>() {
    /**
     * selectName returns the index of the matched name in this list, so the order here must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "header",
        "header_list",
        "bubble",
        "link",
        "body",
    )

    /**
     * Shared by header and header_list, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "header")

    private val nullableBubbleDTOAdapter: JsonAdapter<BubbleDTO?> =
        moshi.adapter(BubbleDTO::class.java, emptySet(), "bubble")

    private val nullableLinkDTOAdapter: JsonAdapter<LinkDTO?> =
        moshi.adapter(LinkDTO::class.java, emptySet(), "link")

    private val nullableListOfBodyDTOAdapter: JsonAdapter<List<BodyDTO>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BodyDTO::class.java),
        emptySet(),
        "body"
    )

    @Volatile
    private var constructorRef: Constructor<ModalDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ModalDTO)"

    override fun fromJson(reader: JsonReader): ModalDTO {
        reader.beginObject()
        var header: String? = null
        var headerList: String? = null
        var bubble: BubbleDTO? = null
        var link: LinkDTO? = null
        var body: List<BodyDTO>? = null
        // Starts with every bit set, and reading a field clears its own bit (1 header, 2
        // header_list, 4 bubble, 8 link, 16 body), so a bit still set later means that key was
        // absent.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    header = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    headerList = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    bubble = nullableBubbleDTOAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    link = nullableLinkDTOAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    body = nullableListOfBodyDTOAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                -1 -> {
                    // Unknown names are dropped along with their values, so extra JSON keys don't
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 is -1 with the low five bits cleared, meaning all five keys appeared.
        return if (mask == 0xFFFFFFE0.toInt()) {
            ModalDTO(
                header = header,
                headerList = headerList,
                bubble = bubble,
                link = link,
                body = body
            )
        } else {
            // The defaults constructor takes the five fields, then the mask, then a marker
            // parameter; once found it is stored, and the volatile field lets other threads see
            // the stored value.
            val localConstructor: Constructor<ModalDTO> = this.constructorRef
                ?: ModalDTO::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    BubbleDTO::class.java,
                    LinkDTO::class.java,
                    List::class.java,
                    Integer::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // Example: JSON with only header and body leaves mask 0xFFFFFFEE, so headerList,
            // bubble and link take their defaults; an absent body key gets the default empty list,
            // while a present body key keeps whatever its adapter returned.
            localConstructor.newInstance(
                header,
                headerList,
                bubble,
                link,
                body,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModalDTO?) {
        if (value == null) {
            // A null ModalDTO can't be written here; wrapping the adapter with nullSafe() writes
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        nullableStringAdapter.toJson(writer, value.header)
        writer.name("header_list")
        nullableStringAdapter.toJson(writer, value.headerList)
        writer.name("bubble")
        nullableBubbleDTOAdapter.toJson(writer, value.bubble)
        writer.name("link")
        nullableLinkDTOAdapter.toJson(writer, value.link)
        writer.name("body")
        nullableListOfBodyDTOAdapter.toJson(writer, value.body)
        writer.endObject()
    }
}
