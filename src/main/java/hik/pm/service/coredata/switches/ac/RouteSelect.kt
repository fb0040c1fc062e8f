/*
 * Pairs a label with a selection flag; name copies text only at construction, so later changes to
 * text never reach name.
 */
package hik.pm.service.coredata.switches.ac

class RouteSelect(
    var text: String,
    select: Boolean
) {
    var name: String = ""
    var select: Boolean = false

    init {
        this.name = text
        this.select = select
    }
}
