/*
 * Checks email binding from the Mine tab. The typed address reaches the server, BindEmail finishes
 * and starts BindEmailSuccess, and the tab's email text updates. A second tap on the same item
 * then opens ChangeBindEmail, which leads back to BindEmail, and an empty address never starts a
 * request.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;

public class BindEmailTest extends ScreenTest {

	@Test
	public void newEmailIsSavedAndTheChangeScreenShowsIt() {
		signIn("20150001");
		TabActivity tab = openMineTab();
		tab.findViewById(R.id.mine_bind_email_item_layout).performClick();
		BindEmail bind = start(BindEmail.class, nextStarted());
		type(bind, R.id.email_edittext, "xm@school.example");
		bind.findViewById(R.id.next_step_button_textview).performClick();
		waitFor(() -> bind.isFinishing());
		assertEquals(BindEmailSuccess.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("xm@school.example", server.data.members.get("20150001").email);
		// The tab refreshes this text asynchronously, so it is polled rather than read once.
		waitFor(() -> text(tab, R.id.email_textview).equals("xm@school.example"));

		// With an email now on record, the same item opens ChangeBindEmail, and that screen shows
		// the saved address.
		tab.findViewById(R.id.mine_bind_email_item_layout).performClick();
		ChangeBindEmail change = start(ChangeBindEmail.class, nextStarted());
		assertEquals("xm@school.example", text(change, R.id.email_textview));
		change.findViewById(R.id.change_bind_email_layout).performClick();
		assertEquals(BindEmail.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void emptyEmailIsNotSent() {
		signIn("20150002");
		BindEmail bind = start(BindEmail.class, new Intent());
		bind.findViewById(R.id.next_step_button_textview).performClick();
		// The loading dialog stays hidden, which shows the click was refused before any request
		// began.
		assertFalse(bind.loadingDialog.isShowing());
	}
}
