/*
 * Holds shared, mutable static strings: the service address and the request parameters that
 * HomeFragment sends with its list calls, plus a group of id fields.
 */
package com.velbelia.russia.constant;

public class AppConstants {
    public static String baseUrl = "http://api.service.example";
    public static String encodingKey = "YOUR_ENCODING_KEY";
    public static String apiVersion = "1";
    public static String typeList = "LIST";
    public static String typeCount = "COUNT";
    public static String typeLog = "LOG";
    public static String sortAlphabetical = "A-Z";
    public static String typeCategory = "CATE";
    public static String typeRelated = "Relatice";
    /**
     * These fields have no initializer, so they stay null until something assigns them.
     */
    public static String soundText;
    public static String fullSoundText;
    public static String facebookAppId;
    public static String applicationId;
    public static String unityBenefitId;
    public static String unityBenefitPlacementId;
    public static String unityEventId;
    public static String unityGameId;
}
