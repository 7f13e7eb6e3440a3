package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout

import android.view.MotionEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

/**
 * Dispatcher to handle motion events in proper queued order.
 */
class MotionEventDispatcher {

    /**
     * Events dispatched before anyone subscribes are dropped.
     */
    private val motionSubject = PublishSubject.create<MotionEvent>()

    /**
     * Dispatches motion evet over queue.
     */
    fun dispatch(motionEvent: MotionEvent) {
        motionSubject.onNext(motionEvent)
    }

    /**
     * Each read creates a new Flowable, and BUFFER queues every event without limit for slow
     * consumers.
     */
    val motionEvents: Flowable<MotionEvent>
        get() = motionSubject.toFlowable(BackpressureStrategy.BUFFER)

}
