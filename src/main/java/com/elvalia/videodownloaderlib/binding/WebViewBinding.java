/*
 * Holds the single WebView of its layout as a final reference that a subclass constructor sets
 * once.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
