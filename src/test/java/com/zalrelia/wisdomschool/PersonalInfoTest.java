/*
 * Tests editing the profile. pickInPopup clicks a view inside the latest popup window Robolectric
 * recorded, which is how the sex chooser and date picker are driven. The first case enters from
 * the mine tab, edits name, sex and birthday, and checks the server's member and the tab's name.
 * The second checks name validation and that the server keeps the old name until a valid one is
 * sent. pickBirthday returns what the date picker writes back for a stored birthday.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalrelia.wisdomshool.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Data;

public class PersonalInfoTest extends ScreenTest {

	private static void pickInPopup(int id) {
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	@Test
	public void editedNameSexAndBirthdayAreSavedAndShownOnTheMineTab() {
		signIn("20150001");
		TabActivity tab = openMineTab();
		tab.findViewById(R.id.mine_user_info_item_layout).performClick();
		PersonalInfo info = start(PersonalInfo.class, nextStarted());
		assertEquals("男", text(info, R.id.sexx_textview));
		assertEquals("2007-05-12", text(info, R.id.birthday_textview));
		assertEquals("2015", text(info, R.id.jiebie_textview));
		assertEquals("三年级", text(info, R.id.nianji_textview));
		assertEquals("三年级二班", text(info, R.id.banji_textview));

		// The first tap on finish turns editing on; the second case shows that the name field is
		// disabled before it.
		info.findViewById(R.id.finish_layout).performClick();
		type(info, R.id.username_edittext, "张晓明");
		info.findViewById(R.id.sexx_textview).performClick();
		pickInPopup(R.id.woman_textview);
		info.findViewById(R.id.birthday_textview).performClick();
		pickInPopup(R.id.choose_date_layout_finish_button);
		// Finishing the picker untouched rewrites the stored 2007-05-12 without zero padding, as
		// 2007-5-12.
		waitFor(() -> text(info, R.id.birthday_textview).equals("2007-5-12"));
		info.findViewById(R.id.finish_layout).performClick();
		waitFor(() -> info.isFinishing());

		Data.Member me = server.data.members.get("20150001");
		assertEquals("张晓明 女 2007-5-12", me.name + " " + me.sex + " " + me.birthday);
		waitFor(() -> text(tab, R.id.mine_username_textview).equals("张晓明"));
	}

	@Test
	public void emptyOrLongNameIsRefusedAndTheNextTapStillSubmits() {
		signIn("20150002");
		PersonalInfo info = start(PersonalInfo.class, new Intent());
		EditText name = (EditText) info.findViewById(R.id.username_edittext);
		assertTrue(!name.isEnabled());
		info.findViewById(R.id.finish_layout).performClick();
		assertTrue(name.isEnabled());
		name.setText("");
		info.findViewById(R.id.finish_layout).performClick();
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		// Seven characters, one over the six the toast allows.
		name.setText("一二三四五六七");
		info.findViewById(R.id.finish_layout).performClick();
		assertEquals("姓名不能超过6个字", ShadowToast.getTextOfLatestToast());
		assertEquals("李小红", server.data.members.get("20150002").name);
		name.setText("李红");
		info.findViewById(R.id.finish_layout).performClick();
		waitFor(() -> info.isFinishing());
		assertEquals("李红", server.data.members.get("20150002").name);
	}

	/** Member 20150002, born on stored (a 1st), opens the date picker, turns only the day wheel back by
	 * one day if back is set, and taps Finish; returns the date then shown. */
	private static String pickBirthday(String stored, boolean back) {
		// The birthday is written into the server data before signIn and start, so it is in place
		// when the screen loads.
		server.data.members.get("20150002").birthday = stored;
		signIn("20150002");
		PersonalInfo info = start(PersonalInfo.class, new Intent());
		info.findViewById(R.id.finish_layout).performClick();
		info.findViewById(R.id.birthday_textview).performClick();
		if (back) {
			((WheelView) shadowOf(app()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.choose_date_layout_day_wheelview)).setCurrentItem(-1);
		}
		pickInPopup(R.id.choose_date_layout_finish_button);
		// The picker writes unpadded numbers, so even an unchanged date such as 2008-01-01 comes
		// back as 2008-1-1 and ends this wait.
		waitFor(() -> !text(info, R.id.birthday_textview).equals(stored));
		return text(info, R.id.birthday_textview);
	}

	@Test
	public void untouchedWheelsGiveTheShownDateNotMonthOrDayZero() {
		assertEquals("2008-1-1", pickBirthday("2008-01-01", false));
	}

	@Test
	public void dayWheelOfAShortMonthEndsAtItsLastDay() {
		// From the 1st, one step back lands on the month's last day: 28 in February 2009, 29 in
		// leap-year February 2008, and 30 in April.
		assertEquals("2009-2-28", pickBirthday("2009-02-01", true));
		assertEquals("2008-2-29", pickBirthday("2008-02-01", true));
		assertEquals("2009-4-30", pickBirthday("2009-04-01", true));
	}
}
