/*
 * Parses a ResponseStatus XML string into a ResponseStatusParam by walking pull-parser events and
 * copying the text of four known elements. It returns null on XML or IO errors.
 */
package hik.pm.service.cr.visualintercom.base;

import hik.pm.tool.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResponseStatusXmlParseByPull {
    private static final String TAG = "ResponseStatusXmlParseByPull";

    public static ResponseStatusParam parse(String source) {
        ResponseStatusParam responseStatusParam = new ResponseStatusParam();
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(source));
            int eventType = parser.getEventType();
            // Elements are matched by name at any depth, and unknown tags are skipped.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("requestURL".equals(parser.getName())) {
                            responseStatusParam.setRequestURL(parser.nextText());
                        } else if ("statusCode".equals(parser.getName())) {
                            // A non-numeric statusCode throws NumberFormatException, which neither
                            // catch clause handles, so it reaches the caller.
                            responseStatusParam.setStatusCode(Integer.parseInt(parser.nextText()));
                        } else if ("statusString".equals(parser.getName())) {
                            responseStatusParam.setStatusString(parser.nextText());
                        } else if ("subStatusCode".equals(parser.getName())) {
                            responseStatusParam.setSubStatusCode(parser.nextText());
                        }
                        break;
                }
                eventType = parser.next();
            }
            // Fields whose elements were absent stay null, or 0 for statusCode.
            return responseStatusParam;
        } catch (XmlPullParserException e) {
            LogUtil.e(TAG, "parseResponseStatus error");
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
