/*
 * Retrofit endpoint for report.json. Each list element becomes a repeated product query parameter,
 * each map entry becomes one more parameter, and the body is parsed into Example.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Weather.api;

import com.dratara.maps.direction.navigation.traffic.weather.Weather.model.Example;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Api {


    @GET("report.json?")
    Call<Example> getWeather(@Query("product") List<String> products,@QueryMap Map<String,String> queryParams);

}
