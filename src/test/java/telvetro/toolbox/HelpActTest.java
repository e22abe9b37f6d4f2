/*
 * Robolectric tests for the two help screens, which share one check. Each section title starts
 * with "+ " and its body hidden; one tap shows the bare title with the body, and a second tap
 * restores the collapsed state. Each test passes its activity and a table of view and string ids
 * for four sections to assertSectionsToggle, which also checks the link and privacy texts that
 * both screens share.
 */
package telvetro.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalletix.compasslevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telvetro.toolbox.compass.activity.CompassHelpAct;
import telvetro.toolbox.leveler.activity.LevelerHelpAct;

@RunWith(RobolectricTestRunner.class)
public class HelpActTest {

	@Test
	public void compassHelpSectionsStartCollapsedAndToggleOnTap() {
		assertSectionsToggle(Robolectric.buildActivity(CompassHelpAct.class).setup().get(), new int[][] {
				{R.id.compass_help_tv_title_point, R.id.compass_help_tv_cont_point, R.string.help_title_point},
				{R.id.compass_help_tv_title_instruction, R.id.compass_help_tv_cont_instruction, R.string.help_title_instruction},
				{R.id.compass_help_tv_title_reference, R.id.compass_help_tv_cont_reference, R.string.help_title_reference},
				{R.id.compass_help_tv_title_ver, R.id.compass_help_tv_cont_ver, R.string.help_title_ver}});
	}

	@Test
	public void levelerHelpSectionsStartCollapsedAndToggleOnTap() {
		assertSectionsToggle(Robolectric.buildActivity(LevelerHelpAct.class).setup().get(), new int[][] {
				{R.id.leveler_help_tv_title_point, R.id.leveler_help_tv_cont_point, R.string.help_title_point},
				{R.id.leveler_help_tv_title_instruction, R.id.leveler_help_tv_cont_instruction, R.string.help_title_instruction},
				{R.id.leveler_help_tv_title_reference, R.id.leveler_help_tv_cont_reference, R.string.help_title_reference},
				{R.id.leveler_help_tv_title_ver, R.id.leveler_help_tv_cont_ver, R.string.help_title_ver}});
	}

	/** Each row: title view, text view, title string. */
	private static void assertSectionsToggle(Activity act, int[][] sections) {
		for (int[] s : sections) {
			TextView title = act.findViewById(s[0]);
			TextView cont = act.findViewById(s[1]);
			String name = act.getString(s[2]);
			// In the collapsed state the title has the "+ " prefix and the body is GONE, not
			// merely INVISIBLE.
			assertEquals("+ " + name, title.getText().toString());
			assertEquals(View.GONE, cont.getVisibility());
			// The HTML text is shown styled, not as tags.
			assertTrue(cont.getText().length() > 0);
			// A "<" in the shown text would mean raw markup reached the view.
			assertFalse(cont.getText().toString().contains("<"));

			// Two taps must bring the section back to its collapsed state, so each tap flips both
			// the title text and the body visibility.
			title.performClick();
			assertEquals(name, title.getText().toString());
			assertEquals(View.VISIBLE, cont.getVisibility());

			title.performClick();
			assertEquals("+ " + name, title.getText().toString());
			assertEquals(View.GONE, cont.getVisibility());
		}
		// The link and privacy texts lie outside the toggled sections and must be filled in
		// without any tap.
		TextView link = act.findViewById(R.id.help_act_tv_cont_link);
		TextView priv = act.findViewById(R.id.help_act_tv_cont_private);
		assertEquals(View.VISIBLE, link.getVisibility());
		assertTrue(link.getText().length() > 0 && priv.getText().length() > 0);
	}
}
