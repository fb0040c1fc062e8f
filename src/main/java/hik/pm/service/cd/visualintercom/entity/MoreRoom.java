/*
 * Wraps a list of Room objects that Jackson binds to the more_rooms property, skipping any unknown
 * JSON properties.
 */
package hik.pm.service.cd.visualintercom.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 房间
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class MoreRoom {
    private List<Room> more_rooms;

    public List<Room> getMore_rooms() {
        return more_rooms;
    }

    public void setMore_rooms(List<Room> more_rooms) {
        this.more_rooms = more_rooms;
    }
}
