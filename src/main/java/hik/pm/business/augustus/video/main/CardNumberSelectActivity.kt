/*
 * Lets the user pick one string from the "flowManageArray" intent extra and opens it as a URL.
 * CardNumberSelectAdapter shows the list, and its click callback updates selectPosition. The
 * confirm button fills SingleViewHandler's URL template with the chosen entry and passes the
 * result to an ACTION_VIEW intent.
 */
package hik.pm.business.augustus.video.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import hik.pm.business.augustus.video.R
import hik.pm.tool.statusbar.StatusBarUtil
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CardNumberSelectActivity : AppCompatActivity() {

    /**
     * Starts at 0, which matches the adapter's initial highlight, so confirming without a tap uses
     * the first entry.
     */
    private var selectPosition: Int = 0
    private lateinit var data: ArrayList<String>
    private lateinit var adapter: CardNumberSelectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_av_activity_card_number_select)
        StatusBarUtil.setStatusBar(this)
        initView()
    }

    private fun initView() {
        // The !! throws if the extra is absent.
        data = intent.getStringArrayListExtra("flowManageArray")!!
        adapter = CardNumberSelectAdapter(data) { selectPosition = it }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(SingleViewHandler.getInstance().buildUrl(data[selectPosition])))
            startActivity(intent)
        }
    }
}
