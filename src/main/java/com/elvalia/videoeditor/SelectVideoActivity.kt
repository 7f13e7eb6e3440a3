package com.elvalia.videoeditor

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.videoeditor.alarm.AlarmScheduler
import com.elvalia.videoeditor.lib.arch.util.helper.VideoPicker

/**
 * The first screen: the user picks the video to edit. Each open stores the time NewVideoReceiver
 * reads and sets the come-back reminders again.
 */
class SelectVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_video)
        getSharedPreferences("appInfo", MODE_PRIVATE).edit()
            .putLong("lastOpen", System.currentTimeMillis()).apply()
        AlarmScheduler.getInstance().scheduleReminders(this)
        findViewById<Button>(R.id.buttonSelectVideo).setOnClickListener {
            VideoPicker.pickVideo(this, REQUEST_PICK_VIDEO)
        }
    }

    companion object {
        const val REQUEST_PICK_VIDEO = 13
    }
}
