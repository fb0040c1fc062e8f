package hik.pm.service.getui.push.getui.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The push server's answer to register and unregister: "100" parameters missing, "101" server
 * error, any other code success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterPushJson {
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
