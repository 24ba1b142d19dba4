/*
 * Maps the referral DTOs to core models by copying fields by position, so the argument order must
 * follow each core constructor's parameter order.
 */
@file:JvmName("ReferralDTOKt")

package ru.renrevo.data.models.user

import ru.renrevo.core.model.user.ReferralPrograms
import ru.renrevo.core.model.user.ReferralStatistic

fun ReferralProgramsDTO.toReferralPrograms() = ReferralPrograms(
	this.id,
	this.title,
	this.description,
	this.rewardToAmbassador,
	this.rewardToReferral,
	this.previewAdaptive,
	this.referralLink,
)

/**
 * Copies total and pending into ReferralStatistic in that order.
 */
fun ReferralStatisticDTO.toReferralStatistic() = ReferralStatistic(this.total, this.pending)
