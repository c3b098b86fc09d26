package ir.ellarix.classplus.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import ir.ellarix.classplus.alarm.CourseAlarm;
import ir.ellarix.classplus.alarm.SilentAlarm;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.util.Logg;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Wraps the course table and keeps a static in-memory course list that the add, update and
 * delete paths keep in step with the database.
 */
public class Tbl_Course extends Table {

    public static ArrayList<Course> mCourse;

    /**
     * Loads from the database only on the first call; later calls return the same cached list, so
     * callers see later changes made through addToCourseList and updateCourseList.
     */
    public static ArrayList<Course> getCourseList(Context context) {

        if (mCourse == null) {
            mCourse = new Tbl_Course(context).Select();
            Logg.v("lOAD DATA FROM DB");
        }

        return mCourse;
    }

    /**
     * The course times are inserted, and the course re-read and appended to the cache once the
     * cache is loaded, only when the course insert succeeds.
     */
    public static boolean addToCourseList(Context context, Course course, ArrayList<CourseTime> mCourseTimeList) {
        Tbl_Course tbl_course = new Tbl_Course(context);
        Tbl_CourseTime tblcoursetime = new Tbl_CourseTime(context);

        boolean res = tbl_course.Insert(course);
        if (res) {
            for (int i = 0; i < mCourseTimeList.size(); i++) {
                tblcoursetime.Insert(mCourseTimeList.get(i));
            }
            Course c = tbl_course.SelectById(course.id);
            // mCourse is null until getCourseList first runs; that load reads this row as well.
            if (mCourse != null) {
                mCourse.add(c);
            }
        }

        // Re-reads the course by id so the alarm is built from the stored row, and it runs
        // whatever res is.
        createAlarm(context, tbl_course.SelectById(course.id));
        return res;
    }

    /**
     * Replaces all times of the course: old rows are deleted, then each given time is re-linked to
     * this course and inserted.
     */
    public static boolean updateCourseList(Context context, Course course, ArrayList<CourseTime> mCourseTimeList) {
        Tbl_Course tbl_course = new Tbl_Course(context);
        Tbl_CourseTime tblcoursetime = new Tbl_CourseTime(context);

        // The alarms of the times about to be deleted go first; they are keyed by those times.
        deleteAlarm(context, tbl_course.SelectById(course.id));
        boolean res = tbl_course.Update(course);
        if (res) {
            tblcoursetime.DeleteByCourse(course);
            for (int i = 0; i < mCourseTimeList.size(); i++) {
                CourseTime ct = mCourseTimeList.get(i);
                // Points each time at the edited course so its course_id matches before insert.
                ct.course = course;
                tblcoursetime.Insert(ct);
            }
        }

        // Rebuilds the cache from the database instead of patching one entry, so its order follows
        // the query; mCourse must already be loaded.
        mCourse.clear();
        mCourse.addAll(tbl_course.Select());

        createAlarm(context, tbl_course.SelectById(course.id));

        return res;
    }

    /**
     * Creates only the alarms enabled in the current settings.
     */
    public static void createAlarm(Context mContext, Course c) {
        if (Settings.Current.reminder_class) {
            CourseAlarm.createCourseAlarm(mContext, c, Settings.Current.reminder_class_time);
        }

        if (Settings.Current.silent_phone) {
            SilentAlarm.createSilentAlarm(mContext, c);
        }
    }

    /**
     * Cancels only alarms whose setting is on now, so alarms made while a setting was on stay if
     * it was later turned off.
     */
    public static void deleteAlarm(Context mContext, Course c) {
        if (Settings.Current.reminder_class) {
            CourseAlarm.cancelCourseAlarm(mContext, c);
        }

        if (Settings.Current.silent_phone) {
            SilentAlarm.cancelSilentAlarm(mContext, c);
        }
    }

    private Dao<Course, Integer> DaoManager = null;

    public Tbl_Course(Context context) {
        mContext = context;
    }

    /**
     * Fetches the DAO on each call; on failure DaoManager keeps its old value, null on first use,
     * and the next DAO call throws a NullPointerException.
     */
    private void creatreDao() {
        try {
            DaoManager = getHelper().getCourseDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the insert throws; the exception is printed.
     */
    public boolean Insert(Course entity) {
        try {
            creatreDao();

            DaoManager.create(entity);

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Removes the course, then its exam and homework tasks with their alarms, then its own alarms;
     * an exception skips the remaining steps and returns false.
     */
    public boolean Delete(Course entity) {
        try {
            creatreDao();

            DaoManager.delete(entity);
            // The cache is dropped; getCourseList loads it again without this course.
            mCourse = null;

            Tbl_Task tbl_task = new Tbl_Task(mContext);
            tbl_task.Delete(entity);

            deleteAlarm(mContext, entity);

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean Update(Course entity) {
        try {
            creatreDao();

            DaoManager.update(entity);

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns null if the query fails.
     */
    public ArrayList<Course> Select() {
        creatreDao();

        ArrayList<Course> list = null;
        try {
            QueryBuilder<Course, Integer> queryBuilder = DaoManager.queryBuilder();

            list = (ArrayList<Course>) DaoManager.query(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns null when no row matches or the query fails.
     */
    public Course SelectById(int course_id) {

        creatreDao();

        ArrayList<Course> list = null;
        try {
            QueryBuilder<Course, Integer> queryBuilder = DaoManager.queryBuilder();
            Where w = queryBuilder.where();
            w.eq("course_id", course_id);

            list = (ArrayList<Course>) DaoManager.query(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return (list != null && list.size() > 0 ? list.get(0) : null);
    }

    /**
     * Reads titles with a raw query; each result row holds one column, so ss[0] is the title.
     */
    public ArrayList<String> SelectTitle() {

        creatreDao();

        ArrayList<String> list = new ArrayList<String>();
        try {
            DaoManager.queryBuilder();

            GenericRawResults<String[]> titlelist = DaoManager.queryRaw("Select title from tbl_course");
            for(String[] ss : titlelist){
                list.add(ss[0]);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    public boolean isCourseWithTitleExist(String title) {

        creatreDao();

        long count = 0;
        try {
            QueryBuilder<Course, Integer> queryBuilder = DaoManager.queryBuilder();
            queryBuilder.setCountOf(true).where().eq("title", title);

            count = DaoManager.countOf(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // True when at least one course row has an equal title.
        return (count == 0 ? false : true);
    }
}
