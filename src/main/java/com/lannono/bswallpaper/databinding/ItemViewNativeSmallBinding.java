/*
 * Binds the item_view_native_small layout, a ConstraintLayout root with one TemplateView child.
 * The child's resource ID is my_template while the field is myTemplate, so anything searching by
 * ID must use the underscored form. inflate produces the tree and delegates to bind, which throws
 * a NullPointerException naming the ID if the template is absent.
 */
package com.lannono.bswallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.lannono.bswallpaper.R;

public final class ItemViewNativeSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TemplateView myTemplate;

  private ItemViewNativeSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TemplateView myTemplate) {
    this.rootView = rootView;
    this.myTemplate = myTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewNativeSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewNativeSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params. Whether the view is attached is decided separately
    // by attachToParent, and true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_native_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewNativeSmallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      // Reached only when the template is found. A root of any type other than ConstraintLayout
      // throws ClassCastException here.
      return new ItemViewNativeSmallBinding((ConstraintLayout) rootView, myTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
