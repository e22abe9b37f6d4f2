/*
 * Shows the compass help screen: four collapsible sections whose HTML content comes from string
 * resources, plus the tvConLink and tvConPrivate texts, which are always shown. Each section's
 * boolean field records whether it is expanded, and all start collapsed. onCreate first syncs
 * titles and contents to those flags. It then installs one click listener per title that flips the
 * flag and reapplies the same two ViewSetting calls, so the title prefix and visibility stay in
 * step.
 */
package telvetro.toolbox.compass.activity;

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

public class CompassHelpAct extends Activity{

	private Context ctx;

	/**
	 * Flags live only in this instance and are not saved in the Bundle, so a recreated activity
	 * starts with every section collapsed again.
	 */
	private boolean isPoint = false, isInst = false, isRefer = false, isVer = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.compass_help_act);

		ctx = this;

		Resources r = getResources();

		TextView
		tvTitlePoint = findViewById(R.id.compass_help_tv_title_point),
		tvTitleInst = findViewById(R.id.compass_help_tv_title_instruction),
		tvTitleRefer = findViewById(R.id.compass_help_tv_title_reference),
		tvTitleVer = findViewById(R.id.compass_help_tv_title_ver),

		tvConPoint = findViewById(R.id.compass_help_tv_cont_point),
		tvConInst = findViewById(R.id.compass_help_tv_cont_instruction),
		tvConRefer = findViewById(R.id.compass_help_tv_cont_reference),
		tvConVer = findViewById(R.id.compass_help_tv_cont_ver),
		tvConLink = findViewById(R.id.help_act_tv_cont_link),
		tvConPrivate = findViewById(R.id.help_act_tv_cont_private);

		// Html.fromHtml turns the markup in each resource into styled text, so the tags render
		// instead of appearing literally.
		tvConPoint.setText(Html.fromHtml(r.getString(R.string.compass_help_cont_point)));
		tvConInst.setText(Html.fromHtml(r.getString(R.string.compass_help_cont_instruction)));
		tvConRefer.setText(Html.fromHtml(r.getString(R.string.compass_help_cont_reference)));
		tvConVer.setText(Html.fromHtml(r.getString(R.string.compass_help_cont_ver)));
		tvConLink.setText(Html.fromHtml(r.getString(R.string.help_act_cont_link)));
		tvConPrivate.setText(Html.fromHtml(r.getString(R.string.help_act_cont_private)));

		// Runs before the listeners so each title already shows its collapsed form when the screen
		// first appears.
		ViewSetting.controlHelpSubTitleText(ctx, tvTitlePoint, isPoint, R.string.help_title_point);
		ViewSetting.controlHelpSubTitleText(ctx, tvTitleInst, isInst, R.string.help_title_instruction);
		ViewSetting.controlHelpSubTitleText(ctx, tvTitleRefer, isRefer, R.string.help_title_reference);
		ViewSetting.controlHelpSubTitleText(ctx, tvTitleVer, isVer, R.string.help_title_ver);

		ViewSetting.controlHelpVisibility(tvConPoint, isPoint);
		ViewSetting.controlHelpVisibility(tvConInst, isInst);
		ViewSetting.controlHelpVisibility(tvConRefer, isRefer);
		ViewSetting.controlHelpVisibility(tvConVer, isVer);

		// Without LinkMovementMethod, links inside these two texts would render but not respond to
		// taps.
		tvConLink.setMovementMethod(LinkMovementMethod.getInstance());
		tvConPrivate.setMovementMethod(LinkMovementMethod.getInstance());

		tvTitlePoint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flip first, then apply the new state to both the title and the content; the
				// other three listeners follow the same pattern.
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
