/*
 * Holds typed references to the twelve TextViews of the activity_help layout, whose root is a
 * ScrollView. inflate inflates the layout and passes its root to bind. bind finds each id in a
 * fixed order and hands the results to the private constructor, which only stores them. A missing
 * id makes bind throw, naming that id.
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

public final class ActivityHelpBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to ScrollView. That cast comes only after all twelve
   * lookups succeed, so a wrong root type fails last, with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvContInstruction;

  @NonNull
  public final TextView tvContLink;

  @NonNull
  public final TextView tvContName;

  @NonNull
  public final TextView tvContPoint;

  @NonNull
  public final TextView tvContPrivate;

  @NonNull
  public final TextView tvContReference;

  @NonNull
  public final TextView tvContVer;

  @NonNull
  public final TextView tvTitleInstruction;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitlePoint;

  @NonNull
  public final TextView tvTitleReference;

  @NonNull
  public final TextView tvTitleVer;

  /**
   * Only bind calls this, with every argument non-null. All twelve views share the TextView type,
   * so the arguments must follow the field order exactly; a swap would compile silently.
   */
  private ActivityHelpBinding(@NonNull ScrollView rootView, @NonNull TextView tvContInstruction,
      @NonNull TextView tvContLink, @NonNull TextView tvContName, @NonNull TextView tvContPoint,
      @NonNull TextView tvContPrivate, @NonNull TextView tvContReference,
      @NonNull TextView tvContVer, @NonNull TextView tvTitleInstruction,
      @NonNull TextView tvTitleName, @NonNull TextView tvTitlePoint,
      @NonNull TextView tvTitleReference, @NonNull TextView tvTitleVer) {
    this.rootView = rootView;
    this.tvContInstruction = tvContInstruction;
    this.tvContLink = tvContLink;
    this.tvContName = tvContName;
    this.tvContPoint = tvContPoint;
    this.tvContPrivate = tvContPrivate;
    this.tvContReference = tvContReference;
    this.tvContVer = tvContVer;
    this.tvTitleInstruction = tvTitleInstruction;
    this.tvTitleName = tvTitleName;
    this.tvTitlePoint = tvTitlePoint;
    this.tvTitleReference = tvTitleReference;
    this.tvTitleVer = tvTitleVer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only to shape layout params; the root is added manually
   * when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // id is reassigned before each lookup, so at a break it names the failed view. For example, a
    // missing tv_cont_link leaves id equal to R.id.tv_cont_link.
    missingId: {
      id = R.id.tv_cont_instruction;
      TextView tvContInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvContInstruction == null) {
        break missingId;
      }

      id = R.id.tv_cont_link;
      TextView tvContLink = ViewBindings.findChildViewById(rootView, id);
      if (tvContLink == null) {
        break missingId;
      }

      id = R.id.tv_cont_name;
      TextView tvContName = ViewBindings.findChildViewById(rootView, id);
      if (tvContName == null) {
        break missingId;
      }

      id = R.id.tv_cont_point;
      TextView tvContPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvContPoint == null) {
        break missingId;
      }

      id = R.id.tv_cont_private;
      TextView tvContPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvContPrivate == null) {
        break missingId;
      }

      id = R.id.tv_cont_reference;
      TextView tvContReference = ViewBindings.findChildViewById(rootView, id);
      if (tvContReference == null) {
        break missingId;
      }

      id = R.id.tv_cont_ver;
      TextView tvContVer = ViewBindings.findChildViewById(rootView, id);
      if (tvContVer == null) {
        break missingId;
      }

      id = R.id.tv_title_instruction;
      TextView tvTitleInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInstruction == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_title_point;
      TextView tvTitlePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePoint == null) {
        break missingId;
      }

      id = R.id.tv_title_reference;
      TextView tvTitleReference = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReference == null) {
        break missingId;
      }

      id = R.id.tv_title_ver;
      TextView tvTitleVer = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVer == null) {
        break missingId;
      }

      return new ActivityHelpBinding((ScrollView) rootView, tvContInstruction, tvContLink,
          tvContName, tvContPoint, tvContPrivate, tvContReference, tvContVer, tvTitleInstruction,
          tvTitleName, tvTitlePoint, tvTitleReference, tvTitleVer);
    }
    // Reports the missing view by its full resource name rather than returning a binding with null
    // fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
