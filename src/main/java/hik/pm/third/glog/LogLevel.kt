/*
 * Numeric GLog levels; the values, not declaration order, rank DEBUG 1 to ERROR 4.
 */
package hik.pm.third.glog

enum class LogLevel(val value: Int) {
    INFO(2),
    DEBUG(1),
    WARN(3),
    ERROR(4);
}
