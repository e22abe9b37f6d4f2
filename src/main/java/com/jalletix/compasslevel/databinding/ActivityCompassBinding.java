/*
 * Holds typed references to every view of the activity_compass layout, so callers reach them
 * through fields instead of repeated lookups. Callers either use inflate, which inflates the
 * layout and hands its root to bind, or call bind directly on an already inflated root. bind
 * resolves each id once, in a fixed order, and the private constructor only stores the results.
 * All fields are final and set once, so a binding reflects the view tree as it was at bind time
 * and does not follow views replaced later. A layout lacking any of the ids fails inside bind,
 * naming the first missing id, rather than leaving a null field.
 */
package com.jalletix.compasslevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalletix.compasslevel.R;
import com.google.android.material.button.MaterialButton;

import telvetro.toolbox.compass.views.CompassView;
import telvetro.toolbox.compass.views.CompassView3D;
import telvetro.toolbox.compass.views.DirectionView;

public final class ActivityCompassBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to ConstraintLayout; getRoot returns it as the single view
   * that stands for the whole layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final ConstraintLayout clButtons;

  /**
   * Not looked up by id: bind assigns the root view itself here, so clMain and getRoot() are the
   * same object.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clPreview;

  @NonNull
  public final CompassView compassView;

  @NonNull
  public final CompassView3D compassView3D;

  @NonNull
  public final DirectionView directionView;

  @NonNull
  public final View focusIndicator;

  @NonNull
  public final MaterialButton ibCam;

  @NonNull
  public final MaterialButton ibFocus;

  @NonNull
  public final MaterialButton ibOption;

  @NonNull
  public final MaterialButton ibTorch;

  @NonNull
  public final ImageView ivCalibration;

  @NonNull
  public final LinearLayout llAltitude;

  @NonNull
  public final LinearLayout llAtm;

  @NonNull
  public final LinearLayout llCalibration;

  @NonNull
  public final LinearLayout llCalibrationMassage;

  @NonNull
  public final LinearLayout llCompass;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llLatitude;

  @NonNull
  public final LinearLayout llLongitude;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final SeekBar sbZoom;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvAltitudeTitle;

  @NonNull
  public final TextView tvAtm;

  @NonNull
  public final TextView tvAtmTitle;

  @NonNull
  public final TextView tvCalibration;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLatitudeTitle;

  @NonNull
  public final TextView tvLongitude;

  @NonNull
  public final TextView tvLongitudeTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null. Arguments are
   * positional and must follow the field order; many share a type, so a swapped pair would still
   * compile.
   */
  private ActivityCompassBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adLayout,
      @NonNull ConstraintLayout clButtons, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clPreview, @NonNull CompassView compassView,
      @NonNull CompassView3D compassView3D, @NonNull DirectionView directionView,
      @NonNull View focusIndicator, @NonNull MaterialButton ibCam,
      @NonNull MaterialButton ibFocus, @NonNull MaterialButton ibOption,
      @NonNull MaterialButton ibTorch, @NonNull ImageView ivCalibration,
      @NonNull LinearLayout llAltitude, @NonNull LinearLayout llAtm,
      @NonNull LinearLayout llCalibration, @NonNull LinearLayout llCalibrationMassage,
      @NonNull LinearLayout llCompass, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llLatitude, @NonNull LinearLayout llLongitude,
      @NonNull PreviewView previewView, @NonNull SeekBar sbZoom, @NonNull TextView tvAddress,
      @NonNull TextView tvAltitude, @NonNull TextView tvAltitudeTitle, @NonNull TextView tvAtm,
      @NonNull TextView tvAtmTitle, @NonNull TextView tvCalibration, @NonNull TextView tvLatitude,
      @NonNull TextView tvLatitudeTitle, @NonNull TextView tvLongitude,
      @NonNull TextView tvLongitudeTitle) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.clButtons = clButtons;
    this.clMain = clMain;
    this.clPreview = clPreview;
    this.compassView = compassView;
    this.compassView3D = compassView3D;
    this.directionView = directionView;
    this.focusIndicator = focusIndicator;
    this.ibCam = ibCam;
    this.ibFocus = ibFocus;
    this.ibOption = ibOption;
    this.ibTorch = ibTorch;
    this.ivCalibration = ivCalibration;
    this.llAltitude = llAltitude;
    this.llAtm = llAtm;
    this.llCalibration = llCalibration;
    this.llCalibrationMassage = llCalibrationMassage;
    this.llCompass = llCompass;
    this.llInfo = llInfo;
    this.llLatitude = llLatitude;
    this.llLongitude = llLongitude;
    this.previewView = previewView;
    this.sbZoom = sbZoom;
    this.tvAddress = tvAddress;
    this.tvAltitude = tvAltitude;
    this.tvAltitudeTitle = tvAltitudeTitle;
    this.tvAtm = tvAtm;
    this.tvAtmTitle = tvAtmTitle;
    this.tvCalibration = tvCalibration;
    this.tvLatitude = tvLatitude;
    this.tvLatitudeTitle = tvLatitudeTitle;
    this.tvLongitude = tvLongitude;
    this.tvLongitudeTitle = tvLongitudeTitle;
  }

  /**
   * Returns the root that was given to bind, already typed as ConstraintLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with a null parent and no attaching, so the root's layout params are
   * not derived from any container.
   */
  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and then adds the root itself. Passing parent to the
   * inflater still lets the root's layout params be generated for the parent's type. When
   * attachToParent is true, parent must be non-null, since addView is called on it directly. The
   * binding's root is the inflated layout root, not parent.
   */
  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the activity_compass ids. The root itself must be a
   * ConstraintLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityCompassBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // throw. id is reassigned before every lookup, so at the break it holds the one that failed.
    // For example, if ad_layout and cl_buttons are found but cl_preview is absent, id equals
    // R.id.cl_preview when control leaves the block.
    missingId: {
      id = R.id.ad_layout;
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.cl_buttons;
      ConstraintLayout clButtons = ViewBindings.findChildViewById(rootView, id);
      if (clButtons == null) {
        break missingId;
      }

      // clMain is the root rather than a child found by id, so this cast runs before the remaining
      // lookups. A root of another type throws ClassCastException here even when all later ids
      // exist, and the root's own id is never checked.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.cl_preview;
      ConstraintLayout clPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPreview == null) {
        break missingId;
      }

      id = R.id.compassView;
      CompassView compassView = ViewBindings.findChildViewById(rootView, id);
      if (compassView == null) {
        break missingId;
      }

      id = R.id.compassView3D;
      CompassView3D compassView3D = ViewBindings.findChildViewById(rootView, id);
      if (compassView3D == null) {
        break missingId;
      }

      id = R.id.directionView;
      DirectionView directionView = ViewBindings.findChildViewById(rootView, id);
      if (directionView == null) {
        break missingId;
      }

      id = R.id.focus_indicator;
      View focusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (focusIndicator == null) {
        break missingId;
      }

      id = R.id.ib_cam;
      MaterialButton ibCam = ViewBindings.findChildViewById(rootView, id);
      if (ibCam == null) {
        break missingId;
      }

      id = R.id.ib_focus;
      MaterialButton ibFocus = ViewBindings.findChildViewById(rootView, id);
      if (ibFocus == null) {
        break missingId;
      }

      id = R.id.ib_option;
      MaterialButton ibOption = ViewBindings.findChildViewById(rootView, id);
      if (ibOption == null) {
        break missingId;
      }

      id = R.id.ib_torch;
      MaterialButton ibTorch = ViewBindings.findChildViewById(rootView, id);
      if (ibTorch == null) {
        break missingId;
      }

      id = R.id.iv_calibration;
      ImageView ivCalibration = ViewBindings.findChildViewById(rootView, id);
      if (ivCalibration == null) {
        break missingId;
      }

      id = R.id.ll_altitude;
      LinearLayout llAltitude = ViewBindings.findChildViewById(rootView, id);
      if (llAltitude == null) {
        break missingId;
      }

      id = R.id.ll_atm;
      LinearLayout llAtm = ViewBindings.findChildViewById(rootView, id);
      if (llAtm == null) {
        break missingId;
      }

      id = R.id.ll_calibration;
      LinearLayout llCalibration = ViewBindings.findChildViewById(rootView, id);
      if (llCalibration == null) {
        break missingId;
      }

      id = R.id.ll_calibration_massage;
      LinearLayout llCalibrationMassage = ViewBindings.findChildViewById(rootView, id);
      if (llCalibrationMassage == null) {
        break missingId;
      }

      id = R.id.ll_compass;
      LinearLayout llCompass = ViewBindings.findChildViewById(rootView, id);
      if (llCompass == null) {
        break missingId;
      }

      // This id is written ll_Info with a capital I, unlike its neighbours; it must match the
      // layout's spelling exactly or R.id has no such field.
      id = R.id.ll_Info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_latitude;
      LinearLayout llLatitude = ViewBindings.findChildViewById(rootView, id);
      if (llLatitude == null) {
        break missingId;
      }

      id = R.id.ll_longitude;
      LinearLayout llLongitude = ViewBindings.findChildViewById(rootView, id);
      if (llLongitude == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.sb_zoom;
      SeekBar sbZoom = ViewBindings.findChildViewById(rootView, id);
      if (sbZoom == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_altitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tv_altitude_title;
      TextView tvAltitudeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeTitle == null) {
        break missingId;
      }

      id = R.id.tv_atm;
      TextView tvAtm = ViewBindings.findChildViewById(rootView, id);
      if (tvAtm == null) {
        break missingId;
      }

      id = R.id.tv_atm_title;
      TextView tvAtmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAtmTitle == null) {
        break missingId;
      }

      id = R.id.tv_calibration;
      TextView tvCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibration == null) {
        break missingId;
      }

      id = R.id.tv_latitude;
      TextView tvLatitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLatitude == null) {
        break missingId;
      }

      id = R.id.tv_latitude_title;
      TextView tvLatitudeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLatitudeTitle == null) {
        break missingId;
      }

      id = R.id.tv_longitude;
      TextView tvLongitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLongitude == null) {
        break missingId;
      }

      id = R.id.tv_longitude_title;
      TextView tvLongitudeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLongitudeTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for the rootView
      // field; it is the same object already held as clMain.
      return new ActivityCompassBinding((ConstraintLayout) rootView, adLayout, clButtons, clMain,
          clPreview, compassView, compassView3D, directionView, focusIndicator, ibCam, ibFocus,
          ibOption, ibTorch, ivCalibration, llAltitude, llAtm, llCalibration, llCalibrationMassage,
          llCompass, llInfo, llLatitude, llLongitude, previewView, sbZoom, tvAddress, tvAltitude,
          tvAltitudeTitle, tvAtm, tvAtmTitle, tvCalibration, tvLatitude, tvLatitudeTitle,
          tvLongitude, tvLongitudeTitle);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view the layout lacks. The failure is raised as a NullPointerException
    // instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
