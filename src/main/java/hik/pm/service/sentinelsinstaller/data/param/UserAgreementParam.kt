/*
 * Jackson request body that sends agreement ids as one string under the agreementIds key.
 */
package hik.pm.service.sentinelsinstaller.data.param

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class UserAgreementParam(
        @get:JsonProperty("agreementIds")
        val agreementIds: String
)
