/*
 * Wraps an inflated dialog_hashtag view tree and looks up its RecyclerView once, so callers reach
 * it as a field instead of calling findViewById. Both inflate overloads end in bind, and the
 * one-argument overload inflates with no parent. bind casts the root to LinearLayout, so any other
 * root type throws ClassCastException. A missing child throws NullPointerException naming its
 * resource.
 */
package com.lannono.bswallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannono.bswallpaper.R;

/**
 * Holds the dialog_hashtag layout: the list of hashtag chips.
 */
public final class DialogHashtagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogHashtagBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // parent, which bind needs; parent still supplies layout params, and the view is added by hand
    // when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHashtagBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogHashtagBinding((LinearLayout) rootView, recyclerView);
    }
    // When the label breaks out, id still holds the ID that failed, here R.id.recyclerView, and
    // getResourceName turns it into its full "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
