/*
 * Keeps views registered under keys and switches between them. Adding a view hides it. Showing a
 * key hides the current view, makes the keyed one visible and tells the listener whether that key
 * is the default. The default key is only stored by setDefaultView until showDefaultView or
 * resetToDefault passes it to showView.
 */
package com.elvalia.videoeditor.lib.arch.ui.main

import android.view.View

import java.util.HashMap

//viewları switch etmeyi yöneten sınıfımız.Tek viewlik durumlar ve 2den fazla viewlik durumlar da kullanılabilir.
class ViewSwitcher {

    interface ViewChangeListener {
        fun onViewChanged(isDefaultView: Boolean, viewKey: ViewKey)
    }

    /**
     * showView looks views up here; adding under an existing key replaces the earlier view.
     */
    private val views: MutableMap<ViewKey, View> = HashMap()
    private var currentView: View? = null
    private var currentViewKey: ViewKey? = null
    private var defaultViewKey: ViewKey? = null
    private var listener: ViewChangeListener? = null

    fun setViewChangeListener(listener: ViewChangeListener) {
        this.listener = listener
    }

    //sınıfa view ekliyoruz, eklenen view başlangıçta gizleniyor
    fun addView(viewKey: ViewKey, view: View): ViewSwitcher {
        view.visibility = View.GONE
        views[viewKey] = view
        return this
    }

    /**
     * An unregistered key still hides the current view and leaves nothing shown, and the key is
     * still recorded and reported to the listener.
     */
    fun showView(viewKey: ViewKey) {
        val newView = views[viewKey]
        //eğer var olan view varsa
        if (currentView != null) {
            currentView!!.visibility = View.GONE
        }
        if (newView != null) {
            newView.visibility = View.VISIBLE
        }
        currentView = newView
        currentViewKey = viewKey
        if (listener != null) {
            listener!!.onViewChanged(defaultViewKey === viewKey, viewKey)
        }
    }

    fun setDefaultView(viewKey: ViewKey): ViewSwitcher {
        defaultViewKey = viewKey
        return this
    }

    fun showDefaultView() {
        if (defaultViewKey != null) {
            showView(defaultViewKey!!)
        }
    }

    fun resetToDefault(): ViewSwitcher {
        if (defaultViewKey != null) {
            showView(defaultViewKey!!)
        }
        return this
    }

    /**
     * This does nothing unless the shown View object itself implements Refreshable.
     */
    fun refreshCurrentView() {
        if (currentView != null && currentView is Refreshable) {
            (currentView as Refreshable).refresh()
        }
    }

    interface Refreshable {
        fun refresh()
    }

    /**
     * Keys are compared by reference, so this is also true when no default is set and nothing has
     * been shown, since both keys are null.
     */
    val isDefaultViewShown: Boolean
        get() = defaultViewKey === currentViewKey
    fun getCurrentViewKey(): ViewKey? {
        return currentViewKey
    }
}
