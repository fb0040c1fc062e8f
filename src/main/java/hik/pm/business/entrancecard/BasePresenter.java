/*
 * Marker interface for entrance-card presenters that declares no methods.
 */
package hik.pm.business.entrancecard;

public interface BasePresenter {
}
