/*
 * Serializable success flag with an AgreementPda payload that may be null.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class AgreementPdaResponse(
	val success: Boolean,
	val data: AgreementPda?,
) : Serializable
