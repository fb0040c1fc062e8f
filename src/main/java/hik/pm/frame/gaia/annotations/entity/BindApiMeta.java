/*
 * Implements the IGaiaMeta marker interface and declares no members of its own.
 */
package hik.pm.frame.gaia.annotations.entity;

public class BindApiMeta implements IGaiaMeta {

}
