/*
 * Subclass of EntityDevice that adds no fields or behaviour itself.
 */
package hik.pm.service.cd.network.entity;

import hik.pm.service.cd.base.EntityDevice;

public class APLoginInfo extends EntityDevice {
}
