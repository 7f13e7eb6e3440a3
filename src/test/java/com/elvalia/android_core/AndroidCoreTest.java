/*
 * Checks small core helpers. ResourceProvider turns a supplier call into a stream of Resource2
 * items, the RxExtensionsKt functions add to and dispose a CompositeDisposable, and
 * SavedStateUtils.runIfNull runs a block only when no saved Bundle is given. Each test builds its
 * own objects, so no state passes between them.
 */
package com.elvalia.android_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.elvalia.android_core.data.Resource2;
import com.elvalia.android_core.data.Status;
import com.elvalia.android_core.provider.ResourceProvider;
import com.elvalia.android_core.rx.RxExtensionsKt;
import com.elvalia.android_core.utils.SavedStateUtils;

import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import kotlin.Unit;

/** The shared pieces the screens rest on: resource streams, disposal, fresh-start checks. */
public class AndroidCoreTest {

    @Test
    public void resourceProviderEmitsLoadingThenTheResult() {
        // test() subscribes at once, so a loading item followed by a success item carrying
        // "header" are both present when assertComplete passes.
        List<Resource2<String>> items = new ResourceProvider().provide(() -> "header").test()
                .assertComplete().values();
        assertEquals(2, items.size());
        assertTrue(items.get(0).isLoading());
        assertTrue(items.get(1).isSuccess());
        assertEquals("header", items.get(1).getData());
    }

    @Test
    public void resourceProviderTurnsAFailureIntoAnErrorItem() {
        IOException failure = new IOException("no file");
        // The supplier throws a RuntimeException wrapping the IOException. assertNoErrors shows
        // the failure arrives as a last item with status ERROR rather than as onError. That item's
        // error has the original IOException as its cause, and it carries no data.
        List<Resource2<String>> items = new ResourceProvider().<String>provide(() -> {
            throw new RuntimeException(failure);
        }).test().assertNoErrors().values();
        Resource2<String> last = items.get(items.size() - 1);
        assertEquals(Status.ERROR, last.getStatus());
        assertSame(failure, last.getError().getCause());
        assertNull(last.getData());
    }

    @Test
    public void safeDisposeDisposesTheCompositeAndWhatWasAddedOnce() {
        CompositeDisposable disposables = new CompositeDisposable();
        Disposable first = Disposables.empty();
        RxExtensionsKt.addDisposable(disposables, first);
        // A second safeDispose must not throw. A disposable added afterwards through plusAssign is
        // disposed immediately, as CompositeDisposable does with anything added once it is
        // disposed.
        RxExtensionsKt.safeDispose(disposables);
        RxExtensionsKt.safeDispose(disposables);
        assertTrue(first.isDisposed());
        Disposable late = Disposables.empty();
        RxExtensionsKt.plusAssign(disposables, late);
        assertTrue("added after disposal: disposed at once", late.isDisposed());
    }

    @Test
    public void runIfNullRunsOnlyOnAFreshStart() {
        AtomicInteger runs = new AtomicInteger();
        // A null Bundle means a fresh start, so this block runs. The empty but non-null Bundle in
        // the next call must skip its block, leaving the count at 1.
        SavedStateUtils.INSTANCE.runIfNull(null, () -> {
            runs.incrementAndGet();
            return Unit.INSTANCE;
        });
        SavedStateUtils.INSTANCE.runIfNull(new Bundle(), () -> {
            runs.incrementAndGet();
            return Unit.INSTANCE;
        });
        assertEquals(1, runs.get());
        // A loading item is never a success, even when its data is null.
        assertFalse(Resource2.ResourceFactory.loading(null).isSuccess());
    }
}
