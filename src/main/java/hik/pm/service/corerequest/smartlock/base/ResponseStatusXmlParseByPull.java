/*
 * Pulls requestURL, statusCode, statusString and subStatusCode out of an ISAPI ResponseStatus XML
 * body into a ResponseStatusParam. It walks the pull-parser events from start to END_DOCUMENT and
 * reads the text of each matching start tag. SCRSmartLockHCNetBaseRequest uses it as the fallback
 * when a failed response is not JSON.
 */
package hik.pm.service.corerequest.smartlock.base;

import androidx.annotation.NonNull;

import hik.pm.service.corerequest.smartlock.error.SmartLockError;
import hik.pm.service.corerequest.smartlock.param.ResponseStatusParam;
import hik.pm.tool.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class ResponseStatusXmlParseByPull {
    static ResponseStatusParam parseResponseStatus(@NonNull String xmlString) {
        ResponseStatusParam responseStatusParam = new ResponseStatusParam();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlString));
            int eventType = xmlPullParser.getEventType();
            // Tags are matched by name at any depth, so a later element with the same name
            // overwrites the earlier value.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("requestURL".equals(xmlPullParser.getName())) {
                            // nextText consumes the element's text and leaves the parser on the
                            // matching END_TAG, which the next() call at the bottom of the loop
                            // steps past.
                            String requestURL = xmlPullParser.nextText();
                            responseStatusParam.setRequestURL(requestURL);
                        } else if ("statusCode".equals(xmlPullParser.getName())) {
                            String statusCode = xmlPullParser.nextText();
                            // A non-numeric statusCode throws NumberFormatException, which neither
                            // catch handles, so it reaches the caller.
                            responseStatusParam.setStatusCode(Integer.parseInt(statusCode));
                        } else if ("statusString".equals(xmlPullParser.getName())) {
                            String statusString = xmlPullParser.nextText();
                            responseStatusParam.setStatusString(statusString);
                        } else if ("subStatusCode".equals(xmlPullParser.getName())) {
                            String subStatusCode = xmlPullParser.nextText();
                            responseStatusParam.setSubStatusCode(subStatusCode);
                        }
                        break;
                    default:
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            return responseStatusParam;
        } catch (XmlPullParserException e) {
            LogUtil.e("ResponseStatusXmlParseByPull", "parseResponseStatus error");
            SmartLockError.getInstance().getErrorPair(4);
        } catch (IOException e) {
            e.printStackTrace();
            SmartLockError.getInstance().getErrorPair(4);
        }
        // Reached only after a parser or read error; the caller treats null as "no status found"
        // and sets no error.
        return null;
    }
}
