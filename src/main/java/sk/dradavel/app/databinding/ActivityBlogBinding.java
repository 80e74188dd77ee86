/*
 * Gives typed access to the activity_blog layout: a root LinearLayout and six named child views
 * held in final fields. The inflate overloads create the layout and always finish in bind, which
 * looks up every child once, in a fixed order, and passes them all to the private constructor. A
 * missing id stops binding with an exception, so an instance never exists with a null view.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import sk.dradavel.app.R;

public final class ActivityBlogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar blogProgressBar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageButton btnBlogBack;

  @NonNull
  public final LinearLayout layoutBlogCategories;

  @NonNull
  public final LinearLayout layoutBlogTags;

  @NonNull
  public final RecyclerView rvBlogArticles;

  /**
   * Private, so every instance comes through bind after each view has passed its null check.
   */
  private ActivityBlogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar blogProgressBar, @NonNull BottomNavigationView bottomNavigation,
      @NonNull ImageButton btnBlogBack, @NonNull LinearLayout layoutBlogCategories,
      @NonNull LinearLayout layoutBlogTags, @NonNull RecyclerView rvBlogArticles) {
    this.rootView = rootView;
    this.blogProgressBar = blogProgressBar;
    this.bottomNavigation = bottomNavigation;
    this.btnBlogBack = btnBlogBack;
    this.layoutBlogCategories = layoutBlogCategories;
    this.layoutBlogTags = layoutBlogTags;
    this.rvBlogArticles = rvBlogArticles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no container layout
   * params and stays detached.
   */
  @NonNull
  public static ActivityBlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build fitting layout params; false keeps it from
    // attaching, which the next step does on request. With attachToParent true, parent must be
    // non-null, or addView throws before bind runs.
    View root = inflater.inflate(R.layout.activity_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // A failed lookup breaks to the error path after this block; the return inside it runs only
    // when all six views are found.
    missingId: {
      id = R.id.blogProgressBar;
      ProgressBar blogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (blogProgressBar == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnBlogBack;
      ImageButton btnBlogBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBlogBack == null) {
        break missingId;
      }

      id = R.id.layoutBlogCategories;
      LinearLayout layoutBlogCategories = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlogCategories == null) {
        break missingId;
      }

      id = R.id.layoutBlogTags;
      LinearLayout layoutBlogTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlogTags == null) {
        break missingId;
      }

      id = R.id.rvBlogArticles;
      RecyclerView rvBlogArticles = ViewBindings.findChildViewById(rootView, id);
      if (rvBlogArticles == null) {
        break missingId;
      }

      // The bound view itself must be a LinearLayout, else this cast throws ClassCastException.
      return new ActivityBlogBinding((LinearLayout) rootView, blogProgressBar, bottomNavigation,
          btnBlogBack, layoutBlogCategories, layoutBlogTags, rvBlogArticles);
    }
    // getResourceName turns the numeric id kept in id into its full name, in the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
