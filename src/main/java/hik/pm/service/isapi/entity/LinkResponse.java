/*
 * Envelope for link cloud responses, like CResponse but with the message in a msg field.
 */
package hik.pm.service.isapi.entity;

import androidx.annotation.RestrictTo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class LinkResponse<T> {

    public int code;

    public String msg;

    public T data;

    /**
     * Read from JSON but never checked by CloudLinkDataJsonResponseConverter; the source constants
     * repeat those in CResponse.
     */
    public int source;

    public static final int CLOUD_MANAGE = 0;

    public static final int CLOUD_MALL = 1;

    public static final int CLOUD_ZEVIZ = 2;

    public static final int CLOUD_LINK = 3;
}
