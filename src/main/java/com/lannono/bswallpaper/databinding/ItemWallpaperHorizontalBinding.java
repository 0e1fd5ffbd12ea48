/*
 * Binds the item_wallpaper_horizontal layout to a ConstraintLayout root and six child views: a
 * RoundRectView, a ProgressBar, two ImageViews and two TextViews. Its fields and lookup order
 * match ItemWallpaperBinding, with identically named and typed fields, but the two stay separate
 * types and inflate different layout resources. bind stops at the first ID it cannot find and
 * throws a NullPointerException naming it.
 */
package com.lannono.bswallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannono.bswallpaper.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

public final class ItemWallpaperHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectView cardType;

  /**
   * Not a child lookup. bind fills it with the cast root, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView wallpaperImage;

  @NonNull
  public final ImageView wallpaperPremium;

  @NonNull
  public final TextView wallpaperType;

  @NonNull
  public final TextView wallpaperView;

  private ItemWallpaperHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectView cardType, @NonNull ConstraintLayout parent,
      @NonNull ProgressBar progressBar, @NonNull ImageView wallpaperImage,
      @NonNull ImageView wallpaperPremium, @NonNull TextView wallpaperType,
      @NonNull TextView wallpaperView) {
    this.rootView = rootView;
    this.cardType = cardType;
    this.parent = parent;
    this.progressBar = progressBar;
    this.wallpaperImage = wallpaperImage;
    this.wallpaperPremium = wallpaperPremium;
    this.wallpaperType = wallpaperType;
    this.wallpaperView = wallpaperView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached. The
    // result is the same as calling the other overload with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching, then adding only when asked, keeps inflation and
    // attachment separate. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wallpaper_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperHorizontalBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cardType;
      RoundRectView cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      // The cast happens mid-sequence, so a root of another type throws ClassCastException after
      // cardType is checked but before the remaining lookups.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wallpaperImage;
      ImageView wallpaperImage = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperImage == null) {
        break missingId;
      }

      id = R.id.wallpaperPremium;
      ImageView wallpaperPremium = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPremium == null) {
        break missingId;
      }

      id = R.id.wallpaperType;
      TextView wallpaperType = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperType == null) {
        break missingId;
      }

      id = R.id.wallpaperView;
      TextView wallpaperView = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperView == null) {
        break missingId;
      }

      // All six lookups succeeded. The root is passed twice, once as rootView and once as parent.
      return new ItemWallpaperHorizontalBinding((ConstraintLayout) rootView, cardType, parent,
          progressBar, wallpaperImage, wallpaperPremium, wallpaperType, wallpaperView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
