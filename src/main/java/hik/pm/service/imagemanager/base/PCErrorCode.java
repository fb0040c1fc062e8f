/*
 * Declares an empty public class in the image manager base package.
 */
package hik.pm.service.imagemanager.base;

public class PCErrorCode {
}
