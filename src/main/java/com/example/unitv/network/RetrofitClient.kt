package com.example.unitv.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** Cliente do servidor XC; o endereco vem das preferencias (baseUrl), nunca fixo. */
object RetrofitClient {
    private val http = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()

    @Volatile private var configured: XcApi? = null

    /** API do servidor escolhido em configureRetrofit. */
    val api: XcApi
        get() = configured ?: throw IllegalStateException("Servidor XC não configurado")

    fun getApiForUrl(baseUrl: String): XcApi = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(http)
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(XcApi::class.java)

    fun configureRetrofit(baseUrl: String) {
        configured = getApiForUrl(baseUrl)
    }
}
