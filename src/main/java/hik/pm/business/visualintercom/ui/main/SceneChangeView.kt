/*
 * Bottom popup that lists scenes for the user to pick. The constructor inflates the layout, wraps
 * it in a PopupLayout with a background, and attaches the adapter to its RecyclerView. setScenes
 * wraps each Scene in a view model before handing the list to the adapter.
 */
package hik.pm.business.visualintercom.ui.main

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.visualintercom.R
import hik.pm.service.cd.visualintercom.entity.Scene
import hik.pm.widget.popuplayout.PopupLayout

class SceneChangeView(context: Context) {

    private val adapter = SceneChangeAdapter()
    private val popupLayout: PopupLayout

    var onSceneSelectedListener: ((Scene) -> Unit)? = null

    init {
        val contentView = View.inflate(context, R.layout.business_vi_scene_change_view, null)
        popupLayout = PopupLayout.create(context, contentView).also {
            it.setUseBackground(true)
            it.setHeight(300, true)
        }

        contentView.findViewById<RecyclerView>(R.id.selectList).also {
            it.adapter = adapter
        }

        // Hiding comes first, so the outer listener runs with the popup already dismissed.
        adapter.onSceneSelectedListener = {
            hide()
            onSceneSelectedListener?.invoke(it)
        }

    }

    fun setScenes(data: List<Scene>) {
        adapter.items = data.map {
            SceneChangeItemViewModel(it)
        }
    }

    fun show() {
        popupLayout.showAtBottom()
    }

    fun hide() {
        popupLayout.hide()
    }
}
