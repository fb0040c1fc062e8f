/*
 * An empty class with no fields or methods, holding no state.
 */
package hik.pm.service.coredata.frontback.store

class AbilityStore {
}
