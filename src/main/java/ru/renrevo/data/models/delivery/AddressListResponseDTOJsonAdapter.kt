/*
 * Parses and writes AddressListResponseDTO, passing the id to a nullable Int adapter and the items
 * to a List<UserAddressDTO> adapter. While reading, a bit mask records which keys appeared. That
 * mask decides whether the object is built through the plain constructor or through Kotlin's
 * default-argument constructor. The default-argument constructor is looked up by reflection once
 * and then cached.
 */
package ru.renrevo.data.models.delivery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.user.UserAddressDTO

public class AddressListResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddressListResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("selected", "deliveryAddressItems")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "selectedId")

  private val nullableListOfUserAddressDTOAdapter:
      JsonAdapter<List<UserAddressDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserAddressDTO::class.java),
      emptySet(), "userAddressList")

  /**
   * Cached reflective constructor, so later parses skip the lookup; it is volatile so that a value
   * stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<AddressListResponseDTO>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AddressListResponseDTO").append(')') }

  public override fun fromJson(reader: JsonReader): AddressListResponseDTO {
    var selectedId: Int? = null
    var userAddressList: List<UserAddressDTO>? = null
    // All bits start set: bit 0 stands for selectedId and bit 1 for userAddressList, and a set bit
    // means that key was not seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          selectedId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          userAddressList = nullableListOfUserAddressDTOAdapter.fromJson(reader)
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
    // A value of -4 means bits 0 and 1 were both cleared, so every parameter was supplied and no
    // defaults are needed.
    if (mask0 == -4) {
      @Suppress("UNCHECKED_CAST")
      return AddressListResponseDTO(
        selectedId = selectedId,
        userAddressList = userAddressList
      )
    }
    val localConstructor: Constructor<AddressListResponseDTO> = this.constructorRef ?:
        AddressListResponseDTO::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Set mask bits make the constructor use the declared defaults; for example, if only
    // "selected" is present, mask0 is -2, so userAddressList falls back to null.
    return localConstructor.newInstance(
      selectedId,
      userAddressList,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value: AddressListResponseDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selected")
    nullableIntAdapter.toJson(writer, value.selectedId)
    writer.name("deliveryAddressItems")
    nullableListOfUserAddressDTOAdapter.toJson(writer, value.userAddressList)
    writer.endObject()
  }
}
