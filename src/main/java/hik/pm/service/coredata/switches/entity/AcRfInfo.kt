/*
 * Pairs a radio-frequency configuration list with its capability entry, with annotations for both
 * Jackson and Simple XML.
 */
package hik.pm.service.coredata.switches.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import org.simpleframework.xml.Element

/**
 * Simple XML treats both elements as required, since required keeps its default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AcRfInfo(
    @field:Element(name = "ACRfParaCfg")
    var ACRfParaCfg: RfParaInfoList,
    @field:Element(name = "ACRfParaCap")
    var aCRfParaCap: ACRfParaCap
)
