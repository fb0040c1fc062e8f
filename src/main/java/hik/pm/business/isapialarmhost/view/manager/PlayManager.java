/*
 * Declares an empty class with no fields, constructors or methods.
 */
package hik.pm.business.isapialarmhost.view.manager;

public class PlayManager {
}
