/*
 * Declares a public class with no members of its own.
 */
package hik.pm.service.player.ptz;

public class PTZCmdUI {
}
