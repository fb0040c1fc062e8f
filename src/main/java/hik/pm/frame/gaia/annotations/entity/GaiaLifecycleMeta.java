/*
 * Implements the IGaiaMeta marker interface and adds no fields or methods.
 */
package hik.pm.frame.gaia.annotations.entity;

public class GaiaLifecycleMeta implements IGaiaMeta {

}
