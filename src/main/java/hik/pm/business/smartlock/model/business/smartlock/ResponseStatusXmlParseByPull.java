/*
 * Reads a device response-status XML string into a ResponseStatusParam in one pass over the
 * pull-parser events. Elements named requestURL, statusCode, statusString and subStatusCode are
 * copied into the matching setters by exact name, wherever they sit in the tree. Later duplicates
 * overwrite earlier ones. Parser and read errors report SmartLockError code 4 and return null.
 */
package hik.pm.business.smartlock.model.business.smartlock;

import androidx.annotation.NonNull;

import hik.pm.business.smartlock.error.SmartLockError;
import hik.pm.service.corerequest.smartlock.param.ResponseStatusParam;
import hik.pm.tool.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @ClassName ResponseStatusXmlParseByPull
 * @Description 响应状态实体解析业务类
 */
public class ResponseStatusXmlParseByPull {

    /**
     * @param xml 响应状态 XML
     * @return 响应状态数据实体, 解析失败时为 null
     */
    public static ResponseStatusParam parseResponseStatus(@NonNull String xml) {
        ResponseStatusParam statusParam = new ResponseStatusParam();
        XmlPullParser xmlPullParser;
        try {
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(new StringReader(xml));
            int type = xmlPullParser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("requestURL".equals(xmlPullParser.getName())) {
                            statusParam.setRequestURL(xmlPullParser.nextText());
                        } else if ("statusCode".equals(xmlPullParser.getName())) {
                            // statusCode is the only numeric field, and its text goes through
                            // Integer.parseInt, so "200" becomes 200. Empty or non-numeric text
                            // throws NumberFormatException, which neither catch below handles, so
                            // it reaches the caller.
                            statusParam.setStatusCode(Integer.parseInt(xmlPullParser.nextText()));
                        } else if ("statusString".equals(xmlPullParser.getName())) {
                            statusParam.setStatusString(xmlPullParser.nextText());
                        } else if ("subStatusCode".equals(xmlPullParser.getName())) {
                            statusParam.setSubStatusCode(xmlPullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // Moves past the END_TAG that nextText left the parser on, or on to the next event
                // for tags the switch did not touch.
                type = xmlPullParser.next();
            }
            return statusParam;
        } catch (XmlPullParserException e) {
            LogUtil.e("ResponseStatusXmlParseByPull", "parseResponseStatus error");
            SmartLockError.getInstance().getErrorPair(4);
        } catch (IOException e) {
            e.printStackTrace();
            SmartLockError.getInstance().getErrorPair(4);
        }
        return null;
    }
}
