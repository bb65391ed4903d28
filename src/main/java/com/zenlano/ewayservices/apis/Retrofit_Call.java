/*
 * Builds a new Gson-backed Retrofit client for Api_Interface on every getApi call.
 */
package com.zenlano.ewayservices.apis;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit_Call {

    private static String  BaseUrl="https://services-api.example/services_api/";
    public static Api_Interface getApi(){
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(System.getProperty("services_api.url", BaseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Api_Interface.class);
    }
}
