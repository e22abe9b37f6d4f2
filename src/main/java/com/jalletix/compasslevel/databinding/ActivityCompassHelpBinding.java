/*
 * Binds the views of the activity_compass_help layout, a ScrollView holding ten text views, to
 * typed final fields. The inflate overloads build the tree from the layout resource and pass its
 * root to bind. bind looks up each text view by id in a fixed order and throws at the first one
 * absent, so a binding is either complete or never created. getRoot then returns the ScrollView.
 */
package com.jalletix.compasslevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalletix.compasslevel.R;

/**
 * Every field is final and set once, so a binding keeps the same views for its whole life; it
 * holds no other state.
 */
public final class ActivityCompassHelpBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root; a layout whose root is another type fails
   * there with ClassCastException, after all ten lookups have passed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView compassHelpTvContInstruction;

  @NonNull
  public final TextView compassHelpTvContPoint;

  @NonNull
  public final TextView compassHelpTvContReference;

  @NonNull
  public final TextView compassHelpTvContVer;

  @NonNull
  public final TextView compassHelpTvTitleInstruction;

  @NonNull
  public final TextView compassHelpTvTitlePoint;

  @NonNull
  public final TextView compassHelpTvTitleReference;

  @NonNull
  public final TextView compassHelpTvTitleVer;

  @NonNull
  public final TextView helpActTvContLink;

  @NonNull
  public final TextView helpActTvContPrivate;

  /**
   * Reachable only from bind, which has already checked each argument for null.
   */
  private ActivityCompassHelpBinding(@NonNull ScrollView rootView,
      @NonNull TextView compassHelpTvContInstruction, @NonNull TextView compassHelpTvContPoint,
      @NonNull TextView compassHelpTvContReference, @NonNull TextView compassHelpTvContVer,
      @NonNull TextView compassHelpTvTitleInstruction,
      @NonNull TextView compassHelpTvTitlePoint,
      @NonNull TextView compassHelpTvTitleReference, @NonNull TextView compassHelpTvTitleVer,
      @NonNull TextView helpActTvContLink, @NonNull TextView helpActTvContPrivate) {
    this.rootView = rootView;
    this.compassHelpTvContInstruction = compassHelpTvContInstruction;
    this.compassHelpTvContPoint = compassHelpTvContPoint;
    this.compassHelpTvContReference = compassHelpTvContReference;
    this.compassHelpTvContVer = compassHelpTvContVer;
    this.compassHelpTvTitleInstruction = compassHelpTvTitleInstruction;
    this.compassHelpTvTitlePoint = compassHelpTvTitlePoint;
    this.compassHelpTvTitleReference = compassHelpTvTitleReference;
    this.compassHelpTvTitleVer = compassHelpTvTitleVer;
    this.helpActTvContLink = helpActTvContLink;
    this.helpActTvContPrivate = helpActTvContPrivate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompassHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent nothing is attached, and the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompassHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent only guides layout parameters, and the
    // root is added by hand below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_compass_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompassHelpBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the error after the block can name the first id that was
    // missing.
    int id;
    // Any null lookup breaks out of here, skipping the remaining ids; only a full set of ten
    // reaches the return at the end.
    missingId: {
      id = R.id.compass_help_tv_cont_instruction;
      TextView compassHelpTvContInstruction = ViewBindings.findChildViewById(rootView, id);
      if (compassHelpTvContInstruction == null) {
        break missingId;
      }

      id = R.id.compass_help_tv_cont_point;
      TextView compassHelpTvContPoint = ViewBindings.findChildViewById(rootView, id);
      if (compassHelpTvContPoint == null) {
        break missingId;
      }

      id = R.id.compass_help_tv_cont_reference;
      TextView compassHelpTvContReference = ViewBindings.findChildViewById(rootView, id);
      if (compassHelpTvContReference == null) {
        break missingId;
      }

      id = R.id.compass_help_tv_cont_ver;
      TextView compassHelpTvContVer = ViewBindings.findChildViewById(rootView, id);
      if (compassHelpTvContVer == null) {
        break missingId;
      }

      id = R.id.compass_help_tv_title_instruction;
      TextView compassHelpTvTitleInstruction = ViewBindings.findChildViewById(rootView, id);
      if (compassHelpTvTitleInstruction == null) {
        break missingId;
      }

      id = R.id.compass_help_tv_title_point;
      TextView compassHelpTvTitlePoint = ViewBindings.findChildViewById(rootView, id);
      if (compassHelpTvTitlePoint == null) {
        break missingId;
      }

      id = R.id.compass_help_tv_title_reference;
      TextView compassHelpTvTitleReference = ViewBindings.findChildViewById(rootView, id);
      if (compassHelpTvTitleReference == null) {
        break missingId;
      }

      id = R.id.compass_help_tv_title_ver;
      TextView compassHelpTvTitleVer = ViewBindings.findChildViewById(rootView, id);
      if (compassHelpTvTitleVer == null) {
        break missingId;
      }

      id = R.id.help_act_tv_cont_link;
      TextView helpActTvContLink = ViewBindings.findChildViewById(rootView, id);
      if (helpActTvContLink == null) {
        break missingId;
      }

      id = R.id.help_act_tv_cont_private;
      TextView helpActTvContPrivate = ViewBindings.findChildViewById(rootView, id);
      if (helpActTvContPrivate == null) {
        break missingId;
      }

      // The cast is the last step, so a tree with all ten ids but a root that is not a ScrollView
      // throws ClassCastException instead of the missing-id error.
      return new ActivityCompassHelpBinding((ScrollView) rootView, compassHelpTvContInstruction,
          compassHelpTvContPoint, compassHelpTvContReference, compassHelpTvContVer,
          compassHelpTvTitleInstruction, compassHelpTvTitlePoint, compassHelpTvTitleReference,
          compassHelpTvTitleVer, helpActTvContLink, helpActTvContPrivate);
    }
    // Only reached by a break; for instance, if help_act_tv_cont_link were absent, id still holds
    // its value and help_act_tv_cont_private is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null keeps the @NonNull promise of bind and
    // both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
