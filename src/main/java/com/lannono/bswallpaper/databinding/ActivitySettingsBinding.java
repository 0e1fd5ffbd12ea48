/*
 * Inflates the activity_settings layout and gathers its toolbar, five text entries and
 * SwitchCompat into final fields. bind checks the seven IDs one by one, in alphabetical order of
 * field name, and throws on the first missing one, naming it, so a built binding holds only
 * non-null views. Both inflate overloads route through bind, and getRoot gives the top
 * LinearLayout.
 */
package com.lannono.bswallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannono.bswallpaper.R;

/**
 * Holds the views of the activity_settings layout: the toolbar, the five entries and the
 * background switch.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonContact;

  @NonNull
  public final TextView buttonMore;

  @NonNull
  public final TextView buttonPrivacy;

  @NonNull
  public final TextView buttonRate;

  @NonNull
  public final TextView buttonTerms;

  @NonNull
  public final SwitchCompat switchBackground;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind builds a binding, after all seven views are found.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonContact,
      @NonNull TextView buttonMore, @NonNull TextView buttonPrivacy, @NonNull TextView buttonRate,
      @NonNull TextView buttonTerms, @NonNull SwitchCompat switchBackground,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonContact = buttonContact;
    this.buttonMore = buttonMore;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonRate = buttonRate;
    this.buttonTerms = buttonTerms;
    this.switchBackground = switchBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only; attaching, if asked, happens next and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A break lands after this block with id set to the view that was not found; later IDs are not
    // checked.
    missingId: {
      id = R.id.buttonContact;
      TextView buttonContact = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact == null) {
        break missingId;
      }

      id = R.id.buttonMore;
      TextView buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.buttonPrivacy;
      TextView buttonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.buttonRate;
      TextView buttonRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRate == null) {
        break missingId;
      }

      id = R.id.buttonTerms;
      TextView buttonTerms = ViewBindings.findChildViewById(rootView, id);
      if (buttonTerms == null) {
        break missingId;
      }

      id = R.id.switchBackground;
      // The result is assigned as a SwitchCompat, so a view of another class under this ID throws
      // ClassCastException here.
      SwitchCompat switchBackground = ViewBindings.findChildViewById(rootView, id);
      if (switchBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySettingsBinding((LinearLayout) rootView, buttonContact, buttonMore,
          buttonPrivacy, buttonRate, buttonTerms, switchBackground, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with buttonRate missing, the four entries before it were found and the message
    // names buttonRate's resource, as package:id/buttonRate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
