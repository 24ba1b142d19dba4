/*
 * Serializable acceptance flag paired with a UserPda value that may be null.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class AgreementPda(
	val accepted: Boolean,
	val pda: UserPda?,
) : Serializable
