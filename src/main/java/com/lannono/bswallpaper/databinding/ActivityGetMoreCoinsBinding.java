/*
 * Binds the activity_get_more_coins layout to typed references for twenty-nine child views plus
 * the root. inflate creates the view tree and passes its root to bind. bind looks up each view by
 * id in a fixed order, then hands all of them to the private constructor, which stores them as
 * final fields. A binding therefore exists only when every view was found. Otherwise bind throws
 * at the first missing id, and later lookups never run.
 */
package com.lannono.bswallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannono.bswallpaper.R;

public final class ActivityGetMoreCoinsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so the layout's top
   * view must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adCoin;

  @NonNull
  public final TextView adTitle;

  /**
   * The only ImageButton among the fields, so listeners or styling that depend on button behaviour
   * attach here rather than to a layout container.
   */
  @NonNull
  public final ImageButton back;

  @NonNull
  public final LinearLayout dailyCheckView;

  /**
   * day1 to day7 are seven separate LinearLayout fields, each found by its own id and not kept in
   * any array, so code that walks the days must name each field in turn.
   */
  @NonNull
  public final LinearLayout day1;

  @NonNull
  public final LinearLayout day2;

  @NonNull
  public final LinearLayout day3;

  @NonNull
  public final LinearLayout day4;

  @NonNull
  public final LinearLayout day5;

  @NonNull
  public final LinearLayout day6;

  @NonNull
  public final LinearLayout day7;

  @NonNull
  public final RelativeLayout facebook;

  @NonNull
  public final TextView fbCoin;

  @NonNull
  public final ImageView fbDone;

  @NonNull
  public final TextView fbTitle;

  @NonNull
  public final ImageView icAd;

  @NonNull
  public final ImageView icFb;

  @NonNull
  public final ImageView icInsta;

  @NonNull
  public final ImageView icSpin;

  @NonNull
  public final TextView instaCoin;

  @NonNull
  public final ImageView instaDone;

  @NonNull
  public final TextView instaTitle;

  @NonNull
  public final RelativeLayout instagram;

  @NonNull
  public final RelativeLayout spin;

  @NonNull
  public final TextView spinCoin;

  @NonNull
  public final TextView spinTitle;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The same R.id.usersCoin as in the detail layout's binding. The lookup searches only under this
   * binding's root, so the two bindings never pick up each other's view.
   */
  @NonNull
  public final TextView usersCoin;

  @NonNull
  public final RelativeLayout watchVideo;

  /**
   * The parameter order must match the argument order in bind. Many neighbours share a type: day1
   * to day7 are all LinearLayout, and several TextViews and ImageViews sit side by side. A swapped
   * pair would still compile but bind the wrong view.
   */
  private ActivityGetMoreCoinsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adCoin,
      @NonNull TextView adTitle, @NonNull ImageButton back,
      @NonNull LinearLayout dailyCheckView, @NonNull LinearLayout day1, @NonNull LinearLayout day2,
      @NonNull LinearLayout day3, @NonNull LinearLayout day4, @NonNull LinearLayout day5,
      @NonNull LinearLayout day6, @NonNull LinearLayout day7, @NonNull RelativeLayout facebook,
      @NonNull TextView fbCoin, @NonNull ImageView fbDone, @NonNull TextView fbTitle,
      @NonNull ImageView icAd, @NonNull ImageView icFb, @NonNull ImageView icInsta,
      @NonNull ImageView icSpin, @NonNull TextView instaCoin, @NonNull ImageView instaDone,
      @NonNull TextView instaTitle, @NonNull RelativeLayout instagram,
      @NonNull RelativeLayout spin, @NonNull TextView spinCoin, @NonNull TextView spinTitle,
      @NonNull RelativeLayout toolbar, @NonNull TextView usersCoin,
      @NonNull RelativeLayout watchVideo) {
    this.rootView = rootView;
    this.adCoin = adCoin;
    this.adTitle = adTitle;
    this.back = back;
    this.dailyCheckView = dailyCheckView;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
    this.facebook = facebook;
    this.fbCoin = fbCoin;
    this.fbDone = fbDone;
    this.fbTitle = fbTitle;
    this.icAd = icAd;
    this.icFb = icFb;
    this.icInsta = icInsta;
    this.icSpin = icSpin;
    this.instaCoin = instaCoin;
    this.instaDone = instaDone;
    this.instaTitle = instaTitle;
    this.instagram = instagram;
    this.spin = spin;
    this.spinCoin = spinCoin;
    this.spinTitle = spinTitle;
    this.toolbar = toolbar;
    this.usersCoin = usersCoin;
    this.watchVideo = watchVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetMoreCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetMoreCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout's own root, not the
    // parent. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_get_more_coins, parent, false);
    // A true attachToParent requires a non-null parent. The root is added by hand after inflation,
    // so bind still receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetMoreCoinsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    // The lookups run in the same order as the fields. That order decides which id is reported
    // when several views are missing: if both fb_done and toolbar are absent, only fb_done is
    // named.
    missingId: {
      // Ids follow the layout's snake_case names (ad_coin, daily_check_view), while fields use
      // camelCase. Each R.id constant here must stay in step with the id set in the layout.
      id = R.id.ad_coin;
      TextView adCoin = ViewBindings.findChildViewById(rootView, id);
      if (adCoin == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.daily_check_view;
      LinearLayout dailyCheckView = ViewBindings.findChildViewById(rootView, id);
      if (dailyCheckView == null) {
        break missingId;
      }

      // The seven day lookups are identical apart from the id. A missing day4 stops the block
      // before day5 to day7 are searched.
      id = R.id.day1;
      LinearLayout day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day2;
      LinearLayout day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day3;
      LinearLayout day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.day4;
      LinearLayout day4 = ViewBindings.findChildViewById(rootView, id);
      if (day4 == null) {
        break missingId;
      }

      id = R.id.day5;
      LinearLayout day5 = ViewBindings.findChildViewById(rootView, id);
      if (day5 == null) {
        break missingId;
      }

      id = R.id.day6;
      LinearLayout day6 = ViewBindings.findChildViewById(rootView, id);
      if (day6 == null) {
        break missingId;
      }

      id = R.id.day7;
      LinearLayout day7 = ViewBindings.findChildViewById(rootView, id);
      if (day7 == null) {
        break missingId;
      }

      id = R.id.facebook;
      RelativeLayout facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.fb_coin;
      TextView fbCoin = ViewBindings.findChildViewById(rootView, id);
      if (fbCoin == null) {
        break missingId;
      }

      id = R.id.fb_done;
      ImageView fbDone = ViewBindings.findChildViewById(rootView, id);
      if (fbDone == null) {
        break missingId;
      }

      id = R.id.fb_title;
      TextView fbTitle = ViewBindings.findChildViewById(rootView, id);
      if (fbTitle == null) {
        break missingId;
      }

      id = R.id.ic_ad;
      ImageView icAd = ViewBindings.findChildViewById(rootView, id);
      if (icAd == null) {
        break missingId;
      }

      id = R.id.ic_fb;
      ImageView icFb = ViewBindings.findChildViewById(rootView, id);
      if (icFb == null) {
        break missingId;
      }

      id = R.id.ic_insta;
      ImageView icInsta = ViewBindings.findChildViewById(rootView, id);
      if (icInsta == null) {
        break missingId;
      }

      id = R.id.ic_spin;
      ImageView icSpin = ViewBindings.findChildViewById(rootView, id);
      if (icSpin == null) {
        break missingId;
      }

      id = R.id.insta_coin;
      TextView instaCoin = ViewBindings.findChildViewById(rootView, id);
      if (instaCoin == null) {
        break missingId;
      }

      id = R.id.insta_done;
      ImageView instaDone = ViewBindings.findChildViewById(rootView, id);
      if (instaDone == null) {
        break missingId;
      }

      id = R.id.insta_title;
      TextView instaTitle = ViewBindings.findChildViewById(rootView, id);
      if (instaTitle == null) {
        break missingId;
      }

      id = R.id.instagram;
      RelativeLayout instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.spin;
      RelativeLayout spin = ViewBindings.findChildViewById(rootView, id);
      if (spin == null) {
        break missingId;
      }

      id = R.id.spin_coin;
      TextView spinCoin = ViewBindings.findChildViewById(rootView, id);
      if (spinCoin == null) {
        break missingId;
      }

      id = R.id.spin_title;
      TextView spinTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The lone camelCase id in this layout. It is referenced exactly as it stands, so renaming
      // it means changing both the layout and this lookup.
      id = R.id.usersCoin;
      TextView usersCoin = ViewBindings.findChildViewById(rootView, id);
      if (usersCoin == null) {
        break missingId;
      }

      id = R.id.watch_video;
      RelativeLayout watchVideo = ViewBindings.findChildViewById(rootView, id);
      if (watchVideo == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeed. The arguments are listed in the same
      // order as the lookups and the constructor's parameters, so any added view must be inserted
      // at the matching place in all three.
      return new ActivityGetMoreCoinsBinding((ConstraintLayout) rootView, adCoin, adTitle, back,
          dailyCheckView, day1, day2, day3, day4, day5, day6, day7, facebook, fbCoin, fbDone,
          fbTitle, icAd, icFb, icInsta, icSpin, instaCoin, instaDone, instaTitle, instagram, spin,
          spinCoin, spinTitle, toolbar, usersCoin, watchVideo);
    }
    // Turns the kept id into its full resource name, so a missing watch_video gives "Missing
    // required view with ID: com.lannono.bswallpaper:id/watch_video".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
