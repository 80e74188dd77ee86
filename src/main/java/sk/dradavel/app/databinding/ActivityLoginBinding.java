/*
 * Binds the activity_login layout to a ConstraintLayout root and 20 typed child views, covering a
 * login panel, a register panel and shared views. inflate turns the layout into views, can attach
 * them to a parent, and hands the root to bind. bind resolves each id in a fixed sequence. It
 * returns a binding only when all 20 are found; otherwise it throws, naming the first id that
 * failed. Every field is final and set once by the private constructor, so a binding never changes
 * after bind returns it.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import sk.dradavel.app.R;

/**
 * The constructor is private, so bind is the only way to create an instance, and any instance has
 * all 20 views.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * getRoot exposes this field typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView, not a Button, so only TextView members are available here. The lookup in
   * bind casts to TextView, so a view of that class or a subclass is accepted.
   */
  @NonNull
  public final TextView btnForgotPassword;

  /**
   * As with each public view below, this is never null in a built binding, since bind checks every
   * lookup before constructing.
   */
  @NonNull
  public final Button btnLoginSubmit;

  @NonNull
  public final Button btnRegisterSubmit;

  @NonNull
  public final TextInputEditText etLoginPassword;

  @NonNull
  public final TextInputEditText etLoginUsername;

  @NonNull
  public final TextInputEditText etRegisterEmail;

  @NonNull
  public final TextInputEditText etRegisterPassword;

  @NonNull
  public final TextInputEditText etRegisterUsername;

  /**
   * Bound as a required view like the others: bind fails if the layout has no view with this id.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgRunnerIllustration;

  /**
   * Both panels are required together. bind needs each of them in the tree, and lookup by id does
   * not depend on visibility, so a hidden panel is still found.
   */
  @NonNull
  public final LinearLayout layoutLoginPanel;

  @NonNull
  public final LinearLayout layoutRegisterPanel;

  @NonNull
  public final ProgressBar loginProgressBar;

  @NonNull
  public final RadioButton rbFemale;

  /**
   * rbFemale, rbMale and rgRegisterGender are each looked up by their own id; the binding does not
   * connect the buttons to the group.
   */
  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioGroup rgRegisterGender;

  @NonNull
  public final TextView txtGoToLogin;

  @NonNull
  public final TextView txtGoToRegister;

  @NonNull
  public final TextView txtWelcomeSubtitle;

  @NonNull
  public final TextView txtWelcomeTitle;

  /**
   * Receives the 20 views in the order bind passes them and stores each in the matching field.
   * Fields, parameters and lookups must stay aligned when views are added.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnForgotPassword, @NonNull Button btnLoginSubmit,
      @NonNull Button btnRegisterSubmit, @NonNull TextInputEditText etLoginPassword,
      @NonNull TextInputEditText etLoginUsername, @NonNull TextInputEditText etRegisterEmail,
      @NonNull TextInputEditText etRegisterPassword,
      @NonNull TextInputEditText etRegisterUsername, @NonNull Guideline guideline,
      @NonNull ImageView imgRunnerIllustration, @NonNull LinearLayout layoutLoginPanel,
      @NonNull LinearLayout layoutRegisterPanel, @NonNull ProgressBar loginProgressBar,
      @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale,
      @NonNull RadioGroup rgRegisterGender, @NonNull TextView txtGoToLogin,
      @NonNull TextView txtGoToRegister, @NonNull TextView txtWelcomeSubtitle,
      @NonNull TextView txtWelcomeTitle) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLoginSubmit = btnLoginSubmit;
    this.btnRegisterSubmit = btnRegisterSubmit;
    this.etLoginPassword = etLoginPassword;
    this.etLoginUsername = etLoginUsername;
    this.etRegisterEmail = etRegisterEmail;
    this.etRegisterPassword = etRegisterPassword;
    this.etRegisterUsername = etRegisterUsername;
    this.guideline = guideline;
    this.imgRunnerIllustration = imgRunnerIllustration;
    this.layoutLoginPanel = layoutLoginPanel;
    this.layoutRegisterPanel = layoutRegisterPanel;
    this.loginProgressBar = loginProgressBar;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgRegisterGender = rgRegisterGender;
    this.txtGoToLogin = txtGoToLogin;
    this.txtGoToRegister = txtGoToRegister;
    this.txtWelcomeSubtitle = txtWelcomeSubtitle;
    this.txtWelcomeTitle = txtWelcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is built without a parent and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false lets parent provide layout params while the
    // returned View is still the layout's root. Attachment, if any, happens on the next line.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the layout's root, not parent, so getRoot is the same view whether or
    // not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.btnForgotPassword;
      // The generic lookup result is cast to TextView when assigned. A view with this id that is
      // not a TextView throws ClassCastException here, not the missing-view exception.
      TextView btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnLoginSubmit;
      Button btnLoginSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginSubmit == null) {
        break missingId;
      }

      id = R.id.btnRegisterSubmit;
      Button btnRegisterSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterSubmit == null) {
        break missingId;
      }

      id = R.id.etLoginPassword;
      TextInputEditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.etLoginUsername;
      TextInputEditText etLoginUsername = ViewBindings.findChildViewById(rootView, id);
      if (etLoginUsername == null) {
        break missingId;
      }

      id = R.id.etRegisterEmail;
      TextInputEditText etRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterEmail == null) {
        break missingId;
      }

      id = R.id.etRegisterPassword;
      TextInputEditText etRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterPassword == null) {
        break missingId;
      }

      id = R.id.etRegisterUsername;
      TextInputEditText etRegisterUsername = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterUsername == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgRunnerIllustration;
      ImageView imgRunnerIllustration = ViewBindings.findChildViewById(rootView, id);
      if (imgRunnerIllustration == null) {
        break missingId;
      }

      id = R.id.layoutLoginPanel;
      LinearLayout layoutLoginPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginPanel == null) {
        break missingId;
      }

      id = R.id.layoutRegisterPanel;
      LinearLayout layoutRegisterPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterPanel == null) {
        break missingId;
      }

      id = R.id.loginProgressBar;
      ProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      id = R.id.rbFemale;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rbMale;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rgRegisterGender;
      RadioGroup rgRegisterGender = ViewBindings.findChildViewById(rootView, id);
      if (rgRegisterGender == null) {
        break missingId;
      }

      id = R.id.txtGoToLogin;
      TextView txtGoToLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtGoToLogin == null) {
        break missingId;
      }

      id = R.id.txtGoToRegister;
      TextView txtGoToRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtGoToRegister == null) {
        break missingId;
      }

      id = R.id.txtWelcomeSubtitle;
      TextView txtWelcomeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcomeSubtitle == null) {
        break missingId;
      }

      id = R.id.txtWelcomeTitle;
      TextView txtWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcomeTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all 20 lookups pass. A root of another
      // type throws ClassCastException here, even with every child present.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnForgotPassword, btnLoginSubmit,
          btnRegisterSubmit, etLoginPassword, etLoginUsername, etRegisterEmail, etRegisterPassword,
          etRegisterUsername, guideline, imgRunnerIllustration, layoutLoginPanel,
          layoutRegisterPanel, loginProgressBar, rbFemale, rbMale, rgRegisterGender,
          txtGoToLogin, txtGoToRegister, txtWelcomeSubtitle, txtWelcomeTitle);
    }
    // For example, a missing guideline is reported as "Missing required view with ID:
    // sk.dradavel.app:id/guideline". The exception is a NullPointerException, not an empty or null
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
