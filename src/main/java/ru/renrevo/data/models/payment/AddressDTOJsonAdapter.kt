/*
 * Reads and writes AddressDTO as a JSON object with optional src and dst keys, and hands each part
 * to a Moshi adapter for SrcDTO or DstDTO. fromJson records in a bitmask which keys appeared, so
 * absent keys keep the constructor default instead of being passed explicitly. toJson passes both
 * fields, nulls included, to their adapters.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddressDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("src", "dst")

  private val nullableSrcDTOAdapter: JsonAdapter<SrcDTO?> = moshi.adapter(SrcDTO::class.java,
      emptySet(), "src")

  private val nullableDstDTOAdapter: JsonAdapter<DstDTO?> = moshi.adapter(DstDTO::class.java,
      emptySet(), "dst")

  @Volatile
  private var constructorRef: Constructor<AddressDTO>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AddressDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): AddressDTO {
    var src: SrcDTO? = null
    var dst: DstDTO? = null
    // The mask starts with all bits set, and each key found clears its bit: bit 0 for src, bit 1
    // for dst.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          src = nullableSrcDTOAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          dst = nullableDstDTOAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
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
    // When both bits are cleared, for example with input {"src":{},"dst":null}, the mask is -4,
    // every parameter was supplied and the normal constructor is used.
    if (mask0 == 0xfffffffc.toInt()) {
      return AddressDTO(src, dst)
    }
    // Otherwise the constructor that takes a mask is looked up reflectively once and cached. With
    // only src present the mask is 0xfffffffe, so dst gets its default null.
    val localConstructor: Constructor<AddressDTO>? = constructorRef
    if (localConstructor == null) {
      val constructor: Constructor<AddressDTO> = AddressDTO::class.java.getDeclaredConstructor(
          SrcDTO::class.java, DstDTO::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      return constructor.newInstance(src, dst, mask0, null)
    } else {
      return localConstructor.newInstance(src, dst, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AddressDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("src")
    nullableSrcDTOAdapter.toJson(writer, value_.src)
    writer.name("dst")
    nullableDstDTOAdapter.toJson(writer, value_.dst)
    writer.endObject()
  }
}
