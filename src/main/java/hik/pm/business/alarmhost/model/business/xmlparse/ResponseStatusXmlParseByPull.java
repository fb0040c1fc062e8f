/*
 * Turns a response-status XML string into a ResponseStatusParam by streaming it through an
 * XmlPullParser. The loop walks every parser event until END_DOCUMENT. On each start tag named
 * requestURL, statusCode, statusString or subStatusCode, it reads that element's text into the
 * matching field and ignores all other tags. A parser or read failure is logged, AlarmHostError is
 * asked for error pair 3, and null is returned instead of a partly filled object.
 */
package hik.pm.business.alarmhost.model.business.xmlparse;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.error.AlarmHostError;
import hik.pm.business.alarmhost.model.entity.ResponseStatusParam;
import hik.pm.tool.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResponseStatusXmlParseByPull {

    public static ResponseStatusParam parseResponseStatus(@NonNull String xmlString){
        // 1:new一个ResponseStatusParam
        ResponseStatusParam responseStatusParam = new ResponseStatusParam();

        try {
            //2:实例化一个xmlpull工厂
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

            //4:实例化了解析器
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlString));

            //5:获取当前事件类型
            int eventType = xmlPullParser.getEventType();

            // Elements are matched by name alone, whatever their depth, so if a tag appears twice
            // the later text overwrites the earlier one.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if("requestURL".equals(xmlPullParser.getName())){
                            // nextText leaves the parser on the element's END_TAG, so the next()
                            // at the bottom of the loop moves past it rather than re-reading the
                            // text.
                            responseStatusParam.setRequestUrl(xmlPullParser.nextText());
                        }else if("statusCode".equals(xmlPullParser.getName())){
                            // The text must be a plain decimal integer: "200" stores 200, while an
                            // empty or non-numeric value throws NumberFormatException, which
                            // neither catch clause handles.
                            responseStatusParam.setStatusCode(Integer.parseInt(xmlPullParser.nextText()));
                        }else if("statusString".equals(xmlPullParser.getName())){
                            responseStatusParam.setStatusText(xmlPullParser.nextText());
                        }else if("subStatusCode".equals(xmlPullParser.getName())){
                            responseStatusParam.setSubStatusCode(xmlPullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                //8:获得下一个事件类型
                eventType = xmlPullParser.next();
            }

        } catch (XmlPullParserException e) {
            LogUtil.e("ResponseStatusXmlParseByPull","parseResponseStatus error");
            // Both failure paths pass code 3 to AlarmHostError before returning null.
            hik.pm.business.alarmhost.error.AlarmHostError.getInstance().getErrorPair(3);
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            hik.pm.business.alarmhost.error.AlarmHostError.getInstance().getErrorPair(3);
            return null;
        }

        // Fields whose tags are absent from the XML keep whatever values a new ResponseStatusParam
        // starts with.
        return responseStatusParam;
    }
}
