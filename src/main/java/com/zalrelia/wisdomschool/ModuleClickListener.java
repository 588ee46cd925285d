/*
 * Handles a tap on one module tab: if the tapped module differs from the current selection, it
 * becomes selected, the tab colours are redrawn, the course list and paging state are reset and
 * activity.refreshRunnable loads courses afresh. Classification 105 compares modules by
 * module_pid, others by module_id, so tapping the selected tab does nothing.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class ModuleClickListener implements View.OnClickListener {

	final CourseClassificationActivity activity;
	/**
	 * Must be a valid index into moduleList, classificationViews and classificationDividers; the
	 * colour loop also needs both view lists to be at least as long as moduleList.
	 */
	private final int position;
	
	ModuleClickListener(CourseClassificationActivity activity,int position){
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onClick(View arg0) {
			if ("105".equals(activity.classificationId)) {
				// Since module_pid is compared, a module sharing its pid with the selected one
				// counts as the same tab and the tap is ignored.
				if (!activity.moduleList.get(position).get("module_pid")
						.equals(activity.selectedModulePid)) {
					activity.selectedModuleId = activity.moduleList.get(position)
							.get("module_id");
					if("105".equals(activity.classificationId)){
						activity.selectedModulePid = activity.moduleList.get(position)
								.get("module_pid");
					}
					// Only the tapped index turns blue with a blue divider; every other tab goes
					// grey with a transparent divider.
					for (int i = 0; i < activity.moduleList.size(); i++) {
						if (i == position) {
							activity.classificationViews.get(i).setTextColor(
									activity.getResources().getColor(R.color.text_color_blue));
							activity.classificationDividers.get(i).setBackgroundColor(
									activity.getResources().getColor(R.color.text_color_blue));
						} else {
							activity.classificationViews.get(i).setTextColor(
									activity.getResources().getColor(R.color.text_color_grey));
							activity.classificationDividers.get(i).setBackgroundColor(
									activity.getResources().getColor(R.color.transparent));
						}
					}
					activity.loadingDialog.show();
					// The list is cleared and the adapter told at once, so old courses vanish
					// while the loading dialog shows.
					activity.courseList.clear();
					if(activity.adapter != null){
						activity.adapter.notifyDataSetChanged();
					}
					// Clearing lastCourseId, totalCount and the footer makes refreshRunnable start
					// from the first page; only this branch also clears selectedGradeFullId.
					activity.lastCourseId = "";
					activity.selectedGradeFullId = "";
					activity.totalCount = 0;
					if(activity.listView.getFooterViewsCount() > 0){
						activity.listView.removeFooterView(activity.footView);
					}
					new Thread(activity.refreshRunnable).start();
				}
			} else {
				if (!activity.moduleList.get(position).get("module_id")
						.equals(activity.selectedModuleId)) {
					activity.selectedModuleId = activity.moduleList.get(position)
							.get("module_id");
					if("105".equals(activity.classificationId)){
						activity.selectedModulePid = activity.moduleList.get(position)
								.get("module_pid");
					}
					for (int i = 0; i < activity.moduleList.size(); i++) {
						if (i == position) {
							activity.classificationViews.get(i).setTextColor(
									activity.getResources().getColor(R.color.text_color_blue));
							activity.classificationDividers.get(i).setBackgroundColor(
									activity.getResources().getColor(R.color.text_color_blue));
						} else {
							activity.classificationViews.get(i).setTextColor(
									activity.getResources().getColor(R.color.text_color_grey));
							activity.classificationDividers.get(i).setBackgroundColor(
									activity.getResources().getColor(R.color.transparent));
						}
					}
					activity.loadingDialog.show();
					activity.courseList.clear();
					if(activity.adapter != null){
						activity.adapter.notifyDataSetChanged();
					}
					activity.lastCourseId = "";
					activity.totalCount = 0;
					if(activity.listView.getFooterViewsCount() > 0){
						activity.listView.removeFooterView(activity.footView);
					}
					new Thread(activity.refreshRunnable).start();
				}
			}
			
	};

};
