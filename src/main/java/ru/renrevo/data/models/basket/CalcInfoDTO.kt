/*
 * Parcelable form of the basket totals, also used as a JSON model. writeToParcel and
 * createFromParcel must handle the fields in the same order: totalSum, payInfo, totalKgl, kglInfo.
 * Each nullable value is preceded by an int flag, 0 for null and 1 for present.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ru.renrevo.data.models.payment.PayInfoDTO

@JsonClass(generateAdapter = true)
public data class CalcInfoDTO(
	@Json(name = "totalSum")
	val totalSum: Double? = null,
	@Json(name = "payInfo")
	val payInfo: PayInfoDTO? = null,
	@Json(name = "totalKgl")
	val totalKgl: Double,
	@Json(name = "kglInfo")
	val kglInfo: List<KglInfoDTO?>? = emptyList(),
) : Parcelable, Serializable {
	public override fun describeContents(): Int = 0

	public override fun writeToParcel(dest: Parcel, flags: Int) {
		if (totalSum == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(totalSum)
		}
		if (payInfo == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			payInfo.writeToParcel(dest, flags)
		}
		dest.writeDouble(totalKgl)
		// A null list is written as a single 0 and read back as null, not as the emptyList
		// default. For a list [null, x] the parcel holds 1, 2, 0, 1 and then the fields of x.
		if (kglInfo == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(kglInfo.size)
			kglInfo.forEach {
				if (it == null) {
					dest.writeInt(0)
				} else {
					dest.writeInt(1)
					it.writeToParcel(dest, flags)
				}
			}
		}
	}

	public companion object {
		@JvmField
		public val CREATOR: Parcelable.Creator<CalcInfoDTO> = object : Parcelable.Creator<CalcInfoDTO> {
			// Reads each flag before its value, mirroring writeToParcel. A difference in order
			// would shift every later read.
			public override fun createFromParcel(source: Parcel): CalcInfoDTO = CalcInfoDTO(
				totalSum = if (source.readInt() == 0) {
					null
				} else {
					source.readDouble()
				},
				payInfo = if (source.readInt() == 0) {
					null
				} else {
					PayInfoDTO.CREATOR.createFromParcel(source)
				},
				totalKgl = source.readDouble(),
				kglInfo = if (source.readInt() == 0) {
					null
				} else {
					buildList() {
						repeat(source.readInt()) {
							this.add(
                                if (source.readInt() == 0) {
                                    null
                                } else {
									ru.renrevo.data.models.basket.KglInfoDTO.CREATOR.createFromParcel(source)
                                },
                            )
                        }
                    }
                },
			)

			public override fun newArray(size: Int): Array<CalcInfoDTO?> = arrayOfNulls(size)
		}
	}
}
