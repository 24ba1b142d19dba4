/*
 * Converts SSGTextsResponseDTO to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a prebuilt options table and passes the value to one shared
 * StringsModelDTO adapter. It records in a bitmask which keys appeared, then builds the object
 * through the primary constructor if all eleven did. Otherwise it uses a default-argument
 * constructor found by reflection and cached in constructorRef. toJson writes all eleven keys in
 * one fixed order.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SSGTextsResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SSGTextsResponseDTO>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the when
   * branches in fromJson and the bit numbers in mask0.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "ssg_how_button",
      "ssg_modal_desc",
      "ssg_modal_list_title",
      "ssg_how_modal",
      "ssg_modal_icon_text",
      "ssg_assembly_pref_choice",
      "ssg_catalog_desc",
      "ssg_catalog_devoured",
      "ssg_catalog_only_ez",
      "ssg_catalog_devoured_ico",
      "ssg_catalog_only_ez_ico",
    )

  /**
   * Resolved once from Moshi and reused for all eleven properties, since they share the same
   * nullable type.
   */
  private val nullableStringsModelDTOAdapter: JsonAdapter<StringsModelDTO?> =
    moshi.adapter(StringsModelDTO::class.java, emptySet(), "ssgHowButton")

  /**
   * Caches the reflective constructor lookup. If two threads race, both may look it up, and each
   * stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SSGTextsResponseDTO>? = null

  /**
   * The capacity 41 is the exact output length: 21 for "GeneratedJsonAdapter(", 19 for the class
   * name and 1 for ")".
   */
  override fun toString(): String =
    buildString(41) {
      append("GeneratedJsonAdapter(").append("SSGTextsResponseDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): SSGTextsResponseDTO {
    var ssgHowButton: StringsModelDTO? = null
    var ssgModalDesc: StringsModelDTO? = null
    var ssgModalListTitle: StringsModelDTO? = null
    var ssgHowModal: StringsModelDTO? = null
    var ssgModalIconText: StringsModelDTO? = null
    var ssgAssemblyPrefChoice: StringsModelDTO? = null
    var ssgCatalogDesc: StringsModelDTO? = null
    var ssgCatalogDevoured: StringsModelDTO? = null
    var ssgCatalogOnlyEz: StringsModelDTO? = null
    var ssgCatalogDevouredIco: StringsModelDTO? = null
    var ssgCatalogOnlyEzIco: StringsModelDTO? = null
    reader.beginObject()
    // Starts with every bit set (-1). Bit i is cleared when the key at index i is read, so a set
    // bit means that argument should take its default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed and ignored, so extra server fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          ssgHowButton = nullableStringsModelDTOAdapter.fromJson(reader)
          // An explicit JSON null still counts as present and clears the bit. A duplicate key
          // overwrites the earlier value.
          mask0 = mask0 and (1 shl 0).inv()
        }

        1 -> {
          ssgModalDesc = nullableStringsModelDTOAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }

        2 -> {
          ssgModalListTitle = nullableStringsModelDTOAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }

        3 -> {
          ssgHowModal = nullableStringsModelDTOAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }

        4 -> {
          ssgModalIconText = nullableStringsModelDTOAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }

        5 -> {
          ssgAssemblyPrefChoice = nullableStringsModelDTOAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }

        6 -> {
          ssgCatalogDesc = nullableStringsModelDTOAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }

        7 -> {
          ssgCatalogDevoured = nullableStringsModelDTOAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }

        8 -> {
          ssgCatalogOnlyEz = nullableStringsModelDTOAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }

        9 -> {
          ssgCatalogDevouredIco = nullableStringsModelDTOAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }

        10 -> {
          ssgCatalogOnlyEzIco = nullableStringsModelDTOAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
      }
    }
    // Example: if every key arrives, bits 0 to 10 are cleared, giving -1 and not 0x7FF = -2048. If
    // only ssg_how_button arrives, mask0 is -2.
    reader.endObject()
    // All eleven fields were present in the JSON
    if (mask0 == -2048) {
      return SSGTextsResponseDTO(
        ssgHowButton,
        ssgModalDesc,
        ssgModalListTitle,
        ssgHowModal,
        ssgModalIconText,
        ssgAssemblyPrefChoice,
        ssgCatalogDesc,
        ssgCatalogDevoured,
        ssgCatalogOnlyEz,
        ssgCatalogDevouredIco,
        ssgCatalogOnlyEzIco,
      )
    } else {
      // Some fields were absent: the synthetic constructor applies their defaults
      val localConstructor = constructorRef
      // Reads the volatile field once into a local, so the check and the use see the same value.
      val constructor = if (localConstructor != null) {
        localConstructor
      } else {
        // The Kotlin synthetic constructor takes the eleven values, then an Int bitmask of
        // arguments to default, then a DefaultConstructorMarker.
        SSGTextsResponseDTO::class.java.getDeclaredConstructor(
          StringsModelDTO::class.java,
          StringsModelDTO::class.java,
          StringsModelDTO::class.java,
          StringsModelDTO::class.java,
          StringsModelDTO::class.java,
          StringsModelDTO::class.java,
          StringsModelDTO::class.java,
          StringsModelDTO::class.java,
          StringsModelDTO::class.java,
          StringsModelDTO::class.java,
          StringsModelDTO::class.java,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java,
        ).also { constructorRef = it }
      }
      // Passes mask0 as the default bitmask and null for the marker. Each argument whose bit is
      // still set gets the property's default, here null.
      return constructor.newInstance(
        ssgHowButton,
        ssgModalDesc,
        ssgModalListTitle,
        ssgHowModal,
        ssgModalIconText,
        ssgAssemblyPrefChoice,
        ssgCatalogDesc,
        ssgCatalogDevoured,
        ssgCatalogOnlyEz,
        ssgCatalogDevouredIco,
        ssgCatalogOnlyEzIco,
        mask0,
        null,
      )
    }
  }

  /**
   * A null top-level value is rejected here. Wrapping the adapter with nullSafe() handles null
   * before this method is reached.
   */
  override fun toJson(writer: JsonWriter, value: SSGTextsResponseDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name is written even when its value is null. Whether the null is emitted then depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("ssg_how_button")
    nullableStringsModelDTOAdapter.toJson(writer, value.ssgHowButton)

    writer.name("ssg_modal_desc")
    nullableStringsModelDTOAdapter.toJson(writer, value.ssgModalDesc)

    writer.name("ssg_modal_list_title")
    nullableStringsModelDTOAdapter.toJson(writer, value.ssgModalListTitle)

    writer.name("ssg_how_modal")
    nullableStringsModelDTOAdapter.toJson(writer, value.ssgHowModal)

    writer.name("ssg_modal_icon_text")
    nullableStringsModelDTOAdapter.toJson(writer, value.ssgModalIconText)

    writer.name("ssg_assembly_pref_choice")
    nullableStringsModelDTOAdapter.toJson(writer, value.ssgAssemblyPrefChoice)

    writer.name("ssg_catalog_desc")
    nullableStringsModelDTOAdapter.toJson(writer, value.ssgCatalogDesc)

    writer.name("ssg_catalog_devoured")
    nullableStringsModelDTOAdapter.toJson(writer, value.ssgCatalogDevoured)

    writer.name("ssg_catalog_only_ez")
    nullableStringsModelDTOAdapter.toJson(writer, value.ssgCatalogOnlyEz)

    writer.name("ssg_catalog_devoured_ico")
    nullableStringsModelDTOAdapter.toJson(writer, value.ssgCatalogDevouredIco)

    writer.name("ssg_catalog_only_ez_ico")
    nullableStringsModelDTOAdapter.toJson(writer, value.ssgCatalogOnlyEzIco)

    writer.endObject()
  }
}
