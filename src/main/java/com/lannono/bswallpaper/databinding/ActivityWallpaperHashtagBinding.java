/*
 * Inflates the activity_wallpaper_hashtag layout and collects its back button, list and title into
 * final fields for ActivityWallpaperHashtag. bind finds the three by ID in that order and throws
 * on the first absent one, so a built binding has all three. Both inflate overloads lead there.
 */
package com.lannono.bswallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannono.bswallpaper.R;

/**
 * Holds the views of the activity_wallpaper_hashtag layout: the hashtag title and its list.
 */
public final class ActivityWallpaperHashtagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is its only caller, after all three lookups succeed.
   */
  private ActivityWallpaperHashtagBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonBack, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, the same path BaseActivity takes through inflateBinding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params; attaching is done by hand below and fails on a null
    // parent.
    View root = inflater.inflate(R.layout.activity_wallpaper_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperHashtagBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A missing view breaks out with id set to its ID, skipping the constructor.
    missingId: {
      id = R.id.buttonBack;
      TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActivityWallpaperHashtagBinding((LinearLayout) rootView, buttonBack, recyclerView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With title missing, the message ends in package:id/title form for that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
