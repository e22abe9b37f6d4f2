/*
 * Robolectric tests of the home screen MainAct, each building a fresh activity through setup,
 * which runs create, start and resume. They check that the tiles start the compass and leveler
 * screens, that more apps sends a view intent to a store search, and that a banner is the only
 * child of the lower layout. They also check that the screen stays open when no activity can take
 * that intent, and that tile sizes derived from the screen width survive a pause and resume. The
 * last test checks that the pressed background draws its fill.
 */
package com.jalletix.compasslevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import telvetro.toolbox.compass.activity.CompassAct;
import telvetro.toolbox.leveler.activity.LevelerAct;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

	/**
	 * Ids of the two image tiles and the two text tiles, which all share one width.
	 */
	private static final int[] TILES = {R.id.main_act_iv_compass, R.id.main_act_iv_leveler, R.id.main_act_tv_compass, R.id.main_act_tv_leveler};

	@Test
	public void tilesOpenTheToolsAndMoreAppsOpensTheStore() {
		MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
		act.findViewById(R.id.main_act_iv_compass).performClick();
		assertEquals(CompassAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		act.findViewById(R.id.main_act_iv_leveler).performClick();
		assertEquals(LevelerAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		act.findViewById(R.id.moreapp).performClick();
		Intent store = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://search?q=pub:ExamplePublisher"), store.getData());

		LinearLayout lower = act.findViewById(R.id.main_act_lower_layout);
		assertEquals(1, lower.getChildCount());
		assertTrue(lower.getChildAt(0) instanceof AdView);
	}

	@Test
	public void moreAppsWithoutAnAppStoreKeepsTheHomeScreen() {
		// With activity checking on, startActivity fails when no activity resolves the intent, as
		// when no store is installed, so the test passes only if MainAct copes and stays open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
		act.findViewById(R.id.moreapp).performClick();
		assertFalse(act.isFinishing());
	}

	@Test
	public void tilesAre39PercentWideAndKeepTheirLayoutAfterAResume() {
		ActivityController<MainAct> ctl = Robolectric.buildActivity(MainAct.class).setup();
		MainAct act = ctl.get();
		int screenW = act.getResources().getDisplayMetrics().widthPixels;
		// pad repeats BaseActivity's 1% of the width; a 320 px screen gives pad 3, a tile width of
		// 124, a left margin of 9 and a bottom margin of 6.
		int pad = (int) (screenW * 0.01f);
		for (int id : TILES) assertEquals((int) (screenW * 0.39f), act.findViewById(id).getLayoutParams().width);
		LinearLayout.LayoutParams leveler = (LinearLayout.LayoutParams) act.findViewById(R.id.main_act_iv_leveler).getLayoutParams();
		assertEquals(pad * 3, leveler.leftMargin);
		assertEquals(pad * 2, leveler.bottomMargin);

		// A full trip through the lifecycle; the same sizes must hold afterwards, so redoing the
		// layout on resume must not add to them.
		ctl.pause().stop().restart().start().resume();
		for (int id : TILES) assertEquals((int) (screenW * 0.39f), act.findViewById(id).getLayoutParams().width);
		assertEquals(pad * 3, ((LinearLayout.LayoutParams) act.findViewById(R.id.main_act_iv_leveler).getLayoutParams()).leftMargin);
	}

	/**
	 * Native graphics mode makes drawing into the Bitmap render real pixels.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPressedTileShowsTheRoundedRedBackground() {
		MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
		View tile = act.findViewById(R.id.main_act_iv_compass);
		Drawable bg = tile.getBackground();
		bg.setState(new int[] {});
		// In the empty state the background has no current drawable, so an idle tile shows
		// nothing.
		assertNull(bg.getCurrent());
		bg.setState(new int[] {android.R.attr.state_pressed});
		Drawable pressed = bg.getCurrent();
		pressed.setBounds(0, 0, 200, 200);
		Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		pressed.draw(new Canvas(bmp));
		// The centre pixel carries the fill colour, while the corner pixel lies outside the
		// rounded corner and stays transparent, which shows the radius is not zero.
		assertEquals(act.getColor(R.color.red_100), bmp.getPixel(100, 100));
		assertEquals(Color.TRANSPARENT, bmp.getPixel(0, 0));
	}
}
