/*
 * Converts between JSON objects and StringsResponseDTO, a bundle of nine nested text sections.
 * fromJson walks the object's keys, matches each against a fixed option table and hands its value
 * to the nested adapter for that section, skipping unknown keys. Eight sections must be present
 * and non-null, while payment may be absent or null. A bit mask records whether payment was seen,
 * and that picks the constructor. toJson writes all nine keys back in table order under the same
 * JSON names.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class StringsResponseDTOJsonAdapter(
  moshi: Moshi
): JsonAdapter<StringsResponseDTO>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so reordering this list
   * without renumbering those branches would put values into the wrong fields. Several JSON names
   * differ from the property names: dozakaz feeds dozakazStrings, modal_friend feeds modalFriend,
   * basket feeds basketTexts and ssg feeds ssgTexts.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("payment", "dozakaz",
      "qrScan", "delivery", "order", "modal_friend", "basket", "ssg", "catalog")

  /**
   * This is the only section adapter typed as nullable; fromJson turns a null result from any
   * other section adapter into an error.
   */
  private val nullablePaymentResponseDTOAdapter: JsonAdapter<PaymentResponseDTO?> =
      moshi.adapter<PaymentResponseDTO?>(PaymentResponseDTO::class.java, emptySet(), "payment")

  private val dozakazResponseDTOAdapter: JsonAdapter<DozakazResponseDTO> = moshi.adapter<DozakazResponseDTO>(DozakazResponseDTO::class.java, emptySet(), "dozakazStrings")

  private val qrScanResponseDTOAdapter: JsonAdapter<QrScanResponseDTO> = moshi.adapter<QrScanResponseDTO>(QrScanResponseDTO::class.java, emptySet(), "qrScan")

  private val outsideDeliveryZoneModelDTOAdapter:
      JsonAdapter<OutsideDeliveryZoneModelDTO> = moshi.adapter<OutsideDeliveryZoneModelDTO>(OutsideDeliveryZoneModelDTO::class.java, emptySet(), "delivery")

  private val orderTextsResponseDTOAdapter: JsonAdapter<OrderTextsResponseDTO> = moshi.adapter<OrderTextsResponseDTO>(OrderTextsResponseDTO::class.java, emptySet(), "order")

  private val modalFriendDTOAdapter: JsonAdapter<ModalFriendDTO> = moshi.adapter<ModalFriendDTO>(ModalFriendDTO::class.java, emptySet(), "modalFriend")

  private val basketTextsResponseDTOAdapter: JsonAdapter<BasketTextsResponseDTO> = moshi.adapter<BasketTextsResponseDTO>(BasketTextsResponseDTO::class.java, emptySet(), "basketTexts")

  private val sSGTextsResponseDTOAdapter: JsonAdapter<SSGTextsResponseDTO> = moshi.adapter<SSGTextsResponseDTO>(SSGTextsResponseDTO::class.java, emptySet(), "ssgTexts")

  private val catalogTextsResponseDTOAdapter: JsonAdapter<CatalogTextsResponseDTO> = moshi.adapter<CatalogTextsResponseDTO>(CatalogTextsResponseDTO::class.java, emptySet(), "catalog")

  @Volatile
  private var constructorRef: Constructor<StringsResponseDTO>? = null

  /**
   * Returns a fixed label naming the DTO type; 40 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StringsResponseDTO").append(')') }

  override fun fromJson(reader: JsonReader): StringsResponseDTO {
    var payment: PaymentResponseDTO? = null
    // Every bit starts set. Bit 0 stands for payment and stays set while payment is unread.
    var mask0 = -1
    var dozakazStrings: DozakazResponseDTO? = null
    var qrScan: QrScanResponseDTO? = null
    var delivery: OutsideDeliveryZoneModelDTO? = null
    var order: OrderTextsResponseDTO? = null
    var modalFriend: ModalFriendDTO? = null
    var basketTexts: BasketTextsResponseDTO? = null
    var ssgTexts: SSGTextsResponseDTO? = null
    var catalog: CatalogTextsResponseDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index of the next key, or -1 if it matches none. A repeated
      // key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          payment = nullablePaymentResponseDTOAdapter.fromJson(reader)
          // Clear the default bit for payment: it was read explicitly
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // A key that is present with a null value for a required section throws unexpectedNull,
        // naming both the property and its JSON key.
        1 -> dozakazStrings = dozakazResponseDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dozakazStrings", "dozakaz", reader)
        2 -> qrScan = qrScanResponseDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qrScan", "qrScan", reader)
        3 -> delivery = outsideDeliveryZoneModelDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delivery", "delivery", reader)
        4 -> order = orderTextsResponseDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
        5 -> modalFriend = modalFriendDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modalFriend", "modal_friend", reader)
        6 -> basketTexts = basketTextsResponseDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketTexts", "basket", reader)
        7 -> ssgTexts = sSGTextsResponseDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ssgTexts", "ssg", reader)
        8 -> catalog = catalogTextsResponseDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("catalog", "catalog", reader)
        -1 -> {
          // Unknown keys are consumed together with their whole values, nested objects included,
          // so the loop stays aligned on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"payment": null, ...} clears bit 0, so mask0 equals 0xfffffffe and the primary
    // constructor gets an explicit null. Omitting payment leaves mask0 at -1 and takes the else
    // branch. On either path, a required section that was never seen throws missingProperty.
    if (mask0 == 0xfffffffe.toInt()) {
      return StringsResponseDTO(
          payment = payment,
          dozakazStrings = dozakazStrings ?: throw Util.missingProperty("dozakazStrings", "dozakaz", reader),
          qrScan = qrScan ?: throw Util.missingProperty("qrScan", "qrScan", reader),
          delivery = delivery ?: throw Util.missingProperty("delivery", "delivery", reader),
          order = order ?: throw Util.missingProperty("order", "order", reader),
          modalFriend = modalFriend ?: throw Util.missingProperty("modalFriend", "modal_friend", reader),
          basketTexts = basketTexts ?: throw Util.missingProperty("basketTexts", "basket", reader),
          ssgTexts = ssgTexts ?: throw Util.missingProperty("ssgTexts", "ssg", reader),
          catalog = catalog ?: throw Util.missingProperty("catalog", "catalog", reader)
      )
    } else {
      // payment was absent: use the synthetic constructor so its default value applies
      val localConstructor: Constructor<StringsResponseDTO> = this.constructorRef
          ?: StringsResponseDTO::class.java.getDeclaredConstructor(PaymentResponseDTO::class.java,
          DozakazResponseDTO::class.java, QrScanResponseDTO::class.java,
          OutsideDeliveryZoneModelDTO::class.java, OrderTextsResponseDTO::class.java,
          ModalFriendDTO::class.java, BasketTextsResponseDTO::class.java,
          SSGTextsResponseDTO::class.java, CatalogTextsResponseDTO::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing mask tells the constructor which parameters take their defaults, and the
      // final null fills the marker parameter.
      return localConstructor.newInstance(
          payment,
          dozakazStrings ?: throw Util.missingProperty("dozakazStrings", "dozakaz", reader),
          qrScan ?: throw Util.missingProperty("qrScan", "qrScan", reader),
          delivery ?: throw Util.missingProperty("delivery", "delivery", reader),
          order ?: throw Util.missingProperty("order", "order", reader),
          modalFriend ?: throw Util.missingProperty("modalFriend", "modal_friend", reader),
          basketTexts ?: throw Util.missingProperty("basketTexts", "basket", reader),
          ssgTexts ?: throw Util.missingProperty("ssgTexts", "ssg", reader),
          catalog ?: throw Util.missingProperty("catalog", "catalog", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes every key in the same order as the option table, including payment when it is null. A
   * null DTO throws, because this adapter does not handle null itself.
   */
  override fun toJson(writer: JsonWriter, value: StringsResponseDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payment")
    nullablePaymentResponseDTOAdapter.toJson(writer, value.payment)
    writer.name("dozakaz")
    dozakazResponseDTOAdapter.toJson(writer, value.dozakazStrings)
    writer.name("qrScan")
    qrScanResponseDTOAdapter.toJson(writer, value.qrScan)
    writer.name("delivery")
    outsideDeliveryZoneModelDTOAdapter.toJson(writer, value.delivery)
    writer.name("order")
    orderTextsResponseDTOAdapter.toJson(writer, value.order)
    writer.name("modal_friend")
    modalFriendDTOAdapter.toJson(writer, value.modalFriend)
    writer.name("basket")
    basketTextsResponseDTOAdapter.toJson(writer, value.basketTexts)
    writer.name("ssg")
    sSGTextsResponseDTOAdapter.toJson(writer, value.ssgTexts)
    writer.name("catalog")
    catalogTextsResponseDTOAdapter.toJson(writer, value.catalog)
    writer.endObject()
  }
}
