/*
 * Tests TabActivity's four tabs, back-key handling and the expired-token flow. assertSelected
 * checks icons, text colours and the single page in detailLayout together, so every tab switch is
 * checked in full.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.wisdomschool.home.CourseView;
import com.zalrelia.wisdomschool.home.HomeLayout;
import com.zalrelia.wisdomschool.home.MineLayout;
import com.zalrelia.wisdomschool.home.SettingsView;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TabsTest extends ScreenTest {

	/** Only tab `which` (0 home, 1 course, 2 mine, 3 settings) shows its selected icon and text colour, and `page` is shown. */
	private static void assertSelected(TabActivity t, int which, Class<? extends View> page) {
		ImageView[] icons = { t.homeIcon, t.courseIcon, t.mineIcon, t.settingIcon };
		TextView[] texts = { t.homeText, t.courseText, t.mineText, t.settingText };
		int[] on = { R.drawable.homepage_select_icon, R.drawable.coursepage_select_icon, R.drawable.minepage_select_icon,
				R.drawable.settingpage_select_icon };
		int[] off = { R.drawable.homepage_icon, R.drawable.coursepage_icon, R.drawable.minepage_icon,
				R.drawable.settingpage_icon };
		for (int i = 0; i < 4; i++) {
			// Each icon's background must come from the selected drawable for the chosen tab and
			// from the plain drawable for the others.
			assertEquals(i == which ? on[i] : off[i], shadowOf(icons[i].getBackground()).getCreatedFromResId());
			assertEquals(t.getResources().getColor(i == which ? R.color.tab_text_select_color : R.color.tab_text_color),
					texts[i].getCurrentTextColor());
		}
		// Exactly one page sits in detailLayout, so a tab switch replaces the old page rather than
		// adding to it.
		assertEquals(1, t.detailLayout.getChildCount());
		assertTrue(page.isInstance(t.detailLayout.getChildAt(0)));
	}

	@Test
	public void tabsSwapOnTapAndBackReturnsHomeThenExits() {
		signIn("20150001");
		TabActivity tab = start(TabActivity.class, new Intent());
		assertSelected(tab, 0, HomeLayout.class);
		tab.findViewById(R.id.tab_course_linearlayout).performClick();
		assertSelected(tab, 1, CourseView.class);
		tab.findViewById(R.id.tab_mine_linearlayout).performClick();
		assertSelected(tab, 2, MineLayout.class);
		tab.findViewById(R.id.tab_setting_linearlayout).performClick();
		assertSelected(tab, 3, SettingsView.class);
		tab.findViewById(R.id.tab_home_linearlayout).performClick();
		assertSelected(tab, 0, HomeLayout.class);

		tab.findViewById(R.id.tab_mine_linearlayout).performClick();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back from any tab other than home returns to home first, with no toast.
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertSelected(tab, 0, HomeLayout.class);
		assertEquals(0, ShadowToast.shownToastCount());
		// On home, the first back press only shows the exit toast. The next one finishes the
		// screen.
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(tab.isFinishing());
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(tab.isFinishing());
	}

	@Test
	public void expiredTokenAsksToLogInAgainAndClosesTheOpenScreens() {
		signIn("20150001");
		TabActivity tab = start(TabActivity.class, new Intent());
		// Waiting for the class name to load makes sure the start-up requests ran with a valid
		// token.
		waitFor(() -> text(tab, R.id.home_new_class_textview).startsWith("三年级二班"));
		// The lock matches the one the server uses when it changes its data.
		synchronized (server.data) {
			server.data.tokens.remove(PhoneInfoUtils.getShareData(app(), "usertoken"));
		}
		FeedBack feedback = start(FeedBack.class, new Intent());
		type(feedback, R.id.feedback_edittext, "希望多些数学课");
		feedback.findViewById(R.id.commit_button_textview).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonAlertDialog);
		Dialog relogin = ShadowDialog.getLatestDialog();
		assertEquals(app().getString(R.string.login_unused), text(relogin, R.id.call_alertdialog_message_textview));
		// The re-login dialog cannot be dismissed, so confirming it is the only way out.
		assertFalse(shadowOf(relogin).isCancelable());
		confirm();
		waitFor(() -> feedback.isFinishing() && tab.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// An empty feedback list shows that the request with the removed token stored nothing.
		assertTrue(server.data.feedbacks.isEmpty());
	}
}
