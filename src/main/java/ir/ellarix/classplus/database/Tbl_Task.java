/*
 * Stores tasks through an ORMLite DAO and keeps their alarms in step with the rows. Insert sets
 * alarms, Delete cancels them, and Update either cancels them or cancels and sets them again,
 * depending on status. Which alarm kinds are touched follows two Settings flags, one for task
 * reminders and one for the weekend reminder, read at the moment of each call. Deleting by course
 * reads that course's exam and homework tasks, cancels their alarms and only then removes the
 * rows; Tbl_Course.Delete takes that path when a course is removed.
 */
package ir.ellarix.classplus.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import ir.ellarix.classplus.alarm.EventAlarm;
import ir.ellarix.classplus.alarm.LastWeekAlarm;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.Task;
import ir.ellarix.classplus.enumeration.enum_eventtype;
import ir.ellarix.classplus.enumeration.enum_status;

import java.sql.SQLException;
import java.util.ArrayList;

public class Tbl_Task extends Table {
    /**
     * Replaced from the helper by creatreDao at the start of every method.
     */
    private Dao<Task, Integer> DaoManager = null;

    public Tbl_Task(Context context) {
        mContext = context;
    }

    /**
     * A failure is only printed; the field keeps its earlier value.
     */
    private void creatreDao() {
        try {
            DaoManager = getHelper().getTaskDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean Insert(Task entity) {
        try {
            creatreDao();

            DaoManager.create(entity);

            // Only reached when create succeeds, so a failed insert sets no alarm.
            createAlarm(mContext, entity);

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean Delete(Task entity) {
        try {
            creatreDao();

            DaoManager.delete(entity);

            // Alarms are cancelled only after the row is gone; if the delete throws, they stay
            // set.
            deleteAlarm(mContext, entity);

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean Delete(Course course) {
        try {
            creatreDao();

            // The tasks are read before the delete runs, because afterwards no rows remain to find
            // their alarms from.
            ArrayList<Task> tasklist = SelectByCourse(course);
            for (int i = 0; i < tasklist.size(); i++) {
                Task t = tasklist.get(i);
                deleteAlarm(mContext, t);
            }
            DeleteBuilder<Task, Integer> queryBuilder = DaoManager.deleteBuilder();
            Where<Task, Integer> w = queryBuilder.where();

            // (type = Exam OR type = HomeWork) AND course_id = course.id
            w.eq("type", enum_eventtype.Exam.toValue());
            w.or();
            w.eq("type", enum_eventtype.HomeWork.toValue());
            w.and();
            w.eq("course_id", course.id);

            // One bulk delete by query. This course's tasks of any other type are left in place.
            DaoManager.delete(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Done or Ignore tasks lose their alarms; any other status has the alarms of the task as it
     * was cancelled, then sets those of the task as it now stands.
     */
    public boolean Update(Task entity) {
        try {
            creatreDao();

            DaoManager.update(entity);

            if (entity.getStatus() == enum_status.Done.toValue() || entity.getStatus() == enum_status.Ignore.toValue()) {
                deleteAlarm(mContext, entity);
            } else {
                // Alarms are keyed by the task id, so the old ones go even where the new date
                // sets none.
                deleteAlarm(mContext, entity);
                createAlarm(mContext, entity);
            }

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public ArrayList<Task> Select() {
        creatreDao();

        // Stays null if the query throws, so callers get null rather than an empty list.
        ArrayList<Task> list = null;
        try {
            QueryBuilder<Task, Integer> queryBuilder = DaoManager.queryBuilder();

            list = (ArrayList<Task>) DaoManager.query(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    public ArrayList<Task> SelectByType(enum_eventtype type) {
        creatreDao();

        ArrayList<Task> list = null;
        try {
            QueryBuilder<Task, Integer> queryBuilder = DaoManager.queryBuilder();

            // Filters only on the stored value of the type, so rows from every course are
            // included.
            queryBuilder.where().eq("type", type.toValue());

            list = (ArrayList<Task>) DaoManager.query(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    public Task SelectById(int id) {
        creatreDao();

        ArrayList<Task> list = null;
        try {
            QueryBuilder<Task, Integer> queryBuilder = DaoManager.queryBuilder();

            // Compares the id column. The first match is returned, or null when no task has this
            // id.
            queryBuilder.where().eq("id", id);

            list = (ArrayList<Task>) DaoManager.query(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list.size() > 0 ? list.get(0) : null;
    }

    public ArrayList<Task> SelectByCourse(Course course) {
        creatreDao();

        ArrayList<Task> list = null;
        try {
            QueryBuilder<Task, Integer> queryBuilder = DaoManager.queryBuilder();

            Where<Task, Integer> w = queryBuilder.where();
            w.eq("type", enum_eventtype.Exam.toValue());
            w.or();
            w.eq("type", enum_eventtype.HomeWork.toValue());
            w.and();
            // Same filter as Delete(Course): Exam or HomeWork, and this course. The alarms
            // cancelled there therefore match the rows it deletes.
            w.eq("course_id", course.id);

            list = (ArrayList<Task>) DaoManager.query(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Settings.Current is read on each call, so each alarm kind is set only while its flag is on.
     */
    public static void createAlarm(Context mContext, Task t) {
        if (Settings.Current.reminder_task) {
            EventAlarm.createEventAlarm(mContext, t);
        }

        if (Settings.Current.reminder_weekend) {
            LastWeekAlarm.createLastWeekAlarm(mContext, t);
        }
    }

    /**
     * Checks the same two flags as createAlarm; a kind whose flag is off at call time is not
     * cancelled here.
     */
    public static void deleteAlarm(Context mContext, Task t) {
        if (Settings.Current.reminder_task) {
            EventAlarm.cancelEventAlarm(mContext, t);
        }

        if (Settings.Current.reminder_weekend) {
            LastWeekAlarm.cancelLastWeekAlarm(mContext, t);
        }
    }
}
