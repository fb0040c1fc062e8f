package hik.pm.business.visualintercom.presenter.liveview;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.control.OnLivePlayCallback;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.param.StreamParam;

/**
 * Every OnLivePlayCallback method has an empty body. A subclass can override only the callbacks it
 * needs and ignore the rest.
 */
public class LivePlayCallbackHandler implements OnLivePlayCallback<IAugustusWindowDisplayProxy> {
    /**
     * Overloads are told apart only by parameter types: capture, record, stream, error and PTZ
     * variants. Every one of them does nothing here.
     */
    @Override
    public void a(IAugustusWindowDisplayProxy display, CaptureParam captureParam) {

    }

    @Override
    public void b(IAugustusWindowDisplayProxy display, CaptureParam captureParam) {

    }

    @Override
    public void a(IAugustusWindowDisplayProxy display, RecordParam recordParam) {

    }

    @Override
    public void a(IAugustusWindowDisplayProxy display, RecordParam recordParam, CaptureParam captureParam) {

    }

    @Override
    public void a(IAugustusWindowDisplayProxy display) {

    }

    /**
     * Variants taking an ErrorPair ignore the error as well. This class never logs or rethrows a
     * failure.
     */
    @Override
    public void a(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void b(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void b(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void c(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void c(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void d(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void d(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void e(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void e(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void f(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void f(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void g(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void g(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void h(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void h(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void i(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void i(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void j(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void j(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void k(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void k(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void l(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void l(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void m(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void m(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void n(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void n(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void o(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void o(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void p(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void p(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void q(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void q(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void r(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void r(IAugustusWindowDisplayProxy display, ErrorPair errorPair) {

    }

    @Override
    public void s(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void t(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void u(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void v(IAugustusWindowDisplayProxy display) {

    }

    @Override
    public void w(IAugustusWindowDisplayProxy display) {

    }

    /**
     * Stream-parameter callbacks, with and without an error, are ignored unless overridden.
     */
    @Override
    public void a(IAugustusWindowDisplayProxy display, StreamParam streamParam) {

    }

    @Override
    public void a(IAugustusWindowDisplayProxy display, StreamParam streamParam, ErrorPair errorPair) {

    }

    /**
     * PTZ status callbacks, with and without an error, are ignored unless overridden.
     */
    @Override
    public void a(IAugustusWindowDisplayProxy display, PTZ_STATUS_TYPE type) {

    }

    @Override
    public void b(IAugustusWindowDisplayProxy display, PTZ_STATUS_TYPE type) {

    }

    @Override
    public void a(IAugustusWindowDisplayProxy display, PTZ_STATUS_TYPE type, ErrorPair errorPair) {

    }

    @Override
    public void b(IAugustusWindowDisplayProxy display, PTZ_STATUS_TYPE type, ErrorPair errorPair) {

    }
}
