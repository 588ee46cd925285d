/*
 * Checks the course list screen without signing in. Its list starts empty, and tapping the
 * learn-type row shows the chooser. Picking either option writes that option's label into the
 * class text view and hides the chooser again.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class MyCourseTest extends ScreenTest {

	@Test
	public void theLearnTypeChooserSetsTheLabel() {
		MyCourse c = start(MyCourse.class, new Intent(app(), MyCourse.class));
		assertEquals(0, ((ListView) c.findViewById(R.id.my_course_listview)).getAdapter().getCount());
		c.findViewById(R.id.choose_learn_type_item_layout).performClick();
		assertEquals(View.VISIBLE, c.chooseLearnTypeLayout.getVisibility());
		c.learningTextView.performClick();
		assertEquals("学习中", text(c, R.id.course_class_textview));
		assertEquals(View.GONE, c.chooseLearnTypeLayout.getVisibility());
		// The chooser is opened again because the previous pick hid it.
		c.findViewById(R.id.choose_learn_type_item_layout).performClick();
		c.finishingTextView.performClick();
		assertEquals("已完成", text(c, R.id.course_class_textview));
	}
}
