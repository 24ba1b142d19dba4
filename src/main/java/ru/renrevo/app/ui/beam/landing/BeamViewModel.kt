/*
 * Loads the beam landing data from BeamApi and publishes it through LiveData. requestBeam sets a
 * load state, an optional promo dialog and one BeamInfo per known brand. requestPackets sets a
 * titled list of packet items. Both run on the io scheduler, deliver on the main thread and set
 * LOADING on subscribe, then SUCCESS or ERROR. Each call starts a new request that is added to
 * compositeDisposable.
 */
package ru.renrevo.app.ui.beam.landing

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import beam.BeamPacketItem
import beam.BeamPromoItem

import app.api.AppCache
import app.api.BeamApi

import android.app.Application

import androidx.lifecycle.MutableLiveData

import java.time.LocalDateTime
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import app.adapter.DiffItem
import app.res.MainResourceIds

import ru.renrevo.app.core.extension.diffIn
import ru.renrevo.app.core.extension.formatDaysCount
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.TagItem
import ru.renrevo.core.model.beam.Beam
import ru.renrevo.core.model.beam.BeamPacket
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate
import ru.renrevo.core.model.shop.Brand

class BeamViewModel @Inject constructor(
    private val app: Application,
    private val helperRepository: AppCache,
    private val beamRepository: BeamApi,
    private val formattingService: DateFormatter
) : DisposableViewModel() {

    val beamLoadState = MutableLiveData<Data<Unit>>()
    val packetsData = MutableLiveData<Data<List<DiffItem>>>()
    val miasnovInfo = MutableLiveData<BeamInfo>()
    val otdohniInfo = MutableLiveData<BeamInfo>()
    val promoDialog = MutableLiveData<PromoDialogTemplate>()

    /**
     * Each brand is looked up by its Brand.value key. A brand missing from the map leaves its
     * LiveData holding whatever it held before, rather than clearing it.
     */
    private fun updateBeamInfos(beamMap: Map<String, Beam>) {
        val miasnov = beamMap[Brand.MIASNOV.value]?.run {
            BeamInfo(
                filled = slots.filled,
                max = slots.max,
                changeStatus = buildChangeStatus(this)
            )
        }
        val otdohni = beamMap[Brand.OTDOHNI.value]?.run {
            BeamInfo(
                filled = slots.filled,
                max = slots.max,
                changeStatus = buildChangeStatus(this)
            )
        }
        miasnov?.let { info -> miasnovInfo.setValue(info) }
        otdohni?.let { info -> otdohniInfo.setValue(info) }
    }

    /**
     * The first item is always the title tag, followed by one item per packet in the same order.
     * An empty packet list still publishes SUCCESS with just the title.
     */
    private fun updatePackets(packets: List<BeamPacket>) {
        val items = arrayListOf<DiffItem>()
        items.add(TagItem(app.getString(MainResourceIds.beamPacketsTitle)))
        items.addAll(
            packets.map { packet ->
                if (packet.packetType == 1) BeamPromoItem(packet) else BeamPacketItem(packet)
            }
        )
        packetsData.setValue(Data(DataState.SUCCESS, items))
    }

    /**
     * Only a beam that is neither expired nor available gets the countdown text, and in that case
     * endDate must be non-null or the !! throws. Every other combination gets the fixed message.
     */
    private fun buildChangeStatus(beam: Beam): String {
        return if (!beam.isExpired && !beam.isAvailable) {
            val days = buildString {
                // The day count from now to endDate comes from diffIn, is truncated to Int and
                // formatted. The short date is then appended in parentheses after it.
                append(formatDaysCount(Date().diffIn(beam.endDate!!, TimeUnit.DAYS).toInt()))
                append(" (${formattingService.formatShortDate(beam.endDate!!)})")
            }
            StringBuilder().apply {
                append("Следующее изменение через ")
                append(days)
            }.toString()
        } else {
            "Вы можете внести изменения"
        }
    }

    fun requestPackets() {
        val disposable = beamRepository
            .getPackets()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { packetsData.setValue(Data(DataState.LOADING)) }
            .subscribe(
                { response ->
                    updatePackets(response.packets)
                },
                { e ->
                    packetsData.setValue(Data(DataState.ERROR, error = e as? Failure))
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Reads the current value of observeTime() once without subscribing, and may be null.
     */
    fun getNow(): LocalDateTime? = helperRepository.observeTime().value

    fun requestBeam() {
        val disposable = beamRepository
            .getBeam()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { beamLoadState.setValue(Data(DataState.LOADING)) }
            .subscribe(
                { response ->
                    beamLoadState.setValue(Data(DataState.SUCCESS, Unit))
                    // SUCCESS is posted before the dialog and brand infos, so a beamLoadState
                    // observer runs before miasnovInfo and otdohniInfo are updated.
                    response.promoDialogTemplate?.let { promoDialog.setValue(it) }
                    updateBeamInfos(response.beam)
                },
                { e ->
                    beamLoadState.setValue(Data(DataState.ERROR, error = e as? Failure))
                }
            )
        compositeDisposable.add(disposable)
    }

}
