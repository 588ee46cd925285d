/*
 * Plain data holder for one course row, filled through setters and read through getters without
 * checks or conversion. Fields stay null until set, except evaluate, a float that starts at 0;
 * studentCount is kept as text.
 */
package com.zalrelia.wisdomschool.model;

/** One course in a list. */
public final class CourseInfo {
	private String id;
	private String imageUrl;
	private String name;
	private String teacher;
	private String studentCount;
	private float evaluate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(String studentCount) {
		this.studentCount = studentCount;
	}

	public float getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(float evaluate) {
		this.evaluate = evaluate;
	}
}
