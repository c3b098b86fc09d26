/*
 * ORMLite entity for one weekly slot of a course in tbl_course_time. It stores a day, a start
 * value and a finish value, plus a foreign reference to its Course held in the course_id column.
 * foreignAutoRefresh makes ORMLite load the full Course whenever a slot is read.
 */
package ir.ellarix.classplus.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tbl_course_time")
public class CourseTime implements Serializable{

	/**
	 * Must match the column the Course foreign collection joins on.
	 */
	public static final String COURSE_ID_FIELD_NAME = "course_id";
	public static final String COURSE_START_TIME_FIELD_NAME = "time_start";
	public static final String COURSE_DAY_FIELD_NAME = "course_day";

	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField(foreign = true, columnName = COURSE_ID_FIELD_NAME, foreignAutoRefresh = true)
	public Course course;
	@DatabaseField(columnName = COURSE_DAY_FIELD_NAME)
	public int course_day;
	@DatabaseField
	public int time_start;
	@DatabaseField
	public int time_finish;

	/**
	 * Leaves course null; it has to be set before saving for the row to link to a course.
	 */
	public CourseTime(int course_day, int time_start, int time_finish) {
		super();
		this.course_day = course_day;
		this.time_start = time_start;
		this.time_finish = time_finish;
	}

	public CourseTime(Course course, int course_day, int time_start,
			int time_finish) {
		super();
		this.course = course;
		this.course_day = course_day;
		this.time_start = time_start;
		this.time_finish = time_finish;
	}

	/**
	 * Package-private no-argument constructor for ORMLite to build objects from rows.
	 */
	CourseTime() {
		super();
	}
}
