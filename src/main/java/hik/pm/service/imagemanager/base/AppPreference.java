/*
 * Declares a class with one private static field typed as itself.
 */
package hik.pm.service.imagemanager.base;

public class AppPreference {
    private static AppPreference instance;
}
