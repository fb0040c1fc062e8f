/*
 * Declares a type with no fields or methods of its own.
 */
package hik.pm.service.imagemanager.entity;

public class LocalHeatInfo {
}
