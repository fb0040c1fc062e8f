/*
 * Empty marker interface implemented by the configuration request class.
 */
package hik.pm.service.request.accesscontrol.config;

public interface IEzvizFlowConfigRequest {
}
