/*
 * Plays the video given by the "video_url" extra and records statistics when the screen is
 * destroyed. The statistic is based on how many whole seconds the screen was open. For one exact
 * name in "video_name", a bucket step from 1 to 4 is stored; for any other name, the name plus a
 * duration suffix is stored. Players are released on pause, and back presses go to the player
 * first.
 */
package hik.pm.business.sinstaller.ui.project.ui

import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageView

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.statistics.StatisticsValue
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.service.sentinelsinstaller.business.project.SentinelsInstallerBusiness

import io.reactivex.disposables.CompositeDisposable

class VideoActivity : BaseActivity() {
    private lateinit var videoPlayer: JzvdStd
    private lateinit var videoUrl: String
    private lateinit var backButton: ImageView

    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val business: SentinelsInstallerBusiness = SentinelsInstallerBusiness()

    private var startTimeMillis: Long = 0
    private lateinit var urlName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_installer_activity_video)
        // Timing starts at creation, so the recorded duration includes loading and any paused
        // time, not just playback.
        startTimeMillis = System.currentTimeMillis()
        videoUrl = intent.getStringExtra("video_url")
        urlName = intent.getStringExtra("video_name")
        initViews()
    }

    private fun initViews() {
        videoPlayer = findViewById(R.id.videoplayer)
        backButton = findViewById(R.id.video_back)
        backButton.setOnClickListener { finish() }

        videoPlayer.setUp(
            videoUrl,
            "", 0
        )
        videoPlayer.startVideo()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // When the device leaves landscape, the layout is inflated again, and the player is set up
        // and restarted from the same URL.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.business_installer_activity_video)
            initViews()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Integer division truncates the result to whole seconds, for example 25 900 ms gives 25.
        val currentTimeMillis = (System.currentTimeMillis() - startTimeMillis) / 1000
        // This is an exact string comparison with the name extra.
        if (urlName == "项目教程") {
            val step = getDurationBucket(currentTimeMillis)
            StatisticsValue.setInstallerStep(step)
        } else StatisticsValue.addProjectHomeValue(buildStatisticsName(currentTimeMillis))
        super.onDestroy()
    }

    private fun buildStatisticsName(currentTimeMillis: Long): String {
        when {
            // For example, 15 s yields the "20s内" suffix, and 31 s or more falls through to the
            // final suffix.
            currentTimeMillis <= 10 -> return urlName + "10s内"
            currentTimeMillis in 11..20 -> return urlName + "20s内"
            currentTimeMillis in 21..30 -> return urlName + "30s内"
        }
        return urlName + "播放结束"
    }


    override fun onBackPressed() {
        // If the player's static backPress returns true, it has consumed the press and the
        // activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Nothing in onResume restarts the video, so after a pause the user has to start playback
        // again.
        Jzvd.releaseAllVideos()
    }

    /**
     * Worked values: 5 s gives 1, 45 s gives 3, and 61 s gives 4. Exactly 10 s matches no branch
     * and keeps the default of 1.
     */
    private fun getDurationBucket(currentTimeMillis: Long): Int {
        var start = 1
        when {
            currentTimeMillis < 10 -> start = 1
            currentTimeMillis in 11..30 -> start = 2
            currentTimeMillis in 31..60 -> start = 3
            currentTimeMillis > 60 -> start = 4
        }
        return start
    }

}
