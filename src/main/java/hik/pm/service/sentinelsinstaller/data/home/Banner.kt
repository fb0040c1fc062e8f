/*
 * Jackson-read home banner block: ContentB entries plus an integer modelOrder.
 */
package hik.pm.service.sentinelsinstaller.data.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class Banner(
    val content: List<ContentB>,
    val modelOrder: Int
)
