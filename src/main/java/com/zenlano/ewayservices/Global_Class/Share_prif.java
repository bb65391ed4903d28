/*
 * Constant string keys: My_PRIF names a store, and the five entry keys each have their own
 * constant name as their value.
 */
package com.zenlano.ewayservices.Global_Class;

public class Share_prif {
    public static final String My_PRIF ="my_ewayservices";
    public static final String My_PRIF_MOBILE_NO ="My_PRIF_MOBILE_NO";
    public static final String My_PRIF_Login_IS ="My_PRIF_Login_IS";
    public static final String My_PRIF_OTP ="My_PRIF_OTP";
    public static final String USER_NAME ="USER_NAME";
    public static final String USER_EMAIL ="USER_EMAIL";
}
