/*
 * Declares an internal unchecked exception carrying no message or cause.
 */
package hik.pm.service.statistics

internal class StatisticsNotInitializedException: RuntimeException()
