/*
 * Sends card requests to an access-control device through the base request's XML helpers and turns
 * the device's XML replies into typed responses via CardXmlParser. Add, delete and modify share
 * one PUT whose body carries the command type, and they report only whether the device accepted
 * it. Reads and searches return parsed data, or a null payload on failure.
 */
package hik.pm.service.request.accesscontrol.card;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.request.accesscontrol.common.base.AccessControlHCNetBaseRequest;
import hik.pm.service.request.accesscontrol.common.constant.CardRequestConstant;
import hik.pm.service.request.accesscontrol.common.param.CardParam;
import hik.pm.service.request.accesscontrol.common.result.CardSearchResult;

/**
 * 与卡片请求相关的类，提供增删找改信号窗口业务
 *
 */
public class CardRequest extends AccessControlHCNetBaseRequest implements ICardRequest {

    public CardRequest(AccessControlDevice device) {
        super(device);
    }

    @Override
    @Nullable
    public SCRResponse<String> getSignalMap() {
        // Always reads door number 1. A failed request and an empty parsed card number both yield
        // a response with a null payload.
        SCRResponse<String> response = queryXml("GET /ISAPI/AccessControl/RemoteAccessCardNo/doorNo/1\r\n");
        String xml = response.getData();
        if (response.isSuccess()) {
            String result = CardXmlParser.parseCardNo(xml);
            if (!TextUtils.isEmpty(result)) {
                return toResponse(result);
            } else {
                return toResponse(null);
            }
        } else {
            return toResponse(null);
        }
    }

    @Nullable
    @Override
    public SCRResponse<CardSearchResult> searchCards(CardParam param) {
        // The query XML comes from the parameter object. A parse failure inside CardXmlParser also
        // gives a null payload.
        SCRResponse<String> response = requestXmlWithBodyJna("POST /ISAPI/AccessControl/UserInformation\r\n", param.toXml());
        String xmlStr = response.getData();
        if (response.isSuccess()) {
            CardSearchResult result = CardXmlParser.parseCardSearchResult(xmlStr);
            return toResponse(result);
        }
        // The cast pins the null payload to CardSearchResult.
        return toResponse((CardSearchResult) null);
    }

    @Override
    public SCRResponse addCard(CardInfo cardInfo) {
        return sendCardCommand(cardInfo, CardRequestConstant.CardCmdType.ADD);
    }

    @Override
    public SCRResponse deleteCard(CardInfo cardInfo) {
        return sendCardCommand(cardInfo, CardRequestConstant.CardCmdType.DELETE);
    }

    @Override
    public SCRResponse modifyCard(CardInfo cardInfo) {
        return sendCardCommand(cardInfo, CardRequestConstant.CardCmdType.MODIFY);
    }

    private SCRResponse sendCardCommand(CardInfo cardInfo, CardRequestConstant.CardCmdType cmdType) {
        SCRResponse response = new SCRResponse();

        // The user name is URI-encoded in the query, while the card number is appended as is. In
        // the body the same user name is HTML-escaped, and String.valueOf turns a null name into
        // the text null.
        String urlStr = "PUT /ISAPI/AccessControl/MobileCardInformation?userName=" + Uri.encode(cardInfo.getUserName()) + "&cardNo=" + cardInfo.getCardNo() + "\r\n";
        String bodyStr = "<MobileCardInformation version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<sign>" + cmdType + "</sign>\n"
                + "<userName>" + TextUtils.htmlEncode(String.valueOf(cardInfo.getUserName())) + "</userName>\n"
                + "</MobileCardInformation>\n";

        SCRResponse<String> scrResponse = requestXmlWithBodyJna(urlStr, bodyStr);
        boolean result = scrResponse.isSuccess();
        // Only the success flag is copied; the device's reply text is dropped.
        response.setSuccess(result);
        return response;
    }
}
