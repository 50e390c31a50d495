/*
 * Binds the views of R.layout.fragment_home to typed fields. inflate builds the view tree and
 * passes it to bind, which looks up each required id and creates the binding only when all eight
 * views are found. The layout's root must be a LinearLayout. If a view is missing, bind throws a
 * NullPointerException naming that view's resource id, so a layout edit that drops a view fails at
 * bind time rather than later.
 */
package com.weldavia.tknew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.weldavia.tknew.R;

/**
 * View binding for R.layout.fragment_home: the poster pager, its dots and the six tool buttons.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCut;

  @NonNull
  public final RelativeLayout btnInvert;

  @NonNull
  public final RelativeLayout btnMirror;

  @NonNull
  public final RelativeLayout btnRotate;

  @NonNull
  public final RelativeLayout btnShift;

  @NonNull
  public final ImageView btnWater;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCut,
      @NonNull RelativeLayout btnInvert, @NonNull RelativeLayout btnMirror,
      @NonNull RelativeLayout btnRotate, @NonNull RelativeLayout btnShift,
      @NonNull ImageView btnWater, @NonNull LinearLayout indicator,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnCut = btnCut;
    this.btnInvert = btnInvert;
    this.btnMirror = btnMirror;
    this.btnRotate = btnRotate;
    this.btnShift = btnShift;
    this.btnWater = btnWater;
    this.indicator = indicator;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, which
    // is how LayoutInflater treats a null root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true and then added by hand,
    // so the returned root is the layout's own root and never parent. Passing attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Inside this labelled block, a failed lookup breaks out while id still names the missing
    // view; only a complete set reaches the return.
    missingId: {
      // Lookups run in this order, so when several views are absent, the first absent one in this
      // list is the one reported.
      id = R.id.btn_cut;
      ImageView btnCut = ViewBindings.findChildViewById(rootView, id);
      if (btnCut == null) {
        break missingId;
      }

      id = R.id.btn_invert;
      RelativeLayout btnInvert = ViewBindings.findChildViewById(rootView, id);
      if (btnInvert == null) {
        break missingId;
      }

      id = R.id.btn_mirror;
      RelativeLayout btnMirror = ViewBindings.findChildViewById(rootView, id);
      if (btnMirror == null) {
        break missingId;
      }

      id = R.id.btn_rotate;
      RelativeLayout btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btn_shift;
      RelativeLayout btnShift = ViewBindings.findChildViewById(rootView, id);
      if (btnShift == null) {
        break missingId;
      }

      id = R.id.btn_water;
      ImageView btnWater = ViewBindings.findChildViewById(rootView, id);
      if (btnWater == null) {
        break missingId;
      }

      id = R.id.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // rootView is cast here, so a layout whose root is not a LinearLayout throws
      // ClassCastException.
      return new FragmentHomeBinding((LinearLayout) rootView, btnCut, btnInvert, btnMirror,
          btnRotate, btnShift, btnWater, indicator, viewPager2);
    }
    // getResourceName returns package:type/name, for example com.weldavia.tknew:id/btn_cut when
    // the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
