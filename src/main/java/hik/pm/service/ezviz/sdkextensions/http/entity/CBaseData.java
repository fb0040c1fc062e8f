/*
 * Response envelope bound by CloudDataJsonResponseConverter. Unknown JSON fields are ignored, and
 * a code of 0 counts as success there.
 */
package hik.pm.service.ezviz.sdkextensions.http.entity;

import androidx.annotation.RestrictTo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CBaseData<T> {
    public int code;
    public String msg;
    public T data = null;
}
