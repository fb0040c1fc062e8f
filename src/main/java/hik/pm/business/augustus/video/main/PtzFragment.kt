/*
 * Builds a PTZ control panel and wires it to the live view of the host activity. onCreateView
 * inflates the layout and calls initPtzContainer before initHandlers. That order is needed because
 * PTZHandler is built from the container, together with the error view from the activity's
 * LiveViewHandler. The handler is then pointed at that LiveViewHandler's current window.
 */
package hik.pm.business.augustus.video.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import hik.pm.business.augustus.video.R
import hik.pm.business.augustus.video.handler.HideLandscapeBarHandler
import hik.pm.business.augustus.video.handler.IIPCDetailPageCompact
import hik.pm.business.augustus.video.handler.LiveViewHandler
import hik.pm.business.augustus.video.handler.ptz.PTZHandler
import hik.pm.widget.ptzview.PTZContainer

class PtzFragment : Fragment() {
    private lateinit var ipcDetailPage: IIPCDetailPageCompact
    private lateinit var liveViewHandler: LiveViewHandler
    private lateinit var ptzHandler: PTZHandler
    private lateinit var hideLandscapeBarHandler: HideLandscapeBarHandler
    private lateinit var ptzContainer: PTZContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so no layout params from the container are applied to the
        // root.
        val view = inflater.inflate(R.layout.business_av_ipc_bottom_ptz_control_layout, null, false)
        initPtzContainer(view)
        initHandlers()

        setPtzListener()
        return view
    }

    private fun initPtzContainer(view: View) {
        ptzContainer = view.findViewById(R.id.ptzContainer)
        ptzContainer.setControlMode(0)
    }

    private fun initHandlers() {
        // The cast throws ClassCastException if the host activity does not implement
        // IIPCDetailPageCompact.
        ipcDetailPage = activity as IIPCDetailPageCompact
        liveViewHandler = ipcDetailPage.previewController.getLiveViewHandler()
        // ptzContainer must already be assigned here; otherwise the lateinit access throws.
        ptzHandler = PTZHandler(ipcDetailPage, liveViewHandler.initErrorView(), ptzContainer)
        ptzHandler.setWindowProxy(liveViewHandler.getCurrentWindow())
        hideLandscapeBarHandler = HideLandscapeBarHandler()
    }

    private fun setPtzListener() {
        ptzHandler.setPTZListener(object : PTZHandler.OnPTZListener {
            // Visibility changes from the PTZ handler are ignored.
            override fun onVisibilityChanged(visible: Boolean) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
