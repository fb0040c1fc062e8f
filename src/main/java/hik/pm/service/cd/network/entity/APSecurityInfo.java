/*
 * Holds the Jackson-mapped result of an access point query: a list of AccessPoint entries, a
 * SecurityInfo block and a flag saying whether access point search is supported. Unknown JSON keys
 * are skipped instead of failing deserialization.
 */
package hik.pm.service.cd.network.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 接入点信息列表实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class APSecurityInfo {
    /**
     * The annotation has no name, so Jackson uses the field name itself and the JSON key is the
     * capitalized "AccessPointList".
     */
    @JsonProperty()
    private List<AccessPoint> AccessPointList;

    @JsonProperty()
    private SecurityInfo SecurityInfo;

    private boolean isSupportAccessPointSearch;

    /**
     * The getter is ignored, so the lower-case property that would come from the accessor names is
     * not written. The value goes through the annotated field's capitalized key instead.
     */
    @JsonIgnore
    public SecurityInfo getSecurityInfo() {
        return SecurityInfo;
    }

    public void setSecurityInfo(SecurityInfo securityInfo) {
        SecurityInfo = securityInfo;
    }

    /**
     * The field has no annotation, so Jackson binds it through this getter and setter pair under
     * the key "isSupportAccessPointSearch".
     */
    public boolean getIsSupportAccessPointSearch() {
        return isSupportAccessPointSearch;
    }

    public void setIsSupportAccessPointSearch(boolean isSupportAccessPointSearch) {
        this.isSupportAccessPointSearch = isSupportAccessPointSearch;
    }

    @JsonIgnore
    public List<AccessPoint> getAccessPointList() {
        return AccessPointList;
    }

    public void setAccessPointList(List<AccessPoint> accessPointList) {
        AccessPointList = accessPointList;
    }
}
