/*
 * JSON envelope for cloud responses: a status code, a message, a typed payload and a source tag
 * for the cloud that produced it.
 */
package hik.pm.service.isapi.entity;

import androidx.annotation.RestrictTo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class CResponse<T> {

    public int code;

    public String message;

    public T data;

    /**
     * Unknown JSON properties are ignored. Source stays 0 (CLOUD_MANAGE) when absent.
     */
    public int source;

    public static final int CLOUD_MANAGE = 0;

    public static final int CLOUD_MALL = 1;

    public static final int CLOUD_ZEVIZ = 2;

    public static final int CLOUD_LINK = 3;
}
