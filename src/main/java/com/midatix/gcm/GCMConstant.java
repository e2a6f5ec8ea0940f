/*
 * Shared constants: SUCESS is the text "1", INTSUCESS is the number 1 and INTERROR is -1.
 */
package com.midatix.gcm;

public class GCMConstant {
    public static final String USERDATA = "userdata";
    public static final String GCMDB = "GCMDATA";
    public static final String PROJECTNUMBER = "YOUR_GCM_SENDER_ID";
    public static final String SUCESS = "1";
    public static final int INTSUCESS = 1;
    public static final int INTERROR = -1;

}
