/*
 * Declares the Retrofit endpoints of the XC player API. Every call goes to player_api.php with the
 * username and password as query parameters, and the action query fixed in each path picks which
 * list comes back. Each method is a suspend function, so callers run it from a coroutine. The
 * configured converter turns the JSON body into the declared model type. getUserInfo is the one
 * exception: it returns the raw Response with an unparsed body, leaving the status and content
 * checks to the caller.
 */
package com.example.unitv.network

import com.example.unitv.models.Category
import com.example.unitv.models.LiveStream
import com.example.unitv.models.Series
import com.example.unitv.models.SeriesInfo
import com.example.unitv.models.VodStream
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** XC player API (player_api.php). Um categoryId nulo pede todas as categorias. */
interface XcApi {
    @GET("player_api.php")
    suspend fun getUserInfo(@Query("username") username: String, @Query("password") password: String): Response<ResponseBody>

    @GET("player_api.php?action=get_series_info")
    suspend fun getSeriesInfo(@Query("username") username: String, @Query("password") password: String,
                              @Query("series_id") seriesId: Int): SeriesInfo

    @GET("player_api.php?action=get_live_categories")
    suspend fun getLiveCategories(@Query("username") username: String, @Query("password") password: String): List<Category>

    /**
     * A null categoryId drops category_id from the query, because Retrofit skips null query
     * values.
     */
    @GET("player_api.php?action=get_live_streams")
    suspend fun getLiveStreams(@Query("username") username: String, @Query("password") password: String,
                               @Query("category_id") categoryId: String? = null): List<LiveStream>

    @GET("player_api.php?action=get_vod_categories")
    suspend fun getVodCategories(@Query("username") username: String, @Query("password") password: String): List<Category>

    @GET("player_api.php?action=get_vod_streams")
    suspend fun getVodStreams(@Query("username") username: String, @Query("password") password: String,
                              @Query("category_id") categoryId: String? = null): List<VodStream>

    @GET("player_api.php?action=get_series_categories")
    suspend fun getSeriesCategories(@Query("username") username: String, @Query("password") password: String): List<Category>

    @GET("player_api.php?action=get_series")
    suspend fun getSeries(@Query("username") username: String, @Query("password") password: String,
                          @Query("category_id") categoryId: String? = null): List<Series>
}
