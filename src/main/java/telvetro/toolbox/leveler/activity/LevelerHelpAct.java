/*
 * Shows the leveler's help screen. It has four sections (point, instruction, reference and
 * version), each with a tappable title and an HTML-formatted body, plus a link text and a privacy
 * text. onCreate fills every body from string resources. It then hands each title and body, with
 * that section's open flag, to ViewSetting so both match the flag. Each title's click listener
 * flips its own flag and repeats the same two ViewSetting calls for its section.
 */
package telvetro.toolbox.leveler.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.jalletix.compasslevel.R;

import telvetro.helper.view.setting.ViewSetting;

/**
 * The one-argument Html.fromHtml is deprecated on newer platform levels, and this annotation
 * silences that warning for the whole class.
 */
@SuppressWarnings("deprecation")
public class LevelerHelpAct extends Activity {

  /**
   * Holds the activity itself so the anonymous click listeners below can pass a Context to
   * ViewSetting.
   */
  private Context ctx;
  /**
   * There is one open flag per section title, and all four start false. They are never written to
   * or read from the saved-instance Bundle, so a recreated activity starts with every flag false
   * again.
   */
  private boolean isPoint = false;
  private boolean isInst = false;
  private boolean isRefer = false;
  private boolean isVer = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.leveler_help_act);
    ctx = this;
    Resources r = getResources();

    final TextView tvTitlePoint = findViewById(R.id.leveler_help_tv_title_point);
    TextView tvTitleInst = findViewById(R.id.leveler_help_tv_title_instruction);
    TextView tvTitleRefer = findViewById(R.id.leveler_help_tv_title_reference);
    TextView tvTitleVer = findViewById(R.id.leveler_help_tv_title_ver);
    final TextView tvConPoint = findViewById(R.id.leveler_help_tv_cont_point);
    TextView tvConInst = findViewById(R.id.leveler_help_tv_cont_instruction);
    TextView tvConRefer = findViewById(R.id.leveler_help_tv_cont_reference);
    TextView tvConVer = findViewById(R.id.leveler_help_tv_cont_ver);
    TextView tvConLink = findViewById(R.id.help_act_tv_cont_link);
    TextView tvConPrivate = findViewById(R.id.help_act_tv_cont_private);

    // The resource strings hold HTML markup, and fromHtml turns it into styled text before
    // display.
    tvConPoint.setText(Html.fromHtml(r.getString(R.string.leveler_help_cont_point)));
    tvConInst.setText(Html.fromHtml(r.getString(R.string.leveler_help_cont_instruction)));
    tvConRefer.setText(Html.fromHtml(r.getString(R.string.leveler_help_cont_reference)));
    tvConVer.setText(Html.fromHtml(r.getString(R.string.leveler_help_cont_ver)));
    tvConLink.setText(Html.fromHtml(r.getString(R.string.help_act_cont_link)));
    tvConPrivate.setText(Html.fromHtml(r.getString(R.string.help_act_cont_private)));

    // Applying each title and body once with the initial flags makes the first screen match the
    // flags before any tap.
    ViewSetting.controlHelpSubTitleText(ctx, tvTitlePoint, isPoint, R.string.help_title_point);
    ViewSetting.controlHelpSubTitleText(ctx, tvTitleInst, isInst, R.string.help_title_instruction);
    ViewSetting.controlHelpSubTitleText(ctx, tvTitleRefer, isRefer, R.string.help_title_reference);
    ViewSetting.controlHelpSubTitleText(ctx, tvTitleVer, isVer, R.string.help_title_ver);
    ViewSetting.controlHelpVisibility(tvConPoint, isPoint);
    ViewSetting.controlHelpVisibility(tvConInst, isInst);
    ViewSetting.controlHelpVisibility(tvConRefer, isRefer);
    ViewSetting.controlHelpVisibility(tvConVer, isVer);

    // Without LinkMovementMethod, links in the HTML of these two texts would be shown but would
    // not respond to taps.
    tvConLink.setMovementMethod(LinkMovementMethod.getInstance());
    tvConPrivate.setMovementMethod(LinkMovementMethod.getInstance());

    // Each listener toggles only its own flag and refreshes only its own title and body, so the
    // sections open and close independently. The three listeners below follow the same pattern.
    tvTitlePoint.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        isPoint = !isPoint;
        ViewSetting.controlHelpSubTitleText(ctx, tvTitlePoint, isPoint, R.string.help_title_point);

        ViewSetting.controlHelpVisibility(tvConPoint, isPoint);
      }
    });

    tvTitleInst.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isInst = !isInst;
        ViewSetting.controlHelpSubTitleText(ctx, tvTitleInst, isInst, R.string.help_title_instruction);

        ViewSetting.controlHelpVisibility(tvConInst, isInst);
      }
    });

    tvTitleRefer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isRefer = !isRefer;
        ViewSetting.controlHelpSubTitleText(ctx, tvTitleRefer, isRefer, R.string.help_title_reference);

        ViewSetting.controlHelpVisibility(tvConRefer, isRefer);
      }
    });

    tvTitleVer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isVer = !isVer;
        ViewSetting.controlHelpSubTitleText(ctx, tvTitleVer, isVer, R.string.help_title_ver);

        ViewSetting.controlHelpVisibility(tvConVer, isVer);
      }
    });
  }
}
