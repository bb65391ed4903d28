/*
 * Declares the GET calls Retrofit generates against the services API; each method returns an
 * unexecuted Call whose JSON body is parsed into a Data_model_Array.
 */
package com.zenlano.ewayservices.apis;

import com.zenlano.ewayservices.Datamodel.Data_model_Array;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api_Interface {
    //Services List
    @GET("index.php")
    Call<Data_model_Array> getServices(@Query ("token")String token,@Query("tag") String tag,@Query("mobile")String mobile);

    //OTP SEND
    @GET("send_sms.php")
    Call<Data_model_Array> OTP(@Query("mobile")String mobile,@Query("msg")String msg,@Query("token")String token);

    /**
     * Sends an enquiry to the same index.php endpoint as getServices, told apart only by the tag
     * value; every form field goes out as a URL query parameter.
     */
    @GET("index.php")
    Call<Data_model_Array> send_Enquery(@Query("token") String token,@Query("tag")String tag,@Query("id")String id,@Query("name") String name,@Query("email") String email
    ,@Query("mobile") String mobile,@Query("subject") String subject,@Query("address") String address,@Query("date") String date,@Query("time") String time,
    @Query("comment") String comment,@Query("latlong") String latlong,@Query("services_id") String services_id,@Query("sub_services_id") String sub_services_id);

}
