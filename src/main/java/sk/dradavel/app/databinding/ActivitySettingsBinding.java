/*
 * Gives typed access to the fifteen child views of R.layout.activity_settings: a back button, two
 * clickable rows, a logout button, an avatar image, a toolbar, seven switches and two text views.
 * Both inflate methods build the view tree and then delegate to bind, which finds each view by id
 * and hands them all to the private constructor. An instance exists only when every lookup
 * succeeded, so its fields are never null, and it holds nothing beyond these view references.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.materialswitch.MaterialSwitch;

import sk.dradavel.app.R;

/**
 * Final and constructible only through bind, so every instance has passed the full set of lookups.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The settings screen's top view, cast from the View given to bind; a root that is not a
   * ConstraintLayout throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnSettingsBack;

  /**
   * btnSettingsCookies and btnSettingsPrivacy are typed RelativeLayout rather than Button, so
   * callers work with them through View and ViewGroup methods, such as setOnClickListener.
   */
  @NonNull
  public final RelativeLayout btnSettingsCookies;

  @NonNull
  public final Button btnSettingsLogout;

  @NonNull
  public final RelativeLayout btnSettingsPrivacy;

  @NonNull
  public final ShapeableImageView imgSettingsAvatar;

  @NonNull
  public final RelativeLayout settingsToolbar;

  /**
   * Seven MaterialSwitch fields follow; the binding only stores them and never reads or sets their
   * checked state.
   */
  @NonNull
  public final MaterialSwitch switchDarkMode;

  @NonNull
  public final MaterialSwitch switchHealthConnect;

  @NonNull
  public final MaterialSwitch switchNotifyGoal;

  @NonNull
  public final MaterialSwitch switchNotifyMissingTraining;

  @NonNull
  public final MaterialSwitch switchNotifyNewMessage;

  @NonNull
  public final MaterialSwitch switchNotifyWater;

  @NonNull
  public final MaterialSwitch switchNotifyWeightChange;

  @NonNull
  public final TextView txtSettingsPoints;

  @NonNull
  public final TextView txtSettingsUsername;

  /**
   * Only bind calls this, with arguments it has already checked for null, so no check is repeated
   * here.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnSettingsBack, @NonNull RelativeLayout btnSettingsCookies,
      @NonNull Button btnSettingsLogout, @NonNull RelativeLayout btnSettingsPrivacy,
      @NonNull ShapeableImageView imgSettingsAvatar, @NonNull RelativeLayout settingsToolbar,
      @NonNull MaterialSwitch switchDarkMode, @NonNull MaterialSwitch switchHealthConnect,
      @NonNull MaterialSwitch switchNotifyGoal,
      @NonNull MaterialSwitch switchNotifyMissingTraining,
      @NonNull MaterialSwitch switchNotifyNewMessage, @NonNull MaterialSwitch switchNotifyWater,
      @NonNull MaterialSwitch switchNotifyWeightChange, @NonNull TextView txtSettingsPoints,
      @NonNull TextView txtSettingsUsername) {
    this.rootView = rootView;
    this.btnSettingsBack = btnSettingsBack;
    this.btnSettingsCookies = btnSettingsCookies;
    this.btnSettingsLogout = btnSettingsLogout;
    this.btnSettingsPrivacy = btnSettingsPrivacy;
    this.imgSettingsAvatar = imgSettingsAvatar;
    this.settingsToolbar = settingsToolbar;
    this.switchDarkMode = switchDarkMode;
    this.switchHealthConnect = switchHealthConnect;
    this.switchNotifyGoal = switchNotifyGoal;
    this.switchNotifyMissingTraining = switchNotifyMissingTraining;
    this.switchNotifyNewMessage = switchNotifyNewMessage;
    this.switchNotifyWater = switchNotifyWater;
    this.switchNotifyWeightChange = switchNotifyWeightChange;
    this.txtSettingsPoints = txtSettingsPoints;
    this.txtSettingsUsername = txtSettingsUsername;
  }

  /**
   * Hands back the same ConstraintLayout bind received, typed more narrowly than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller places getRoot into the screen itself.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent only serves the inflater while it builds the root; with
   * true, the root is also added to parent.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the settings root rather than
    // parent, which is the view bind needs to search.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all fifteen views before building anything, so a missing view means an exception and
   * never a binding with a hole in it.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // If every view through switchNotifyWater exists but switchNotifyWeightChange does not, the
      // thirteenth check breaks with id equal to R.id.switchNotifyWeightChange, and
      // txtSettingsPoints and txtSettingsUsername are never looked up.
      id = R.id.btnSettingsBack;
      ImageButton btnSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsBack == null) {
        break missingId;
      }

      id = R.id.btnSettingsCookies;
      RelativeLayout btnSettingsCookies = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsCookies == null) {
        break missingId;
      }

      id = R.id.btnSettingsLogout;
      Button btnSettingsLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsLogout == null) {
        break missingId;
      }

      id = R.id.btnSettingsPrivacy;
      RelativeLayout btnSettingsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsPrivacy == null) {
        break missingId;
      }

      id = R.id.imgSettingsAvatar;
      ShapeableImageView imgSettingsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsAvatar == null) {
        break missingId;
      }

      id = R.id.settingsToolbar;
      RelativeLayout settingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbar == null) {
        break missingId;
      }

      id = R.id.switchDarkMode;
      MaterialSwitch switchDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkMode == null) {
        break missingId;
      }

      id = R.id.switchHealthConnect;
      MaterialSwitch switchHealthConnect = ViewBindings.findChildViewById(rootView, id);
      if (switchHealthConnect == null) {
        break missingId;
      }

      id = R.id.switchNotifyGoal;
      MaterialSwitch switchNotifyGoal = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyGoal == null) {
        break missingId;
      }

      id = R.id.switchNotifyMissingTraining;
      MaterialSwitch switchNotifyMissingTraining = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyMissingTraining == null) {
        break missingId;
      }

      id = R.id.switchNotifyNewMessage;
      MaterialSwitch switchNotifyNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyNewMessage == null) {
        break missingId;
      }

      id = R.id.switchNotifyWater;
      MaterialSwitch switchNotifyWater = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyWater == null) {
        break missingId;
      }

      id = R.id.switchNotifyWeightChange;
      MaterialSwitch switchNotifyWeightChange = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyWeightChange == null) {
        break missingId;
      }

      id = R.id.txtSettingsPoints;
      TextView txtSettingsPoints = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingsPoints == null) {
        break missingId;
      }

      id = R.id.txtSettingsUsername;
      TextView txtSettingsUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingsUsername == null) {
        break missingId;
      }

      // Reached only once all fifteen views were found.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, btnSettingsBack,
          btnSettingsCookies, btnSettingsLogout, btnSettingsPrivacy, imgSettingsAvatar,
          settingsToolbar, switchDarkMode, switchHealthConnect, switchNotifyGoal,
          switchNotifyMissingTraining, switchNotifyNewMessage, switchNotifyWater,
          switchNotifyWeightChange, txtSettingsPoints, txtSettingsUsername);
    }
    // Resolves the id to a name like "sk.dradavel.app:id/switchDarkMode" so the exception says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so a missing view surfaces as a crash in whoever calls bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
