package com.midazo.wsutils;

/**
 * Web service addresses of the members' site.
 */
public class WSUtils {

    /**
     * The site's API base; the Java system property "members.base" points it elsewhere, such as
     * at the stand-in site of the tests.
     */
    public static final String BASE_URL = System.getProperty("members.base", "http://members.example/api/");

    /** Posts of one kind: custom_post, perpage, callpage. */
    public static final String WS_POST = BASE_URL + "posts";

    /** Posts of one kind that hold a query: as WS_POST, plus query and search_level. */
    public static final String WS_SEARCH = BASE_URL + "search";
}
