/*
 * Stores the subscription group number in a private preferences file named group_prefs.
 * getSubGroupId returns 0 when nothing has been saved. setSubGroupId writes asynchronously through
 * apply.
 */
package com.elvalia.videoeditor.setup

import android.content.Context
import android.content.SharedPreferences

class GroupPrefs(private val context: Context) {

	private val prefs: SharedPreferences =
		context.getSharedPreferences("group_prefs", Context.MODE_PRIVATE)

	companion object {
		private const val SUB_GROUP_ID_KEY = "sub_group_id"
	}

	fun getSubGroupId() = prefs.getInt(SUB_GROUP_ID_KEY, 0)

	fun setSubGroupId(subGroupId: Int) =
		prefs.edit().putInt(SUB_GROUP_ID_KEY, subGroupId).apply()
}
