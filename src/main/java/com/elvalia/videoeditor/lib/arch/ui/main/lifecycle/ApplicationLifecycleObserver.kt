package com.elvalia.videoeditor.lib.arch.ui.main.lifecycle

import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bugsnag.android.Bugsnag
import com.google.firebase.FirebaseApp
import com.elvalia.videoeditor.lib.arch.util.downloader.FilterIconCopier
import com.elvalia.videoeditor.lib.arch.util.file.ImageFileHelper

class ApplicationLifecycleObserver(private val application: Application) : LifecycleObserver {

    /**
     * Runs once when the observed lifecycle is created. The icon copy is asynchronous, so the
     * steps below do not wait for it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        FilterIconCopier(application).copyFilterIconsAsync()

        ImageFileHelper.deletePngFiles(application)
        ImageFileHelper.deleteGifFiles(application)

        Bugsnag.start(application)
        // Firebase is initialized only after the file cleanup and Bugsnag.start, so the earlier steps here
        // must not depend on it.
        FirebaseApp.initializeApp(application)
        ImageFileHelper.saveFiligranImages(application)
    }
}
