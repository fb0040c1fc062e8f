/*
 * Shows a bottom dialog for picking a four-level address: province, city, district, then street.
 * Each level is a RecyclerView page in a ViewPager, and a TabLayout tab shows the chosen name or a
 * placeholder. Picking an item clears the lower lists and refills the next level from the item's
 * children, fetching them through AreaPickerVM when none are cached yet. The onXSelected methods
 * then trim the tabs and the selections of the lower levels. The pending positions are copied into
 * the real ones only at the end of those methods.
 */
package hik.pm.business.sinstaller.ui.user.utils.addresspick

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import hik.pm.business.sinstaller.R
import hik.pm.service.sentinelsinstaller.data.user.newuser.LocationList
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

/**
 * ClickListener receives the selection map only when all four levels have been chosen and Save is
 * pressed.
 */
class AreaPickerDialog(val mContext: Context,
                       val provinceBeans: ArrayList<LocationList>,private val ClickListener:(selectedLocations:HashMap<Int,LocationList>)->Unit)
	: Dialog(mContext, R.style.MyDialog) {

	/**
	 * Holds the four page views in level order. Only the first tabTitles.size of them are
	 * reachable through the pager.
	 */
	private val pageViews = ArrayList<View>()
	/**
	 * Holds one title per visible tab. ViewPagerAdapter uses its size as the page count, so adding
	 * or removing a title shows or hides a level.
	 */
	private val tabTitles = ArrayList<String>()
	/**
	 * Maps level index (0 province to 3 street) to the chosen item. Lower keys are removed when a
	 * higher level changes.
	 */
	private val selectedLocations = HashMap<Int,LocationList>()
	private lateinit var tabLayout:TabLayout
	private lateinit var viewPager:ViewPager
	private lateinit var provinceAdapter:ProvinceAdapter
	private lateinit var cityAdapter:CityAdapter
	private lateinit var districtAdapter:CityAdapter
	private lateinit var streetAdapter:DistrictAdapter
	private lateinit var viewPagerAdapter:ViewPagerAdapter
	private lateinit var areaPickerVM:AreaPickerVM
	/**
	 * Backing lists of the lower adapters. Each is cleared and refilled from the parent item's
	 * children, so the adapters keep the same list instance.
	 */
	private val cityList = ArrayList<LocationList>()
	private val districtList = ArrayList<LocationList>()
	private val streetList = ArrayList<LocationList>()
	//待定位置
	private var pendingProvincePos:Int = -1
	private var pendingCityPos:Int = -1
	private var pendingDistrictPos:Int = -1
	private var pendingStreetPos:Int = -1
	//真实位置(选中处理完成后再赋值)
	private var provincePos:Int = -1
	private var cityPos:Int = -1
	private var districtPos:Int = -1
	private var streetPos:Int = -1

	/**
	 * The VM must exist before any item click, because the listeners set in initViews fetch data
	 * through it.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.business_installer_dialog_area_pickerview)
		areaPickerVM = AreaPickerVM()
		initWindow()
		initViews()
	}

	private fun initViews() {
		tabLayout = findViewById(R.id.tab_layout)
		viewPager = findViewById(R.id.viewpager)
		findViewById<TextView>(R.id.tv_save).setOnClickListener {
			// Four entries means keys 0 to 3 are all present, so every level has a selection.
			if (selectedLocations.size == 4) {
				ClickListener(selectedLocations)
				dismiss()
			} else {
				ToastUtil(mContext, CommonToastType.WARN)
					.show("请选择完整的地址")
			}
		}
		findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
			dismiss()
		}
		initPages()
	}

	private fun initPages() {
		// The four pages inflate the same layout, so each page's RecyclerView is found by the same
		// id.
		val provinceView = LayoutInflater.from(context).inflate(R.layout.business_installer_layout_area_recyclerview, null, false)
		val cityView = LayoutInflater.from(context).inflate(R.layout.business_installer_layout_area_recyclerview, null, false)
		val districtView = LayoutInflater.from(context).inflate(R.layout.business_installer_layout_area_recyclerview, null, false)
		val streetView = LayoutInflater.from(context).inflate(R.layout.business_installer_layout_area_recyclerview, null, false)
		val provinceRecycler = provinceView.findViewById<RecyclerView>(R.id.rcl_area)
		val cityRecycler = cityView.findViewById<RecyclerView>(R.id.rcl_area)
		val districtRecycler = districtView.findViewById<RecyclerView>(R.id.rcl_area)
		val streetRecycler = streetView.findViewById<RecyclerView>(R.id.rcl_area)

		pageViews.add(provinceView)
		pageViews.add(cityView)
		pageViews.add(districtView)
		pageViews.add(streetView)

		provinceAdapter = ProvinceAdapter(mContext, provinceBeans)
		provinceRecycler.adapter = provinceAdapter
		provinceRecycler.layoutManager = LinearLayoutManager(context)
		// Clears the lower lists before refilling them. A province with no cached children is
		// loaded once, and the result is appended to its children so a later click reuses it. On a
		// failed fetch only a toast is shown.
		provinceAdapter.setItemListener { position, item ->
			selectedLocations[0] = item
			//省的选中状态
			cityList.clear()
			districtList.clear()
			streetList.clear()
			// provincePos still holds the previously committed row here, so that row's flag is
			// cleared before the new one is marked.
			if (provincePos != -1) {
				provinceBeans[provincePos].isSelect = false
			}
			provinceBeans[position].isSelect = true
			pendingProvincePos = position
			//打开下一层可以先看到数据
			if (provinceBeans[position].children.size > 0) {
				onProvinceSelected(position)
			} else {
				//load city list
				areaPickerVM.getCity(item.code!!, { newData ->
					provinceBeans[position].children.addAll(newData)
					onProvinceSelected(position)
				}, {
					ToastUtil(mContext, CommonToastType.WARN)
						.show("获取失败")
				})
			}
		}

		cityAdapter = CityAdapter(mContext, cityList)
		cityRecycler.adapter = cityAdapter
		cityRecycler.layoutManager = LinearLayoutManager(context)
		// Same flow as the province listener, one level down, with streets left to be refilled by
		// onCitySelected.
		cityAdapter.setItemListener { position, item ->
			selectedLocations[1] = item
			districtList.clear()
			streetList.clear()
			if (cityPos != -1) {
				cityList[cityPos].isSelect = false
			}
			cityList[position].isSelect = true
			pendingCityPos = position
			if (cityList[position].children.size > 0) {
				onCitySelected(position)
			} else {
				//load district list
				areaPickerVM.getDistrict(item.code!!, { newData ->
					cityList[position].children.addAll(newData)
					onCitySelected(position)
				}, {
					ToastUtil(mContext, CommonToastType.WARN)
						.show("获取失败")
				})
			}
		}

		districtAdapter = CityAdapter(mContext, districtList)
		districtRecycler.adapter = districtAdapter
		districtRecycler.layoutManager = LinearLayoutManager(context)
		// Same flow again, filling streetList from the district's children.
		districtAdapter.setItemListener { position, item ->
			selectedLocations[2] = item
			streetList.clear()
			if (districtPos != -1) {
				districtList[districtPos].isSelect = false
			}
			districtList[position].isSelect = true
			pendingDistrictPos = position
			if (districtList[position].children.size > 0) {
				onDistrictSelected(position)
			} else {
				//load street list
				areaPickerVM.getCity(item.code!!, { newData ->
					districtList[position].children.addAll(newData)
					onDistrictSelected(position)
				}, {
					ToastUtil(mContext, CommonToastType.WARN)
						.show("获取失败")
				})
			}
		}

		streetAdapter = DistrictAdapter(mContext, streetList)
		streetRecycler.adapter = streetAdapter
		streetRecycler.layoutManager = LinearLayoutManager(context)
		// Last level: nothing is fetched. The listener updates the street tab title and rebuilds
		// the tabs so the new name appears.
		streetAdapter.setItemListener { position, item ->
			selectedLocations[3] = item
			pendingStreetPos = position
			if (streetPos != -1) {
				streetList[streetPos].isSelect = false
			}
			streetList[position].isSelect = true
			streetAdapter.notifyDataSetChanged()
			tabTitles[3] = streetList[position].name.toString()
			tabLayout.setupWithViewPager(viewPager)
			viewPagerAdapter.notifyDataSetChanged()
			// Committed only after the old row was unselected through the previous streetPos.
			streetPos = pendingStreetPos
		}

		// Starts with a single placeholder tab, so only the province page is visible.
		tabTitles.add("请选择")
		viewPagerAdapter = ViewPagerAdapter(tabTitles, pageViews)
		viewPager.adapter = viewPagerAdapter

		tabLayout.setupWithViewPager(viewPager)
		viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			// Scrolls the shown page to its committed row, or to the top when that level has none
			// (-1).
			override fun onPageSelected(position: Int) {
				when(position){
					0->{
						provinceRecycler.scrollToPosition(if(provincePos!=-1) provincePos else 0)
					}
					1->{
						cityRecycler.scrollToPosition(if(cityPos!=-1) cityPos else 0)
					}
					2->{
						districtRecycler.scrollToPosition(if(districtPos!=-1) districtPos else 0)
					}
					3->{
						streetRecycler.scrollToPosition(if(streetPos!=-1) streetPos else 0)
					}
				}
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

			override fun onPageScrollStateChanged(state: Int) {}
		})
	}

	/**
	 * Called after the district row is marked and streetList was cleared by the caller. The
	 * district title and street tab are then set. If the district changed, the old street flag is
	 * cleared first, using the old districtPos before it is replaced.
	 */
	private fun onDistrictSelected(position: Int) {
		if (position != districtPos) {
			if (streetPos != -1) {
				districtList[districtPos].children[streetPos].isSelect = false
			}
			streetPos = -1
		}
		streetList.addAll(districtList[position].children)
		districtAdapter.notifyDataSetChanged()
		streetAdapter.notifyDataSetChanged()
		tabTitles[2] = districtList[position].name.toString()
		// Example: with three tabs, a fourth placeholder is added; with four, the street title
		// resets and key 3 is dropped.
		if (tabTitles.size == 3) {
			tabTitles.add("请选择")
		} else if (tabTitles.size == 4) {
			tabTitles[3] = "请选择"
			val removeItem = 3
			selectedLocations.remove(removeItem)
		}
		tabLayout.setupWithViewPager(viewPager)
		viewPagerAdapter.notifyDataSetChanged()
		// Index 3 exists because tabTitles now has four entries, and setupWithViewPager has
		// rebuilt the tabs from the adapter.
		val tab = tabLayout.getTabAt(3)!!
		tab.select()
		districtPos = pendingDistrictPos
	}

	/**
	 * Fills districtList from the chosen city. Any district and street selection under the
	 * previous city is unselected and reset to -1 when the city changes.
	 */
	private fun onCitySelected(position: Int) {
		if (position != cityPos) {
			if (districtPos != -1) {
				cityList[cityPos].children[districtPos].isSelect = false
			}
			if (streetPos != -1) {
				cityList[cityPos].children[districtPos].children[pendingStreetPos].isSelect = false
			}
			districtPos = -1
			streetPos = -1
		}
		districtList.addAll(cityList[position].children)
		cityAdapter.notifyDataSetChanged()
		districtAdapter.notifyDataSetChanged()
		streetAdapter.notifyDataSetChanged()
		tabTitles[1] = cityList[position].name.toString()
		// Example: after a full pick (four tabs), choosing another city resets title 2, removes
		// tab 3 and keys 2 and 3, leaving three tabs with the district tab selected.
		if (tabTitles.size == 2) {
			tabTitles.add("请选择")
		} else if (tabTitles.size == 3) {
			tabTitles[2] = "请选择"
			//删除地区名
			val removeItem = 2
			selectedLocations.remove(removeItem)
		} else if (tabTitles.size == 4) {
			tabTitles[2] = "请选择"
			if (tabTitles.size == 4) {
				tabTitles.removeAt(3)
				selectedLocations.remove(2)
				selectedLocations.remove(3)
			}
		}
		tabLayout.setupWithViewPager(viewPager)
		viewPagerAdapter.notifyDataSetChanged()
		val tab = tabLayout.getTabAt(2)!!
		tab.select()
		cityPos = pendingCityPos
	}

	/**
	 * Fills cityList from the chosen province. Selection flags below the previous province are
	 * cleared and the lower positions reset before provincePos is updated.
	 */
	private fun onProvinceSelected(position: Int) {
		if (position != provincePos) {
			if (cityPos != -1) {
				provinceBeans[provincePos].children[cityPos].isSelect = false
			}
			if (districtPos != -1) {
				provinceBeans[provincePos].children[cityPos].children[districtPos].isSelect = false
			}
			if (streetPos != -1) {
				provinceBeans[provincePos].children[cityPos].children[districtPos].children[pendingStreetPos].isSelect = false
			}
			cityPos = -1
			districtPos = -1
			streetPos = -1
		}
		cityList.addAll(provinceBeans[position].children)
		provinceAdapter.notifyDataSetChanged()
		cityAdapter.notifyDataSetChanged()
		districtAdapter.notifyDataSetChanged()
		streetAdapter.notifyDataSetChanged()
		tabTitles[0] = provinceBeans[position].name.toString()
		if (tabTitles.size == 1) {
			tabTitles.add("请选择")
		} else if (tabTitles.size > 1) {
			// Re-picking the same province keeps the existing tabs. A different one cuts the tabs
			// back to two, e.g. four tabs become two via subList(2, 4).clear(), and drops keys 1
			// to 3.
			if (position != provincePos) {
				tabTitles[1] = "请选择"
				if (tabTitles.size == 3) {
					tabTitles.removeAt(2)
					selectedLocations.remove(1)
					selectedLocations.remove(2)
				}
				if (tabTitles.size == 4) {
					tabTitles.subList(2, 4).clear()
					selectedLocations.remove(1)
					selectedLocations.remove(2)
					selectedLocations.remove(3)
				}
			}
		}
		// Rebuilding the tabs from the adapter is needed because titles were changed in place.
		// notifyDataSetChanged then updates the page count.
		tabLayout.setupWithViewPager(viewPager)
		viewPagerAdapter.notifyDataSetChanged()
		val tab = tabLayout.getTabAt(1)!!
		tab.select()
		provincePos = pendingProvincePos
	}

	/**
	 * Anchors the dialog to the bottom at full screen width, with height following its content.
	 */
	private fun initWindow() {
		setCancelable(true)
		setCanceledOnTouchOutside(true)
		window!!.apply {
			setGravity(Gravity.BOTTOM)
			val layoutParams = attributes
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
			attributes = layoutParams
		}
	}

	/**
	 * Serves the prebuilt page views by index. Pages are added and removed rather than recreated,
	 * and titles come from the shared tabTitles list.
	 */
	class ViewPagerAdapter(private val strings: ArrayList<String>, private val views: ArrayList<View>) : PagerAdapter() {
		override fun getCount(): Int {
			return strings.size
		}

		override fun getPageTitle(i: Int): CharSequence? {
			return strings[i]
		}

		override fun instantiateItem(container: ViewGroup, i: Int): Any {
			container.addView(views[i])
			return views[i]

		}

		override fun destroyItem(container: ViewGroup, i: Int, obj: Any) {
			container.removeView(views[i])
		}

		/**
		 * instantiateItem returns the view itself, so identity comparison matches a page to its
		 * view.
		 */
		override fun isViewFromObject(view: View, o: Any): Boolean {
			return view == o
		}

	}
}
