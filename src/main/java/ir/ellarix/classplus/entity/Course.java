/*
 * ORMLite entity for a course row in tbl_course. It holds display fields and a foreign collection
 * of the course's CourseTime rows, joined on the course_id column.
 */
package ir.ellarix.classplus.entity;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable(tableName = "tbl_course")
public class Course implements Serializable{

	/**
	 * Column name of the generated key; CourseTime uses the same name for its foreign column,
	 * which links the two tables.
	 */
	public static final String ID_FIELD_NAME = "course_id";

	@DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
	public int id;
	@DatabaseField
	public String title;
	@DatabaseField
	public int color;
	@DatabaseField
	public String teacher;
	@DatabaseField
	public String room;
	@DatabaseField
	public int weight;
	
    /**
     * Null until ORMLite or the setter assigns it; an object built with a constructor starts
     * without it.
     */
    @ForeignCollectionField
    private ForeignCollection<CourseTime> coursetimes;
    
	public ForeignCollection<CourseTime> getCoursetimes() {
		return coursetimes;
	}

	public void setCoursetimes(ArrayList<CourseTime> coursetimelist) {
		// Adds to the existing collection rather than replacing it, so the collection must already
		// be assigned. Through ORMLite, each added item is also written to the database.
		this.coursetimes.addAll(coursetimelist);
	}

	public void setCoursetimes(ForeignCollection<CourseTime> coursetimes) {
		this.coursetimes = coursetimes;
	}

	public Course(String title, int color, String teacher, String room,
			int weight) {
		super();
		this.title = title;
		this.color = color;
		this.teacher = teacher;
		this.room = room;
		this.weight = weight;
	}

	/**
	 * The no-argument constructor ORMLite uses to build objects from rows.
	 */
	public Course() {
		super();
	}
}
