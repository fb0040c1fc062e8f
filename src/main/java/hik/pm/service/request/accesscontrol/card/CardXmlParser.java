/*
 * Parses XML replies from the access-control device with dom4j into card numbers and search
 * results. Each parse goes through parseText, which turns off external entities and external DTD
 * loading before reading. On a parse failure the methods request error pair 4 from
 * AccessControlError and return null.
 */
package hik.pm.service.request.accesscontrol.card;

import androidx.annotation.Nullable;

import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.service.request.accesscontrol.common.error.AccessControlError;
import hik.pm.service.request.accesscontrol.common.result.CardSearchResult;
import hik.pm.service.request.accesscontrol.common.util.XmlUtil;
import hik.pm.tool.utils.LogUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 转换卡片xml报文的工具类
 *
 */
class CardXmlParser {
    public static int defaultResultCode;
    public static int defaultErrorCode;

    /**
     * Reads from a StringReader. A null reply text therefore throws NullPointerException rather
     * than DocumentException, and that exception escapes the callers' catch blocks.
     */
    private static Document parseText(String text) throws DocumentException {
        SAXReader reader = new SAXReader();
        disableFeature(reader, "http://xml.org/sax/features/external-general-entities");
        disableFeature(reader, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(reader, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        return reader.read(new StringReader(text));
    }

    /**
     * A feature the reader rejects is logged and skipped, so parsing still goes ahead.
     */
    private static void disableFeature(SAXReader reader, String feature) {
        try {
            reader.setFeature(feature, false);
        } catch (SAXException e) {
            LogUtil.error("XMLParse", e.getMessage());
        }
    }

    /**
     * 解析信号窗口接口报文
     *
     * @param xmlDoc 原始Xml报文
     * @return 信号窗口返回卡号字符串
     */
    static String parseCardNo(String xmlDoc) {
        // Reads the cardNo child directly under the root. A DocumentException is not logged here,
        // and cardNo stays null.
        String cardNo = null;
        try {
            Document document = parseText(xmlDoc);
            if (document == null) {
                AccessControlError.getInstance().getErrorPair(4);
                return null;
            }
            Element root = document.getRootElement();
            if (root == null) {
                AccessControlError.getInstance().getErrorPair(4);
                return null;
            }
            cardNo = XmlUtil.getText(root.element("cardNo"));

        } catch (DocumentException e) {
            AccessControlError.getInstance().getErrorPair(4);
        }
        return cardNo;
    }

    /**
     * 解析卡片查询结果
     *
     * @param xmlDoc 原始xml报文
     * @return 查询结果实体
     */
    @Nullable
    static CardSearchResult parseCardSearchResult(String xmlDoc) {
        // The result is filled in place and is returned only if the whole document parses.
        CardSearchResult result = new CardSearchResult();
        try {
            Document document = parseText(xmlDoc);
            if (document == null) {
                AccessControlError.getInstance().getErrorPair(4);
                return null;
            }
            Element root = document.getRootElement();
            if (root == null) {
                AccessControlError.getInstance().getErrorPair(4);
                return null;
            }
            Element responseStatusStrg = root.element("responseStatusStrg");
            // For example, a status text of MORE gives noMore false, and any other text gives
            // true.
            result.setNoMore(!XmlUtil.getText(responseStatusStrg).equals("MORE"));
            Element totalMatchedElement = root.element("totalMatches");
            result.setTotalCount(XmlUtil.getIntValue(totalMatchedElement));
            Element cardInfoList = root.element("UserInfoList");
            // A missing UserInfoList gives an empty list instead of an error, so a reply with no
            // users produces an empty card list.
            List<Element> cardInfos = cardInfoList == null
                    ? new ArrayList<Element>() : cardInfoList.elements("UserInfo");
            List<CardInfo> infoList = new ArrayList<>(cardInfos.size());
            // Each UserInfo becomes one CardInfo holding only its cardNo and userName texts, and
            // the list keeps the reply's order.
            for (Element info : cardInfos) {
                CardInfo cardInfo = new CardInfo();
                Element cardNoElement = info.element("cardNo");
                cardInfo.setCardNo(XmlUtil.getText(cardNoElement));
                Element userNameElement = info.element("userName");
                cardInfo.setUserName(XmlUtil.getText(userNameElement));
                infoList.add(cardInfo);
            }
            result.setCardInfoList(infoList);

        } catch (DocumentException e) {
            // Unlike parseCardNo, this path logs the parse message before returning null.
            LogUtil.error("XMLParse", e.getMessage());
            AccessControlError.getInstance().getErrorPair(4);
            return null;
        }
        return result;
    }

}
