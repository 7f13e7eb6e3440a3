/*
 * onCreate does the bookkeeping and wires the button to VideoPicker with REQUEST_PICK_VIDEO.
 * onActivityResult then receives the picker's reply and, only for a successful pick with a URI,
 * starts MainActivity with that URI as a string.
 */
package com.elvalia.videoeditor

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.videoeditor.alarm.AlarmScheduler
import com.elvalia.videoeditor.lib.MainActivity
import com.elvalia.videoeditor.lib.arch.util.helper.VideoPicker

/**
 * The first screen: the user picks the video to edit. Each open stores the time NewVideoReceiver
 * reads and sets the come-back reminders again. The picked video opens in the editor.
 */
class SelectVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_video)
        // apply() writes asynchronously, so the timestamp may reach disk after onCreate returns.
        // The value is replaced on every onCreate, including recreation after a configuration
        // change.
        getSharedPreferences("appInfo", MODE_PRIVATE).edit()
            .putLong("lastOpen", System.currentTimeMillis()).apply()
        // Runs on every onCreate, so the reminders are scheduled again each time this screen is
        // created or recreated.
        AlarmScheduler.getInstance().scheduleReminders(this)
        findViewById<Button>(R.id.buttonSelectVideo).setOnClickListener {
            VideoPicker.pickVideo(this, REQUEST_PICK_VIDEO)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // All three checks must hold. A cancelled pick, another request code or a reply without
        // data leaves this screen showing and starts nothing.
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK && uri != null) {
            val intent = Intent(this, MainActivity::class.java)
            // The URI travels as a string under the key "uri", so the receiving activity has to
            // parse it back into a Uri.
            intent.putExtra("uri", uri.toString())
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Request code that ties the picker's reply to this screen in onActivityResult; replies
         * with any other code are ignored there.
         */
        const val REQUEST_PICK_VIDEO = 13
    }
}
