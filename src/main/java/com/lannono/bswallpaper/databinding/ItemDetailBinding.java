/*
 * Binds the item_detail layout by finding fourteen child views under a ConstraintLayout root: five
 * LinearLayouts, four ImageViews, a CircleView, an AppCompatButton, a CardView, a
 * RoundCornerProgressBar and a TextView. inflate builds the tree and passes it to bind. bind
 * checks each ID in declaration order and constructs the binding only when every one is present.
 * The fields are final and set once in the private constructor, so a binding always refers to the
 * same view instances, and inflating the layout again requires a new binding.
 */
package com.lannono.bswallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.lannono.bswallpaper.R;

import io.github.florent37.shapeofview.shapes.CircleView;

/**
 * Holds the root plus fourteen non-null child references. None can be null after construction,
 * because bind calls the constructor only after every lookup has returned a view.
 */
public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonApply;

  @NonNull
  public final CircleView buttonDownload;

  @NonNull
  public final ImageView buttonFavourite;

  @NonNull
  public final LinearLayout buttonHashtag;

  @NonNull
  public final ImageView buttonPlay;

  @NonNull
  public final LinearLayout buttonSet;

  @NonNull
  public final AppCompatButton buttonUnlock;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final LinearLayout layoutPreview;

  @NonNull
  public final CardView layoutProgress;

  @NonNull
  public final RoundCornerProgressBar progressBar;

  @NonNull
  public final LinearLayout viewUnlock;

  @NonNull
  public final ImageView wallpaperPremium;

  @NonNull
  public final TextView wallpaperView;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees every
   * argument is a view that was found.
   */
  private ItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonApply, @NonNull CircleView buttonDownload,
      @NonNull ImageView buttonFavourite, @NonNull LinearLayout buttonHashtag,
      @NonNull ImageView buttonPlay, @NonNull LinearLayout buttonSet,
      @NonNull AppCompatButton buttonUnlock, @NonNull ImageView detailImage,
      @NonNull LinearLayout layoutPreview, @NonNull CardView layoutProgress,
      @NonNull RoundCornerProgressBar progressBar, @NonNull LinearLayout viewUnlock,
      @NonNull ImageView wallpaperPremium, @NonNull TextView wallpaperView) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.buttonDownload = buttonDownload;
    this.buttonFavourite = buttonFavourite;
    this.buttonHashtag = buttonHashtag;
    this.buttonPlay = buttonPlay;
    this.buttonSet = buttonSet;
    this.buttonUnlock = buttonUnlock;
    this.detailImage = detailImage;
    this.layoutPreview = layoutPreview;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.viewUnlock = viewUnlock;
    this.wallpaperPremium = wallpaperPremium;
    this.wallpaperView = wallpaperView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the parent supply layout params, while
    // adding the view is left to attachToParent. Passing true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Lookups run top to bottom and stop at the first miss, so when several views are absent only
    // the earliest in this order is reported. For example, if both buttonPlay and progressBar are
    // missing, buttonPlay is reported.
    missingId: {
      id = R.id.buttonApply;
      LinearLayout buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.buttonDownload;
      // The target type comes from the generic return of findChildViewById. A view with this ID
      // but of a different class therefore throws ClassCastException at this assignment, not the
      // missing-view error.
      CircleView buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.buttonFavourite;
      ImageView buttonFavourite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavourite == null) {
        break missingId;
      }

      id = R.id.buttonHashtag;
      LinearLayout buttonHashtag = ViewBindings.findChildViewById(rootView, id);
      if (buttonHashtag == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.buttonSet;
      LinearLayout buttonSet = ViewBindings.findChildViewById(rootView, id);
      if (buttonSet == null) {
        break missingId;
      }

      id = R.id.buttonUnlock;
      AppCompatButton buttonUnlock = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnlock == null) {
        break missingId;
      }

      id = R.id.detailImage;
      ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = R.id.layoutPreview;
      LinearLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      CardView layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.viewUnlock;
      LinearLayout viewUnlock = ViewBindings.findChildViewById(rootView, id);
      if (viewUnlock == null) {
        break missingId;
      }

      id = R.id.wallpaperPremium;
      ImageView wallpaperPremium = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPremium == null) {
        break missingId;
      }

      id = R.id.wallpaperView;
      TextView wallpaperView = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The argument order must match the
      // constructor's parameter order, because several parameters share a type and a swap would
      // still compile.
      return new ItemDetailBinding((ConstraintLayout) rootView, buttonApply, buttonDownload,
          buttonFavourite, buttonHashtag, buttonPlay, buttonSet, buttonUnlock, detailImage,
          layoutPreview, layoutProgress, progressBar, viewUnlock, wallpaperPremium, wallpaperView);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for the
    // message, such as a name ending in id/viewUnlock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
