/*
 * Downloads an XML document from a URL and pulls out one latitude, one longitude and a list of
 * place names in a single streaming pass. QuestionsXmlPullParsingFun walks the parser events,
 * raising a boolean flag when an element of interest opens and clearing it when that element
 * closes. It acts on text only while the right pair of flags is up. Results live in instance
 * fields, so the getters return null until that method has run, and each later call replaces them.
 */
package com.midatix.model;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class QuestionsXmlPullParsing {
    /**
     * The last match wins: every qualifying text node overwrites these fields. textCity holds the
     * most recent long_name text until a following type element claims it.
     */
    String g_latitude;
    String g_longitude;
    String textCity;

    private static final String RESULT = "result";
    private static final String LEVEL_1 = "administrative_area_level_1";
    private static final String LEVEL_2 = "administrative_area_level_2";
    private List<String> listCities;
    public static void main(String[] args) {
    }
    /**
     * The stream is opened before the try block, so a failure in openStream throws with nothing to
     * close. Once inside the try, the finally block closes the stream even when parsing throws.
     * Namespace awareness makes getName return local names without prefixes.
     */
    public void QuestionsXmlPullParsingFun(String init_locationurl) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        boolean isLat = false;
        boolean isRoutLatLang = false;
        boolean isLang = false;
        boolean isCity = false;
        boolean isCityhandle = false;
        boolean isType = false;
        listCities = new ArrayList<>();
        URL input = new URL(init_locationurl);
        InputStream stream = input.openStream();
        try {
        xpp.setInput(stream, null);
        System.out.println("url---" + init_locationurl);

        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_DOCUMENT) {

            } else if (eventType == XmlPullParser.START_TAG) {

                // lat and lng text counts only while location is also open, so lat or lng elements
                // outside a location element are ignored.
                if ("lat".equals(xpp.getName())) {
                    isLat = true;
                }
                if ("location".equals(xpp
                        .getName())) {
                    isRoutLatLang = true;
                }
                if ("lng".equals(xpp.getName())) {
                    isLang = true;
                }

                if ("address_component".equals(xpp.getName()))
                {
                    isCityhandle = true;
                }

                if ("long_name".equals(xpp.getName()))
                {
                    isCity = true;
                }


                if ("type".equals(xpp.getName()))
                {
                    isType = true;
                }


                // Each result start replaces the list, so after parsing only the cities gathered
                // under the last result element remain.
                if (RESULT.equals(xpp.getName())) {
                    listCities = new ArrayList<>();
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if ("lat".equals(xpp.getName())) {
                    isLat = false;
                }

                if ("location".equals(xpp.getName()))
                {
                    isRoutLatLang = false;
                }

                if ("lng".equals(xpp.getName()))
                {
                    isLang = false;
                }

                if ("long_name".equals(xpp.getName()))
                {
                    isCity = false;
                }
                if ("address_component".equals(xpp.getName()))
                {
                    isCityhandle = false;
                }
                if ("type".equals(xpp.getName()))
                {
                    isType = false;
                }

            } else if (eventType == XmlPullParser.TEXT) {
                if (isLat && isRoutLatLang) {
                    g_latitude = xpp.getText().trim();
                    System.out.println("lattttt-----" + g_latitude);
                }
                if (isLang && isRoutLatLang) {
                    g_longitude = xpp.getText().trim();
                    System.out.println("longiiii-----" + g_longitude);
                }
                // long_name text is only remembered at this point. It joins the list when a later
                // type inside the same address_component reads level 1 or level 2. For example,
                // long_name X followed by types locality and administrative_area_level_2 adds X
                // once, and a component listing both levels adds X twice. If the type comes before
                // long_name, the earlier remembered name is added instead, which may be null.
                if (isCity && isCityhandle) {
                    System.out.println("longiiii-----" + xpp.getText().trim());
                    textCity=xpp.getText().trim();
                }

                if (isType && isCityhandle) {
                    if(xpp.getText().trim().equals(LEVEL_1)|| xpp.getText().trim().equals(LEVEL_2))
                    listCities.add(textCity);
                }

            }
            eventType = xpp.next();
        }
        } finally {
            stream.close();
        }
    }

    public String getLatitudeApi(){
        return g_latitude;
    }

    public String getLongitudeApi(){
        return g_longitude;
    }

    public List<String> getArrayCity(){
        return listCities;
    }
}
