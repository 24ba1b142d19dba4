/*
 * Top-level pre-setup reply holding a nullable success flag and nested data. It is read from JSON
 * by a generated Moshi adapter and parcelled with a presence flag before each field. The extension
 * functions below turn the DTO tree into the core basket model, descending from the response to
 * its data and then to the header, items and setup config. A null at any level stays null in the
 * result.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ru.renrevo.core.model.basket.BasketPreSetupConfig
import ru.renrevo.core.model.basket.BasketPreSetupData
import ru.renrevo.core.model.basket.BasketPreSetupHeader
import ru.renrevo.core.model.basket.BasketPreSetupItem
import ru.renrevo.core.model.basket.BasketPreSetupResponse

@JsonClass(generateAdapter = true)
data class BasketPreSetupResponseDTO(
    @Json(name = "success")
    val success: Boolean? = null,
    @Json(name = "data")
    val data: BasketPreSetupDataDTO? = null
) : Parcelable, Serializable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if(success==null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if(success) 1 else 0)
    }
    if(data==null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The nested data is written inline with no length prefix, so BasketPreSetupDataDTO's
      // writeToParcel and its CREATOR must agree on layout for the reads in createFromParcel to
      // stay aligned.
      data.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0b0
  }

  class Creator : Parcelable.Creator<BasketPreSetupResponseDTO> {
    /**
     * Arguments are evaluated left to right, so each presence flag is read immediately before the
     * value it guards, matching the write order.
     */
    override fun createFromParcel(parcel: Parcel): BasketPreSetupResponseDTO {
      // Each nullable field is preceded by a presence flag
      return BasketPreSetupResponseDTO(
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() != 0) BasketPreSetupDataDTO.CREATOR.createFromParcel(parcel) else null
      )
    }

    override fun newArray(size: Int): Array<BasketPreSetupResponseDTO?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BasketPreSetupResponseDTO> = Creator()
  }
}

fun BasketPreSetupResponseDTO.toBasketPreSetupResponse(): BasketPreSetupResponse =
    BasketPreSetupResponse(
        success = success,
        data = data?.toBasketPreSetupData()
    )

/**
 * A null items list stays null and an empty list stays empty; any other list is converted element
 * by element, keeping its order.
 */
fun BasketPreSetupDataDTO.toBasketPreSetupData(): BasketPreSetupData =
    BasketPreSetupData(
        header = header?.toBasketPreSetupHeader(),
        items = items?.map { it.toBasketPreSetupItem() },
        basketSetup = basketSetup?.toBasketPreSetupConfig()
    )

fun BasketPreSetupHeaderDTO.toBasketPreSetupHeader(): BasketPreSetupHeader =
    BasketPreSetupHeader(
        title = title,
        subTitle = subTitle
    )

fun BasketPreSetupItemDTO.toBasketPreSetupItem(): BasketPreSetupItem =
    BasketPreSetupItem(
        id = id,
        available = available,
        remains = remains
    )

fun BasketPreSetupConfigDTO.toBasketPreSetupConfig(): BasketPreSetupConfig =
    BasketPreSetupConfig(
        isDelivery = isDelivery,
        orderDate = orderDate,
        shopId = shopId,
        slotNum = slotNum,
        successText = successText
    )
