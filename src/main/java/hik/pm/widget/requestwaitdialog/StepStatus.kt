/*
 * Lists the four states a StepModel's status can hold.
 */
package hik.pm.widget.requestwaitdialog

enum class StepStatus {
    PROCESSING,
    COMPLETED,
    ERROR,
    DEFAULT
}
