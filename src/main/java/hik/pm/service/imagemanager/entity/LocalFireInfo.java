/*
 * Serializable type with no fields or methods of its own.
 */
package hik.pm.service.imagemanager.entity;

import java.io.Serializable;

public class LocalFireInfo implements Serializable {
}
