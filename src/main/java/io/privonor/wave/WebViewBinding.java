/*
 * Pairs a FrameLayout root with a WebView, following the ViewBinding contract, so getRoot returns
 * the FrameLayout given to the constructor.
 */
package io.privonor.wave;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding
  implements ViewBinding
{
  public final WebView webView;
  public final FrameLayout rootView;
  
  public WebViewBinding(FrameLayout paramFrameLayout, WebView paramWebView)
  {
    rootView = paramFrameLayout;
    webView = paramWebView;
  }
  
  public final View getRoot()
  {
    return rootView;
  }
}
