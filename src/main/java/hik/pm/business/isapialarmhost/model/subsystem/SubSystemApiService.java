/*
 * Declares no members; an empty interface in the subsystem model package.
 */
package hik.pm.business.isapialarmhost.model.subsystem;

public interface SubSystemApiService {
}
