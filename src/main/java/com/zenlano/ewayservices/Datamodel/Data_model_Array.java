package com.zenlano.ewayservices.Datamodel;

import java.util.List;

/**
 * The API's answer: success, msg and, for the lists, data.
 */
public class Data_model_Array {
    private String success;
    private String msg;
    private List<Data_Model> data;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data_Model> getData() {
        return data;
    }
}
