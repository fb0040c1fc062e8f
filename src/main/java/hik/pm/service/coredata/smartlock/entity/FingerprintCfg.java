/*
 * A Jackson bean with one int; unknown keys are ignored, and a missing sensitivity reads as 0
 * because the field is a primitive.
 */
package hik.pm.service.coredata.smartlock.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * A lock's fingerprint settings (JSON root "FingerprintCfg"): the input sensitivity.
 */
@JsonRootName("FingerprintCfg")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FingerprintCfg {
    private int sensitivity;

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }
}
