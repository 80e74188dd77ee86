/*
 * Gives typed access to the activity_blog_detail layout: a root LinearLayout and seventeen child
 * views, among them several text fields, a comment input with a send button, two card views and a
 * comments container. Inflation always ends in bind, which finds each child once, in a fixed
 * order, and hands the full set to the private constructor. Binding is all or nothing: the first
 * id that cannot be found raises an exception and no instance is built, so every public field of a
 * returned instance is non-null.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

import sk.dradavel.app.R;

public final class ActivityBlogDetailBinding implements ViewBinding {
  /**
   * Root given to bind, kept for getRoot; holding it as LinearLayout means its type was checked
   * once, at the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar blogDetailProgressBar;

  /**
   * R.id.bottomNavigation is the same id the other bindings in this package look up; the lookups
   * stay per layout because each search runs only below the root passed to bind.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Button btnBlogCommentSend;

  @NonNull
  public final ImageButton btnBlogDetailBack;

  @NonNull
  public final MaterialCardView cardBlogDislike;

  @NonNull
  public final MaterialCardView cardBlogLike;

  @NonNull
  public final EditText etBlogCommentInput;

  @NonNull
  public final ImageView imgBlogDetailFeatured;

  @NonNull
  public final LinearLayout layoutBlogCommentsContainer;

  @NonNull
  public final TextView txtBlogDetailCategory;

  @NonNull
  public final TextView txtBlogDetailContent;

  @NonNull
  public final TextView txtBlogDetailDate;

  @NonNull
  public final TextView txtBlogDetailDislikes;

  @NonNull
  public final TextView txtBlogDetailHeaderTitle;

  @NonNull
  public final TextView txtBlogDetailLikes;

  @NonNull
  public final TextView txtBlogDetailTitle;

  @NonNull
  public final TextView txtBlogNoComments;

  /**
   * Private: instances come only from bind, after each argument has passed its null check, so the
   * fields need no further checks.
   */
  private ActivityBlogDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar blogDetailProgressBar, @NonNull BottomNavigationView bottomNavigation,
      @NonNull Button btnBlogCommentSend, @NonNull ImageButton btnBlogDetailBack,
      @NonNull MaterialCardView cardBlogDislike, @NonNull MaterialCardView cardBlogLike,
      @NonNull EditText etBlogCommentInput, @NonNull ImageView imgBlogDetailFeatured,
      @NonNull LinearLayout layoutBlogCommentsContainer, @NonNull TextView txtBlogDetailCategory,
      @NonNull TextView txtBlogDetailContent, @NonNull TextView txtBlogDetailDate,
      @NonNull TextView txtBlogDetailDislikes, @NonNull TextView txtBlogDetailHeaderTitle,
      @NonNull TextView txtBlogDetailLikes, @NonNull TextView txtBlogDetailTitle,
      @NonNull TextView txtBlogNoComments) {
    this.rootView = rootView;
    this.blogDetailProgressBar = blogDetailProgressBar;
    this.bottomNavigation = bottomNavigation;
    this.btnBlogCommentSend = btnBlogCommentSend;
    this.btnBlogDetailBack = btnBlogDetailBack;
    this.cardBlogDislike = cardBlogDislike;
    this.cardBlogLike = cardBlogLike;
    this.etBlogCommentInput = etBlogCommentInput;
    this.imgBlogDetailFeatured = imgBlogDetailFeatured;
    this.layoutBlogCommentsContainer = layoutBlogCommentsContainer;
    this.txtBlogDetailCategory = txtBlogDetailCategory;
    this.txtBlogDetailContent = txtBlogDetailContent;
    this.txtBlogDetailDate = txtBlogDetailDate;
    this.txtBlogDetailDislikes = txtBlogDetailDislikes;
    this.txtBlogDetailHeaderTitle = txtBlogDetailHeaderTitle;
    this.txtBlogDetailLikes = txtBlogDetailLikes;
    this.txtBlogDetailTitle = txtBlogDetailTitle;
    this.txtBlogNoComments = txtBlogNoComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is done just below when asked. attachToParent
    // true with a null parent makes addView throw before any binding happens.
    View root = inflater.inflate(R.layout.activity_blog_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs on the new root whether or not it was attached, so both paths go through the same
    // checks.
    return bind(root);
  }

  @NonNull
  public static ActivityBlogDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // Lookups run in field-name order and stop at the first miss. For example, if both
    // txtBlogDetailLikes and txtBlogNoComments are absent, the block breaks at txtBlogDetailLikes,
    // so only that name reaches the message and txtBlogNoComments is never looked up.
    missingId: {
      id = R.id.blogDetailProgressBar;
      // findChildViewById searches each direct child's subtree in child order and returns the
      // first match, so with a duplicated id the view in the earliest subtree is bound.
      ProgressBar blogDetailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (blogDetailProgressBar == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnBlogCommentSend;
      Button btnBlogCommentSend = ViewBindings.findChildViewById(rootView, id);
      if (btnBlogCommentSend == null) {
        break missingId;
      }

      id = R.id.btnBlogDetailBack;
      ImageButton btnBlogDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBlogDetailBack == null) {
        break missingId;
      }

      id = R.id.cardBlogDislike;
      MaterialCardView cardBlogDislike = ViewBindings.findChildViewById(rootView, id);
      if (cardBlogDislike == null) {
        break missingId;
      }

      id = R.id.cardBlogLike;
      MaterialCardView cardBlogLike = ViewBindings.findChildViewById(rootView, id);
      if (cardBlogLike == null) {
        break missingId;
      }

      id = R.id.etBlogCommentInput;
      EditText etBlogCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (etBlogCommentInput == null) {
        break missingId;
      }

      id = R.id.imgBlogDetailFeatured;
      ImageView imgBlogDetailFeatured = ViewBindings.findChildViewById(rootView, id);
      if (imgBlogDetailFeatured == null) {
        break missingId;
      }

      id = R.id.layoutBlogCommentsContainer;
      LinearLayout layoutBlogCommentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlogCommentsContainer == null) {
        break missingId;
      }

      id = R.id.txtBlogDetailCategory;
      TextView txtBlogDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtBlogDetailCategory == null) {
        break missingId;
      }

      id = R.id.txtBlogDetailContent;
      TextView txtBlogDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (txtBlogDetailContent == null) {
        break missingId;
      }

      id = R.id.txtBlogDetailDate;
      TextView txtBlogDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (txtBlogDetailDate == null) {
        break missingId;
      }

      id = R.id.txtBlogDetailDislikes;
      TextView txtBlogDetailDislikes = ViewBindings.findChildViewById(rootView, id);
      if (txtBlogDetailDislikes == null) {
        break missingId;
      }

      id = R.id.txtBlogDetailHeaderTitle;
      TextView txtBlogDetailHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBlogDetailHeaderTitle == null) {
        break missingId;
      }

      id = R.id.txtBlogDetailLikes;
      TextView txtBlogDetailLikes = ViewBindings.findChildViewById(rootView, id);
      if (txtBlogDetailLikes == null) {
        break missingId;
      }

      id = R.id.txtBlogDetailTitle;
      TextView txtBlogDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBlogDetailTitle == null) {
        break missingId;
      }

      id = R.id.txtBlogNoComments;
      TextView txtBlogNoComments = ViewBindings.findChildViewById(rootView, id);
      if (txtBlogNoComments == null) {
        break missingId;
      }

      // Reached only after all seventeen checks pass; the cast requires the bound root itself to
      // be a LinearLayout, otherwise ClassCastException.
      return new ActivityBlogDetailBinding((LinearLayout) rootView, blogDetailProgressBar,
          bottomNavigation, btnBlogCommentSend, btnBlogDetailBack, cardBlogDislike, cardBlogLike,
          etBlogCommentInput, imgBlogDetailFeatured, layoutBlogCommentsContainer,
          txtBlogDetailCategory, txtBlogDetailContent, txtBlogDetailDate, txtBlogDetailDislikes,
          txtBlogDetailHeaderTitle, txtBlogDetailLikes, txtBlogDetailTitle, txtBlogNoComments);
    }
    // id still holds the value from the failed lookup; getResourceName renders it as
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Here NullPointerException signals a missing view rather than a null argument, so the message
    // is what identifies the cause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
