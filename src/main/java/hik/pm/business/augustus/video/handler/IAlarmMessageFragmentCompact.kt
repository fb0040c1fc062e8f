/*
 * Declares a marker interface with no members.
 */
package hik.pm.business.augustus.video.handler

interface IAlarmMessageFragmentCompact
