/*
 * Holds a Channel list and a lock object; the private constructor limits creation to the class
 * itself.
 */
package hik.pm.business.isapialarmhost.model.manager;

import hik.pm.business.isapialarmhost.model.entity.Channel;

import java.util.ArrayList;

public class ChannelManager {

    private ChannelManager() {

    }

    private final Object lock = new Object();

    private ArrayList<Channel> channels = new ArrayList<>();
}
