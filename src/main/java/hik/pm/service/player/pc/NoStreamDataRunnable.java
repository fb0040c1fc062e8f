/*
 * Logs missing stream data and asks the player to reconnect; the player field must be set before
 * run.
 */
package hik.pm.service.player.pc;

import hik.pm.service.player.util.PCCustomLog;

class NoStreamDataRunnable implements Runnable {

    LiveViewPCEZVIZ player;

    @Override
    public void run() {
        PCCustomLog.error("LiveViewPCEZVIZ", "receive no stream data");
        player.reconnect();
    }
}
