/*
 * Inflates the activity_main layout and gathers its six named views, including the ViewPager and
 * its SmartTabLayout strip, into final fields. inflate always funnels into bind, which looks the
 * views up by ID in a fixed order and throws on the first one absent, so every field of a built
 * binding is non-null. getRoot hands back the top LinearLayout for setContentView or a parent.
 */
package com.lannono.bswallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lannono.bswallpaper.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Holds the views of the activity_main layout: the coin balance, the Search and Settings buttons,
 * the tab strip over the pager and the banner container.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adsView;

  @NonNull
  public final TextView buttonSearch;

  @NonNull
  public final TextView buttonSettings;

  @NonNull
  public final TextView usersCoin;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final SmartTabLayout viewPagerTab;

  /**
   * Only bind calls this, once all six lookups have succeeded.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adsView,
      @NonNull TextView buttonSearch, @NonNull TextView buttonSettings, @NonNull TextView usersCoin,
      @NonNull ViewPager viewPager, @NonNull SmartTabLayout viewPagerTab) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.buttonSearch = buttonSearch;
    this.buttonSettings = buttonSettings;
    this.usersCoin = usersCoin;
    this.viewPager = viewPager;
    this.viewPagerTab = viewPagerTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the result BaseActivity gets, since its path calls the three-argument form with a
    // null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but never attached by the inflater; with
    // attachToParent true the root is added below, and a null parent then throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks here with id holding that view's ID; the later views are not
    // searched.
    missingId: {
      id = R.id.adsView;
      LinearLayout adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      TextView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      TextView buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.usersCoin;
      TextView usersCoin = ViewBindings.findChildViewById(rootView, id);
      if (usersCoin == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The lookup searches the root's descendants, so the pager may sit in a nested layout.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerTab;
      SmartTabLayout viewPagerTab = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTab == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, adsView, buttonSearch,
          buttonSettings, usersCoin, viewPager, viewPagerTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If viewPager is missing, the message names its resource, in package:id/viewPager form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
