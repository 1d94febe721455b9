/*
 * Builds the three backend URLs from one base when the class loads.
 */
package com.lorsadex.scratchkareorjitepase.Configs.Method.Methods;

/** The backend's addresses; the system property backend.url points them at the server. */
public class DecriptStr {

    /**
     * This is read once, at class load, so tests reassign the public fields themselves.
     */
    static final String server = System.getProperty("backend.url", "http://localhost:8080");

    public static String url = server + "/config";
    public static String url_more = server + "/moreapps";
    public static String payrequest = server + "/payrequest";
}
