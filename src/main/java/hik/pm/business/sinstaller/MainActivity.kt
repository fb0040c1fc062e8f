/*
 * Hosts three tab fragments (home, project, user) under a bottom navigation bar and shows one at a
 * time by hiding the others in one transaction. onCreate builds the id-to-fragment map, picks the
 * starting tab, and only then wires the tab listener, so the first switch runs once. It also puts
 * a close hook in AppControl and starts a version check. The `active` flag and the check's
 * Disposable tie that check to the activity's life, cleared in onDestroy.
 */
package hik.pm.business.sinstaller

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import hik.pm.business.sinstaller.app.AppControl
import hik.pm.business.sinstaller.ui.home.ui.HomeFragment
import hik.pm.business.sinstaller.ui.project.ProjectFragment
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.business.sinstaller.ui.user.ui.UserFragment
import hik.pm.service.appupdate.IUpdateView
import hik.pm.service.appupdate.VersionChecker
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.tool.statusbar.StatusBarUtil
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : BaseActivity(), IUpdateView {

    /**
     * Maps each navigation menu item id to its fragment, in insertion order; it must be filled
     * before switchFragment runs.
     */
    private lateinit var fragments: SparseArray<Fragment>
    private var active = false
    private var updateDisposable: Disposable? = null
    private val navigationView by lazy { findViewById<BottomNavigationView>(R.id.navigationView) }

    override fun isViewActive(): Boolean {
        return active
    }

    override fun getContext(): Context {
        return this@MainActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_installer_activity_main)

        fragments = SparseArray()
        // After recreation the fragment manager restores the old fragments, so each one is reused
        // when present; a fresh instance would be added to the container beside it.
        fragments.append(R.id.navigation_home, supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() ?: HomeFragment())
        fragments.append(R.id.navigation_project, supportFragmentManager.fragments.filterIsInstance<ProjectFragment>().firstOrNull() ?: ProjectFragment())
        fragments.append(R.id.navigation_user, supportFragmentManager.fragments.filterIsInstance<UserFragment>().firstOrNull() ?: UserFragment())

        StatusBarUtil.setStatusBar(this)

        // The "config_user" extra opens the user tab. The tab listener is not set yet, so
        // selecting the item here only syncs the bar and does not switch fragments a second time.
        if (intent.getBooleanExtra("config_user", false)) {
            switchFragment(R.id.navigation_user, fragments)
            navigationView.selectedItemId = R.id.navigation_user
        } else {
            switchFragment(R.id.navigation_home, fragments)
        }
        HikCloudAccount.init(application)
        // AppControl is a static holder, so it gets a weak reference and does not keep a finished
        // activity alive; close() does nothing once it is collected.
        val activityRef = WeakReference(this)
        AppControl.closeListener = object : AppControl.ICloseMainActivity {
            override fun close() {
                activityRef.get()?.finishActivity()
            }
        }
        // Unknown item ids leave the fragments as they are, but true is still returned, so the bar
        // marks the item selected.
        navigationView.setOnNavigationItemSelectedListener { item ->
            if (item.itemId == R.id.navigation_home || item.itemId == R.id.navigation_project || item.itemId == R.id.navigation_user) {
                switchFragment(item.itemId, fragments)
            }
            true
        }
        // Read through isViewActive by the version checker; it is set only after setup ends and
        // cleared in onDestroy.
        active = true
        updateDisposable = VersionChecker.getInstance().checkVersion(this, false, "com.example.app")
    }

    fun selectProjectTab() {
        // Goes through the tab listener, so it also switches the shown fragment to the project
        // tab.
        navigationView.selectedItemId = R.id.navigation_project
    }

    override fun onDestroy() {
        super.onDestroy()
        active = false

        // Stops the version check if it has not yet finished, so it does not call back into a
        // destroyed activity.
        updateDisposable?.takeIf { !it.isDisposed }?.dispose()
    }

    // Shows the fragment registered for the given tab id and hides all others.
    private fun switchFragment(index: Int, fragments: SparseArray<Fragment>) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        for (i in 0 until fragments.size()) {
            val _index: Int = fragments.keyAt(i)
            val _fragment = fragments.valueAt(i)
            if (_index == index) {
                showFragment(beginTransaction, _fragment)
            } else if (_fragment.isAdded) {
                // a tab not added yet has nothing to hide (fragment 1.3 would call its
                // onHiddenChanged before it has a view)
                beginTransaction.hide(_fragment)
            }
        }
        // commit runs the transaction later, not at once, and may throw if called after state is
        // saved.
        beginTransaction.commit()
    }

    private fun showFragment(transition: FragmentTransaction, fragment: Fragment) {
        // On first show the fragment is added to R.id.container; after that it is only unhidden.
        if (fragment.isAdded) transition.show(fragment)
        else {
            transition.add(R.id.container, fragment)
            transition.show(fragment)
        }
    }

    private fun finishActivity() {
        finish()
    }
}
