/*
 * Binds the home screen layout: a ConstraintLayout root holding a name text, a portrait image, top
 * and bottom halves, a logout button and five rows. The inflate overloads inflate the layout and
 * pass its root to bind, which is the only way to get an instance because the constructor is
 * private. bind looks up all 26 child views by id in a fixed order. It either builds the binding
 * with every field set or throws on the first id it cannot find, so callers can use each public
 * field without null checks.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The about_us, privacy and report rows each pair a ConstraintLayout with an icon, a more image
   * and a text. customize_flow has a SwitchCompat in place of the more image, and
   * password_settings adds a tips text.
   */
  @NonNull
  public final ConstraintLayout aboutUs;

  @NonNull
  public final ImageView aboutUsIcon;

  @NonNull
  public final ImageView aboutUsMore;

  @NonNull
  public final TextView aboutUsText;

  @NonNull
  public final ConstraintLayout customizeFlow;

  @NonNull
  public final ImageView customizeFlowIcon;

  /**
   * Typed as SwitchCompat, so checked-state methods are available on it without a cast. The
   * binding itself keeps no copy of any view state.
   */
  @NonNull
  public final SwitchCompat customizeFlowSwitch;

  @NonNull
  public final TextView customizeFlowText;

  @NonNull
  public final TextView homeName;

  /**
   * Held as a plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View homePageBottomHalf;

  @NonNull
  public final AppCompatButton homePageLogoutButton;

  /**
   * An AppCompatImageView, unlike the row icons and the portrait, which are typed as plain
   * ImageView.
   */
  @NonNull
  public final AppCompatImageView homePageTopHalf;

  @NonNull
  public final ImageView homePortrait;

  @NonNull
  public final ConstraintLayout passwordSettings;

  @NonNull
  public final ImageView passwordSettingsIcon;

  @NonNull
  public final ImageView passwordSettingsMore;

  @NonNull
  public final TextView passwordSettingsText;

  /**
   * Present only in the password_settings row. None of the other rows has a second text.
   */
  @NonNull
  public final TextView passwordSettingsTips;

  @NonNull
  public final ConstraintLayout privacy;

  @NonNull
  public final ImageView privacyIcon;

  @NonNull
  public final ImageView privacyMore;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final ConstraintLayout report;

  @NonNull
  public final ImageView reportIcon;

  @NonNull
  public final ImageView reportMore;

  @NonNull
  public final TextView reportText;

  /**
   * Takes the root plus the 26 children in the same order that bind passes them. Many parameters
   * share a type such as ImageView or TextView, so swapping two in the call still compiles but
   * binds fields to the wrong views.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aboutUs, @NonNull ImageView aboutUsIcon,
      @NonNull ImageView aboutUsMore, @NonNull TextView aboutUsText,
      @NonNull ConstraintLayout customizeFlow, @NonNull ImageView customizeFlowIcon,
      @NonNull SwitchCompat customizeFlowSwitch, @NonNull TextView customizeFlowText,
      @NonNull TextView homeName, @NonNull View homePageBottomHalf,
      @NonNull AppCompatButton homePageLogoutButton, @NonNull AppCompatImageView homePageTopHalf,
      @NonNull ImageView homePortrait, @NonNull ConstraintLayout passwordSettings,
      @NonNull ImageView passwordSettingsIcon, @NonNull ImageView passwordSettingsMore,
      @NonNull TextView passwordSettingsText, @NonNull TextView passwordSettingsTips,
      @NonNull ConstraintLayout privacy, @NonNull ImageView privacyIcon,
      @NonNull ImageView privacyMore, @NonNull TextView privacyText,
      @NonNull ConstraintLayout report, @NonNull ImageView reportIcon,
      @NonNull ImageView reportMore, @NonNull TextView reportText) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.aboutUsIcon = aboutUsIcon;
    this.aboutUsMore = aboutUsMore;
    this.aboutUsText = aboutUsText;
    this.customizeFlow = customizeFlow;
    this.customizeFlowIcon = customizeFlowIcon;
    this.customizeFlowSwitch = customizeFlowSwitch;
    this.customizeFlowText = customizeFlowText;
    this.homeName = homeName;
    this.homePageBottomHalf = homePageBottomHalf;
    this.homePageLogoutButton = homePageLogoutButton;
    this.homePageTopHalf = homePageTopHalf;
    this.homePortrait = homePortrait;
    this.passwordSettings = passwordSettings;
    this.passwordSettingsIcon = passwordSettingsIcon;
    this.passwordSettingsMore = passwordSettingsMore;
    this.passwordSettingsText = passwordSettingsText;
    this.passwordSettingsTips = passwordSettingsTips;
    this.privacy = privacy;
    this.privacyIcon = privacyIcon;
    this.privacyMore = privacyMore;
    this.privacyText = privacyText;
    this.report = report;
    this.reportIcon = reportIcon;
    this.reportMore = reportMore;
    this.reportText = reportText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root is left without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, not parent, and bind
    // receives the view it expects. Parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it. The
      // view is added only after inflation has finished.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break leaves this block and falls through to the throw below. Only the return at its end
    // skips the throw, so reaching that return means all 26 lookups succeeded.
    missingId: {
      // Ids are checked in alphabetical order of their names, and that order decides which id gets
      // reported. If the whole privacy row is absent, the message names privacy itself because it
      // is checked before privacy_icon.
      id = R.id.about_us;
      ConstraintLayout aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.about_us_icon;
      // Each child is searched from rootView, not from its row container. A child found here is
      // therefore not checked to sit inside the row view bound just above it.
      ImageView aboutUsIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsIcon == null) {
        break missingId;
      }

      id = R.id.about_us_more;
      ImageView aboutUsMore = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsMore == null) {
        break missingId;
      }

      id = R.id.about_us_text;
      TextView aboutUsText = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsText == null) {
        break missingId;
      }

      id = R.id.customize_flow;
      ConstraintLayout customizeFlow = ViewBindings.findChildViewById(rootView, id);
      if (customizeFlow == null) {
        break missingId;
      }

      id = R.id.customize_flow_icon;
      ImageView customizeFlowIcon = ViewBindings.findChildViewById(rootView, id);
      if (customizeFlowIcon == null) {
        break missingId;
      }

      id = R.id.customize_flow_switch;
      // The result is stored straight into a SwitchCompat variable. Only a null result is handled,
      // and a non-null result is taken as the found view.
      SwitchCompat customizeFlowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (customizeFlowSwitch == null) {
        break missingId;
      }

      id = R.id.customize_flow_text;
      TextView customizeFlowText = ViewBindings.findChildViewById(rootView, id);
      if (customizeFlowText == null) {
        break missingId;
      }

      id = R.id.home_name;
      TextView homeName = ViewBindings.findChildViewById(rootView, id);
      if (homeName == null) {
        break missingId;
      }

      id = R.id.home_page_bottom_half;
      View homePageBottomHalf = ViewBindings.findChildViewById(rootView, id);
      if (homePageBottomHalf == null) {
        break missingId;
      }

      // The logout button is bound like every other child. Its presence is required even though
      // nothing here reads or wires it.
      id = R.id.home_page_logout_button;
      AppCompatButton homePageLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (homePageLogoutButton == null) {
        break missingId;
      }

      id = R.id.home_page_top_half;
      AppCompatImageView homePageTopHalf = ViewBindings.findChildViewById(rootView, id);
      if (homePageTopHalf == null) {
        break missingId;
      }

      id = R.id.home_portrait;
      ImageView homePortrait = ViewBindings.findChildViewById(rootView, id);
      if (homePortrait == null) {
        break missingId;
      }

      id = R.id.password_settings;
      ConstraintLayout passwordSettings = ViewBindings.findChildViewById(rootView, id);
      if (passwordSettings == null) {
        break missingId;
      }

      id = R.id.password_settings_icon;
      ImageView passwordSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordSettingsIcon == null) {
        break missingId;
      }

      id = R.id.password_settings_more;
      ImageView passwordSettingsMore = ViewBindings.findChildViewById(rootView, id);
      if (passwordSettingsMore == null) {
        break missingId;
      }

      id = R.id.password_settings_text;
      TextView passwordSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (passwordSettingsText == null) {
        break missingId;
      }

      id = R.id.password_settings_tips;
      TextView passwordSettingsTips = ViewBindings.findChildViewById(rootView, id);
      if (passwordSettingsTips == null) {
        break missingId;
      }

      id = R.id.privacy;
      ConstraintLayout privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.privacy_icon;
      ImageView privacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyIcon == null) {
        break missingId;
      }

      id = R.id.privacy_more;
      ImageView privacyMore = ViewBindings.findChildViewById(rootView, id);
      if (privacyMore == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.report;
      ConstraintLayout report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.report_icon;
      ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.report_more;
      ImageView reportMore = ViewBindings.findChildViewById(rootView, id);
      if (reportMore == null) {
        break missingId;
      }

      id = R.id.report_text;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Any other root type throws
      // ClassCastException at this point, after every lookup has already passed.
      return new FragmentHomeBinding((ConstraintLayout) rootView, aboutUs, aboutUsIcon, aboutUsMore,
          aboutUsText, customizeFlow, customizeFlowIcon, customizeFlowSwitch, customizeFlowText,
          homeName, homePageBottomHalf, homePageLogoutButton, homePageTopHalf, homePortrait,
          passwordSettings, passwordSettingsIcon, passwordSettingsMore, passwordSettingsText,
          passwordSettingsTips, privacy, privacyIcon, privacyMore, privacyText, report, reportIcon,
          reportMore, reportText);
    }
    // Reached only through a break, with id holding the first missing id. getResourceName gives a
    // package:type/entry name, such as one ending in id/report_text when only that last lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
