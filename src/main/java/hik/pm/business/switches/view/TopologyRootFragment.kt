/*
 * Shows the network topologies as a swiped stack of cards, one page per topology, with a dot row
 * marking the current page and an error panel when loading fails or returns nothing. Data flows
 * from a ViewModel shared at activity scope: load() is triggered on creation, on pull-to-refresh,
 * on the reload button and on return from pause, and the structures observer switches between
 * loading toast, content and error view. Each successful load rebuilds the pager and dots.
 * selectedIndex is written by the page listener and read back on rebuild, so the visible page
 * survives reloads.
 */
package hik.pm.business.switches.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import hik.pm.business.switches.R
import hik.pm.business.switches.viewmodel.Status
import hik.pm.business.switches.viewmodel.TopologyRootViewModel
import hik.pm.service.coredata.switches.entity.TopologyStructure
import hik.pm.tool.utils.DensityUtil
import hik.pm.widget.CardPageTransformer
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast
import hik.pm.widget.sweettoast.preset.SuccessSweetToast
import hik.pm.widget.titlebar.TitleBar

class TopologyRootFragment : androidx.fragment.app.Fragment() {
    companion object

    private var selectedIndex = 0
    // Set once the fragment has been paused, so the data is reloaded when it comes back
    private var paused = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.business_sw_topology_root_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            // The ViewModel comes from the activity, so this is the same instance the observers in
            // onActivityCreated listen to; the new result reaches the screen through them.
            ViewModelProviders.of(requireActivity()).get(TopologyRootViewModel::class.java).load(false)
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping to the activity lets any other fragment of this activity that asks the same way
        // share the loaded structures and events.
        val model = ViewModelProviders.of(requireActivity()).get(TopologyRootViewModel::class.java)
        requireView().findViewById<TitleBar>(R.id.titleBar).run {
            setLeftClickListener(View.OnClickListener { requireActivity().finish() })
            SwitchBindingAdapter.bindBGColor(this)
            SwitchBindingAdapter.bindLeftIcon(this)
            setRightVisible(false)
            setTitleRes(R.string.business_sw_kNetworkTopology)
        }

        val loadingToast = MaterialLoadingSweetToast(requireActivity()).apply {
            setCancelable(false)
            setTitleRes(R.string.business_sw_kLoading)
        }
        model.getStructuresLiveData().observe(viewLifecycleOwner, Observer { res ->
            when (res.status) {
                Status.LOADING -> {
                    // During a pull-to-refresh the layout already shows its own spinner, so the
                    // modal toast is only shown for loads started by other means.
                    if (!requireView().findViewById<MySwipeRefreshLayout>(R.id.refreshLayout).isRefreshing) {
                        loadingToast.show()
                    }
                }
                Status.SUCCESS -> {
                    loadingToast.dismiss()
                    requireView().findViewById<MySwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                    // An empty result is treated as a failure case with its own message rather
                    // than an empty pager.
                    requireNotNull(res.data).let { structures ->
                        if (structures.isEmpty()) {
                            showErrorView(R.string.business_sw_kNoTopologyInfo)
                        } else {
                            showContent()
                            setupPager(structures)
                        }
                    }
                }
                Status.ERROR -> {
                    loadingToast.dismiss()
                    showErrorView(R.string.business_sw_kGetTopologyFail)
                    // Both the generic failure text in the panel and the specific error message
                    // are shown; errorMessage must be non-null in this state.
                    showError(res.errorMessage!!)
                    requireView().findViewById<MySwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                }
            }
        })

        requireView().findViewById<MySwipeRefreshLayout>(R.id.refreshLayout).run {
            setOnRefreshListener {
                model.load()
            }
            // Spinner travels in pixels from 150 to 400, and 400 is also where it rests while
            // refreshing.
            setProgressViewOffset(false, 150, 400)
            setProgressViewEndTarget(false, 400)
        }

        // Only a true value shows the root-change success toast; false or null is ignored.
        model.getProgressEvent().observe(viewLifecycleOwner, Observer {
            if(it == true) {
                SuccessSweetToast(requireContext()).setTitleRes(R.string.business_sw_kChangeRootSuccess).show()
            }
        })

        requireView().findViewById<TextView>(R.id.reload).setOnClickListener { model.load() }
        model.load()
    }

    /**
     * Called on every successful load, so the adapter and dots are replaced each time rather than
     * updated.
     */
    private fun setupPager(list: List<TopologyStructure>) {
        val fragments = mutableListOf<Fragment>()
        // Each page fragment receives only its index, not the structure itself.
        list.forEachIndexed { i, _ ->
            fragments.add(TopologyViewFragment.newInstance(i))
        }

        requireView().findViewById<ViewPager>(R.id.viewPager).run {
            // Keeping every page offscreen keeps all topology fragments alive instead of
            // recreating them while swiping.
            offscreenPageLimit = fragments.size
            adapter = PagerAdapter(fragments, childFragmentManager)

            setPageTransformer(true, CardPageTransformer.Build()
                .setAnimationTypes(98)
                .setRotation(-45)
                .setAnimationTypes(97)
                .setMaxShowPage(3)
                .setTranslationDistance(40)
                .setScaleDistance(80)
                .build(this)
            )

            // Keeps the previous page after a reload but clamps it when the list shrank, e.g.
            // index 4 with 3 structures becomes 2; the list is never empty here because that case
            // goes to the error view.
            selectedIndex = selectedIndex.coerceAtMost(list.size - 1)
            currentItem = selectedIndex
            // Must run after currentItem is set, because setupDots marks dots[selectedIndex] as
            // selected.
            this@TopologyRootFragment.setupDots(list.size)
        }
    }

    private fun showContent() {
        requireView().findViewById<ConstraintLayout>(R.id.root).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.business_sw_topology_color))
        requireView().findViewById<ViewPager>(R.id.viewPager).visibility = View.VISIBLE
        requireView().findViewById<MySwipeRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
        // Mirror of showErrorView: content visible and failure panel hidden, with the topology
        // background colour.
        requireView().findViewById<LinearLayout>(R.id.fail).visibility = View.GONE
    }

    private fun showErrorView(@StringRes msg: Int) {
        requireView().findViewById<ViewPager>(R.id.viewPager).visibility = View.GONE
        requireView().findViewById<MySwipeRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.fail).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.infoView).setText(msg)

        requireView().findViewById<ConstraintLayout>(R.id.root).setBackgroundColor(Color.WHITE)
    }

    // One dot per page, the current page's dot is selected
    private fun setupDots(count: Int) {
        val dotGroup = requireView().findViewById<LinearLayout>(R.id.dotGroup)
        // Clearing first keeps repeated loads from appending a second row of dots.
        if (dotGroup.childCount != 0) {
            dotGroup.removeAllViews()
        }

        // A single page or none gets no indicator at all.
        if (count <= 1) {
            return
        }

        val dotLength = DensityUtil.dpToPx(requireContext(), 6f)
        val spaceLength = DensityUtil.dpToPx(requireContext(), 8f)

        val dots = mutableListOf<View>()
        // Dots are 6dp squares with an 8dp space only between them, so 3 pages give dot, space,
        // dot, space, dot.
        repeat(count) {
            dots += View(requireActivity()).apply {
                setBackgroundResource(R.drawable.business_sw_dot)
            }.also { dotView ->
                dotGroup.addView(dotView, dotLength, dotLength)
            }
            if (it != count - 1) {
                dotGroup.addView(Space(requireActivity()), spaceLength, spaceLength)
            }
        }
        dots[selectedIndex].isSelected = true

        requireView().findViewById<ViewPager>(R.id.viewPager).run {
            // Removing old listeners stops listeners from earlier loads from toggling dot views
            // that are no longer on screen.
            clearOnPageChangeListeners()
            addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    dots.forEachIndexed { i, dot ->
                        dot.isSelected = (position == i)
                    }

                    // Remembered so that the next setupPager after a reload reopens this page.
                    selectedIndex = position
                }
            })
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page fragment is resumed; the
     * others stay at most started.
     */
    class PagerAdapter(private val fragments: List<Fragment>, fm: androidx.fragment.app.FragmentManager) :
        androidx.fragment.app.FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(i: Int): Fragment {
            return fragments[i]
        }

        override fun getCount(): Int {
            return fragments.size
        }


    }


}
