/*
 * Reads and writes OutsideDeliveryZoneModelDTO as a JSON object with one nullable key. fromJson
 * records in a bit mask whether that key appeared. If it did, the value read, which may be null,
 * goes to the primary constructor. Otherwise a reflected constructor applies the class's declared
 * default.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

 class OutsideDeliveryZoneModelDTOJsonAdapter(moshi: Moshi) : JsonAdapter<OutsideDeliveryZoneModelDTO>() {
     private val options: JsonReader.Options = JsonReader.Options.of("outside_delivery_zone")

     private val nullableStringsModelDTOAdapter: JsonAdapter<StringsModelDTO?> = moshi.adapter<StringsModelDTO?>(StringsModelDTO::class.java, emptySet(), "outside_delivery_zone")

     override fun toString(): String {
          // The capacity of 49 is the exact result length: 21 characters, plus 27 for the type
          // name, plus 1.
          return StringBuilder(49).append("GeneratedJsonAdapter(").append("OutsideDeliveryZoneModelDTO").append(')').toString()
     }

     override fun fromJson(reader: JsonReader): OutsideDeliveryZoneModelDTO {
          var outsideDeliveryZone: StringsModelDTO? = null
          // A value of -1 has every bit set, meaning every parameter still takes its default.
          // Clearing bit 0 with "and -2" turns -1 into -2 and marks the key as present.
          var mask0 = -1
          reader.beginObject()
          while (reader.hasNext()) {
               when (reader.selectName(options)) {
                    -1 -> {
                         reader.skipName()
                         reader.skipValue()
                    }

                    0 -> {
                         // An explicit JSON null is accepted here and still counts as present.
                         outsideDeliveryZone = nullableStringsModelDTOAdapter.fromJson(reader)
                         mask0 = mask0 and -2
                    }
               }
          }
          reader.endObject()
          return if (mask0 == -2) {
               OutsideDeliveryZoneModelDTO(outsideDeliveryZone)
          } else {
               // Field absent: use the synthetic defaults constructor so the declared default applies
               val localConstructor: Constructor<OutsideDeliveryZoneModelDTO> = this.constructorRef ?: OutsideDeliveryZoneModelDTO::class.java.getDeclaredConstructor(StringsModelDTO::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
               // The mask tells the constructor which parameters take their defaults.
               localConstructor.newInstance(outsideDeliveryZone, mask0, null)
          }
     }

     @Volatile
     private var constructorRef: Constructor<OutsideDeliveryZoneModelDTO>? = null

     override fun toJson(writer: JsonWriter, value_: OutsideDeliveryZoneModelDTO?) {
          if (value_ == null) {
               throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }

          writer.beginObject()
          writer.name("outside_delivery_zone")
          nullableStringsModelDTOAdapter.toJson(writer, value_.outside_delivery_zone)
          writer.endObject()
     }
}
