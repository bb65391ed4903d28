/*
 * Gson fills this from one JSON object of the API. There are only getters, so each value comes
 * from deserialization, and a key missing from the JSON leaves its field null. Which fields are
 * set depends on whether the object is a service, a sub-service or a booking.
 */
package com.zenlano.ewayservices.Datamodel;

import java.util.List;

/**
 * One service, sub-service (data holds a service's sub-services) or booking of the API.
 */
public class Data_Model {
    private String id;
    private String title;
    private String img;
    private String des;
    /**
     * Nested objects of the same type, so a service and its sub-services come from a single
     * answer.
     */
    private List<Data_Model> data;
    private String sub_services_title;
    private String status;
    private String book_time;
    private String book_date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDes() {
        return des;
    }

    public List<Data_Model> getData() {
        return data;
    }

    public String getSubServicesTitle() {
        return sub_services_title;
    }

    public String getStatus() {
        return status;
    }

    public String getBookTime() {
        return book_time;
    }

    public String getBookDate() {
        return book_date;
    }
}
