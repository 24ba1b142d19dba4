/*
 * Fetches one fixed JSON file with a Retrofit GET and parses it into SbpBankResponseDTO.
 */
package ru.renrevo.data.network.api

import retrofit2.http.GET

import ru.renrevo.data.models.payment.SbpBankResponseDTO

interface ApiSbp {

    @GET(SBP_DICTIONARY)
    suspend fun getSbpBanks(): SbpBankResponseDTO

    companion object {
        const val SBP_DICTIONARY = "/proxyapp/c2bmembers.json"
    }
}
