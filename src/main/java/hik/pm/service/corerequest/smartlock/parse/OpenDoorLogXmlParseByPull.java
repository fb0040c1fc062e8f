/*
 * Parses an open-door log response with an XmlPullParser in one forward pass. The result is an
 * OpenDoorLog holding paging data (search ID, whether more entries remain, total count) and a list
 * of OpenDoorInfo entries. Tags are matched by name at any depth. A lockID start tag begins a new
 * entry, the following field tags fill it, and the closing LogData tag appends it to the list. Any
 * exception, including a non-numeric number field, makes the method return null instead of a
 * partial log.
 */
package hik.pm.service.corerequest.smartlock.parse;

import androidx.annotation.NonNull;

import hik.pm.service.coredata.smartlock.entity.OpenDoorLog;
import hik.pm.service.corerequest.smartlock.error.SmartLockError;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class OpenDoorLogXmlParseByPull {
    public static OpenDoorLog parseOpenDoorLog(@NonNull String xMLStrings) {
        OpenDoorLog openDoorLog = new OpenDoorLog();
        ArrayList<OpenDoorLog.OpenDoorInfo> infoList = new ArrayList<>();
        // This placeholder keeps field tags that arrive before any lockID from hitting null. Their
        // values land on this object, which is only added to the list if a LogData end tag
        // follows.
        OpenDoorLog.OpenDoorInfo logInfo = new OpenDoorLog.OpenDoorInfo();
        XmlPullParserFactory factory = null;
        XmlPullParser xmlPullParser = null;
        try {
            factory = XmlPullParserFactory.newInstance();
            xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xMLStrings));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("searchID".equals(xmlPullParser.getName())) {
                            openDoorLog.setSearchID(xmlPullParser.nextText());
                        } else if ("responseStatusStrg".equals(xmlPullParser.getName())) {
                            // noMore is true for any text other than exactly "MORE", including an
                            // empty value.
                            boolean noMore = xmlPullParser.nextText().equals("MORE") ? false : true;
                            openDoorLog.setNoMore(noMore);
                        } else if ("totalMatches".equals(xmlPullParser.getName())) {
                            // parseInt throws on an empty or non-numeric totalMatches. The catch
                            // below then discards the whole log and returns null.
                            int totalMatches = Integer.parseInt(xmlPullParser.nextText());
                            openDoorLog.setTotalCount(totalMatches);
                        } else if ("lockID".equals(xmlPullParser.getName())) {
                            // lockID must come first inside each LogData. Field tags seen before
                            // it would overwrite the previous entry, which the list already holds
                            // by reference.
                            logInfo = new OpenDoorLog.OpenDoorInfo();
                            logInfo.setLockID(Integer.parseInt(xmlPullParser.nextText()));
                        } else if ("userName".equals(xmlPullParser.getName())) {
                            logInfo.setUserName(xmlPullParser.nextText());
                        } else if ("userType".equals(xmlPullParser.getName())) {
                            logInfo.setUserType(xmlPullParser.nextText());
                        } else if ("userRemark".equals(xmlPullParser.getName())) {
                            logInfo.setUserRemark(xmlPullParser.nextText());
                        } else if ("openDoorType".equals(xmlPullParser.getName())) {
                            logInfo.setOpenDoorType(Integer.parseInt(xmlPullParser.nextText()));
                        } else if ("logTime".equals(xmlPullParser.getName())) {
                            logInfo.setLogTime(xmlPullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("LogData".equals(xmlPullParser.getName())) {
                            // The list stores the current object by reference. A LogData without
                            // its own lockID adds the previous entry's object a second time.
                            infoList.add(logInfo);
                        }
                        break;
                }
                // nextText leaves the parser on the element's END_TAG, and next() moves past it,
                // so the switch never sees that end event. This is harmless only because LogData,
                // the one end tag that matters, is never read with nextText.
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            // Catching Exception covers XmlPullParserException, IOException and
            // NumberFormatException alike, and all of them lead to null.
            e.printStackTrace();
            SmartLockError.getInstance().getErrorPair(4);
            return null;
        }
        // The list is attached only after a complete pass. It is empty when no LogData end tag was
        // seen.
        openDoorLog.setOpenDoorInfoList(infoList);
        return openDoorLog;
    }
}
