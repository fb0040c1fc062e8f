/*
 * Declares an empty package-private class with no members.
 */
package hik.pm.service.cr.visualintercom.request.smartIndoor;

class SmartIndoorParser {
}
