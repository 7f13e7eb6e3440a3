/*
 * Builds one tappable breadcrumb entry: a horizontal, centred layout that inflates
 * path_item_layout into itself and shows a directory's name. A touch-down reports the stored
 * DirectoryModel to the registered listener.
 */
package com.elvalia.videodownloaderlib.ui.settings

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.file.DirectoryModel

class PathLayout(context: Context) : LinearLayout(context) {

    private var directorySelectedListener: ((DirectoryModel?) -> Unit)? = null
    private var directoryModel: DirectoryModel? = null
    private var nameView: TextView? = null

    init {
        initView()
    }

    fun setOnDirectorySelectedListener(listener: ((DirectoryModel?) -> Unit)?) {
        this.directorySelectedListener = listener
    }

    private fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.path_item_layout, this)

        // Looked up after inflation. If the layout has no directory_name, this stays null and
        // setDirectoryModel only stores the model.
        nameView = findViewById(R.id.directory_name)
    }

    fun setDirectoryModel(directoryModel: DirectoryModel) {
        this.directoryModel = directoryModel
        this.nameView?.text = directoryModel.name
    }

    /**
     * Fires on ACTION_DOWN rather than on release, and returns true only for that event. The
     * listener gets null if setDirectoryModel has not been called yet.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            directorySelectedListener?.invoke(directoryModel)
            return true
        }

        return false
    }
}
