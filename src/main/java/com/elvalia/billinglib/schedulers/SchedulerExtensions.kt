/*
 * Subscribes a Completable on the io scheduler and delivers its result on Android's main thread.
 */
package com.elvalia.billinglib.schedulers

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal fun Completable.applyIoToMainSchedulers() =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
