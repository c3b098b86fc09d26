package ir.ellarix.classplus.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An event, exam or homework, persisted by ORMLite in tbl_task.
 */
@DatabaseTable(tableName = "tbl_task")
public class Task implements Serializable {

	/**
	 * ORMLite fills in id on create, so it is 0 on a Task not yet stored.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String description;
	/**
	 * -1 when no grade was given.
	 */
	@DatabaseField
	public int grade;
	@DatabaseField
	public String room;
	/**
	 * An enum_eventtype value.
	 */
	@DatabaseField
	public int type;
	/**
	 * Path of the attached file, or null.
	 */
	@DatabaseField
	public String attach;
	/**
	 * Due date and time in milliseconds.
	 */
	@DatabaseField
	public long task_date;
	/**
	 * Only the course's id is stored in this column. foreignAutoRefresh reads the whole Course
	 * with each Task, which costs one more query a row. Serializing a Task serializes this Course
	 * too, so Course must be Serializable.
	 */
	@DatabaseField(foreign = true, columnName = Course.ID_FIELD_NAME, foreignAutoRefresh = true)
	public Course course;
	/**
	 * An enum_status value.
	 */
	@DatabaseField
	public int status;

	/**
	 * No-argument constructor used by ORMLite to build rows.
	 */
	public Task() {
		super();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public int getStatus() {
		return status;
	}

	public long getTask_date() {
		return task_date;
	}

	public void setTask_date(long task_date) {
		this.task_date = task_date;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setCourse(Course course) {
		this.course = course;
	}
}
