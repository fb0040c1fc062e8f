/*
 * Marker interface for views, typed by a BasePresenter, with no methods.
 */
package hik.pm.business.entrancecard;

public interface BaseView<T extends BasePresenter> {
}
