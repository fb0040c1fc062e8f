/*
 * Pairs a fixed step description with a status that can change after creation.
 */
package hik.pm.widget.requestwaitdialog

class StepModel constructor(val description: String, currentState: StepStatus) {
    var status = currentState
}
