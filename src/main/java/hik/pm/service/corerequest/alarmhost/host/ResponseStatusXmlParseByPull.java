/*
 * Parses a status XML string into a ResponseStatusParam with an XmlPullParser. It takes
 * requestURL, statusCode, statusString and subStatusCode from elements of those names wherever
 * they occur. Other elements are passed over, and when a name repeats, the later text wins. On a
 * pull-parser or read error it logs the failure and returns null instead of a partly filled
 * object.
 */
package hik.pm.service.corerequest.alarmhost.host;

import androidx.annotation.NonNull;

import hik.pm.service.coredata.alarmhost.entity.ResponseStatusParam;
import hik.pm.service.corerequest.alarmhost.error.AlarmHostRequestError;
import hik.pm.tool.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResponseStatusXmlParseByPull {
    public static ResponseStatusParam parse(@NonNull String xml) {
        ResponseStatusParam statusParam = new ResponseStatusParam();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            int eventType = parser.getEventType();    //获得事件类型
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        // nextText returns the element's text and moves to its end tag, so the
                        // next call to next continues after the element.
                        if ("requestURL".equals(parser.getName())) {
                            statusParam.setRequestURL(parser.nextText());
                        } else if ("statusCode".equals(parser.getName())) {
                            // The text must be an integer for Integer.parseInt; for example, 4
                            // gives 4.
                            statusParam.setStatusCode(Integer.parseInt(parser.nextText()));
                        } else if ("statusString".equals(parser.getName())) {
                            statusParam.setStatusString(parser.nextText());
                        } else if ("subStatusCode".equals(parser.getName())) {
                            statusParam.setSubStatusCode(parser.nextText());
                        }
                        //如果遇到标签开始则调用nextText()方法返回标签包围的文本内容
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            LogUtil.e("ResponseStatusXmlParseByPull", "parseResponseStatus error");
            AlarmHostRequestError.getInstance().getErrorPair(3);
            statusParam = null;
        } catch (IOException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            statusParam = null;
        }
        return statusParam;
    }
}
