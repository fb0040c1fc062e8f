/*
 * Declares a class implementing ObjectDelegateSerializer. It adds no members.
 */
package hik.pm.tool.utils.persisitence

class JacksonSerializer : ObjectDelegateSerializer
