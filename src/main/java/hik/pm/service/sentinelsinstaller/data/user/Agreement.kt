package hik.pm.service.sentinelsinstaller.data.user

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are ignored; the wire key "type" fills agreementType. Every field has a
 * default, so Jackson can make one through the no-argument constructor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Agreement(
    @field:JsonProperty("id") val id: String = "",
    @field:JsonProperty("agreementName") val agreementName: String = "",
    @field:JsonProperty("agreementUrl") val agreementUrl: String = "",
    @field:JsonProperty("isSign") val isSign: Boolean = false,
    @field:JsonProperty("type") val agreementType: AgreementType = AgreementType.PrivacyService
)
