/*
 * Holds the app-wide constants and the mutable static state that screens share: the API base
 * address and tag names, the image base paths, and lists of services, bookings and sub-services.
 * The adapters write the clicked item's id, title, image and description into these statics before
 * starting the next activity.
 */
package com.zenlano.ewayservices.Global_Class;

import com.zenlano.ewayservices.Datamodel.Data_Model;

import java.util.ArrayList;

public class Global_Class {
    public static final String BASE_URL = "http://backend.example/api/";
    public static final String TAG_SERVICE_DETAILS = "services";
    public static final String TAG_ENQUERY_SEND = "enquiry_us";
    public static final String TAG_ENQUERY_LIST = "enquery_list";

    public static final String TOKEN = "YOUR_API_TOKEN";
    /**
     * Static and mutable, so each of these lists is shared across the whole process;
     * list_of_sub_services is replaced whenever a service card is clicked.
     */
    public static ArrayList<Data_Model> list_of_services = new ArrayList<Data_Model>();
    public static ArrayList<Data_Model> list_my_booking = new ArrayList<Data_Model>();
    public static ArrayList<Data_Model> list_of_sub_services = new ArrayList<Data_Model>();

    /**
     * These hold their own key names as values until a service click overwrites them with the
     * selected item's data.
     */
    public static String SERVICE_TITLE = "SERVICE_TITLE";
    public static String SERVICE_IMG = "SERVICE_IMG";
    public static String SERVICE_DESC = "SERVICE_DESC";
    /**
     * Used as a prefix: the adapters append item.getImg() to build the full image address passed
     * to Picasso.
     */
    public static String SERVICE_IMAGES_PATH = "http://backend.example/admin/uploaded/services/";

    public static String SUB_SERVICE_TITLE = "SUB_SERVICE_TITLE";
    public static String SUB_SERVICE_IMG = "SUB_SERVICE_IMG";
    public static String SUB_SERVICE_DESC = "SUB_SERVICE_DESC";
    public static String SUB_SERVICE_IMAGES_PATH = "http://backend.example/admin/uploaded/sub_services/";

    /**
     * Empty until a card is clicked; the service and sub-service adapters set these in their click
     * listeners.
     */
    public static String SELECT_SERVICES_ID = "";
    public static String SELECT_SUB_SERVICES_ID = "";

    public static String CLICK_URL = "";

}
