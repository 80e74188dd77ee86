/*
 * Binds the fragment_web layout: a ConstraintLayout root holding a SwipeRefreshLayout, a
 * ProgressBar and a WebView. The inflate overloads create the layout and then call bind. bind
 * resolves the three ids in order and throws on the first one that is missing.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.dradavel.app.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout webSwipeRefresh;

  @NonNull
  public final ProgressBar webTabProgressBar;

  @NonNull
  public final WebView webTabWebView;

  /**
   * Called only from bind once all three views were found, so none of the fields is null.
   */
  private FragmentWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout webSwipeRefresh, @NonNull ProgressBar webTabProgressBar,
      @NonNull WebView webTabWebView) {
    this.rootView = rootView;
    this.webSwipeRefresh = webSwipeRefresh;
    this.webTabProgressBar = webTabProgressBar;
    this.webTabWebView = webTabWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attach stays false and attaching is done by
    // addView when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search and this block is left on the first null. If webTabProgressBar
    // is absent, the message names it and webTabWebView is not looked up.
    missingId: {
      id = R.id.webSwipeRefresh;
      SwipeRefreshLayout webSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (webSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.webTabProgressBar;
      ProgressBar webTabProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webTabProgressBar == null) {
        break missingId;
      }

      id = R.id.webTabWebView;
      WebView webTabWebView = ViewBindings.findChildViewById(rootView, id);
      if (webTabWebView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new FragmentWebBinding((ConstraintLayout) rootView, webSwipeRefresh,
          webTabProgressBar, webTabWebView);
    }
    // Reports the failed id by its full package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
