/*
 * Reads and writes course time rows through an ORMLite DAO that every method fetches again from
 * the helper before use. Insert, Delete, DeleteByCourse and Update catch SQLException, print it
 * and return false. Select returns null when its query throws, while SelectByDay returns an empty
 * list. Tbl_Course.updateCourseList calls DeleteByCourse and then Insert once per slot, so a
 * course's old slots are replaced by the new ones.
 */
package ir.ellarix.classplus.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.enumeration.enum_weekdays;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Wraps the table of course time slots; a write returns false when it fails.
 */
public class Tbl_CourseTime extends Table {

    /**
     * Set by creatreDao at the start of each method before it is used.
     */
    private Dao<CourseTime, Integer> DaoManager = null;

    public Tbl_CourseTime(Context context) {
        mContext = context;
    }

    /**
     * A failure here is only printed; the field keeps whatever value it had before.
     */
    private void creatreDao() {
        try {
            DaoManager = getHelper().getCourseTimeDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean Insert(CourseTime entity) {
        try {
            creatreDao();

            DaoManager.create(entity);

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean Delete(CourseTime entity) {
        try {
            creatreDao();

            DaoManager.delete(entity);

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean DeleteByCourse(Course course) {
        try {
            creatreDao();

            DeleteBuilder<CourseTime, Integer> queryBuilder = DaoManager.deleteBuilder();
            Where<CourseTime, Integer> w = queryBuilder.where();

            // Matches rows by the course's id. A course with no slots deletes nothing and still
            // returns true.
            w.eq("course_id", course.id);

            DaoManager.delete(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean Update(CourseTime entity) {
        try {
            creatreDao();

            DaoManager.update(entity);

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public ArrayList<CourseTime> Select() {
        creatreDao();

        ArrayList<CourseTime> rl = null;
        try {
            QueryBuilder<CourseTime, Integer> queryBuilder = DaoManager.queryBuilder();
            queryBuilder.where();

            rl = (ArrayList<CourseTime>) DaoManager.query(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return rl;
    }

    public ArrayList<CourseTime> SelectByDay(enum_weekdays day) {

        creatreDao();

        ArrayList<CourseTime> list = new ArrayList<CourseTime>();
        try {
            // The course builder serves only as the join target. ORMLite links the two tables
            // through the foreign field between the entities.
            QueryBuilder<Course, Integer> queryBuilderCourse = getHelper().getCourseDao().queryBuilder();
            QueryBuilder<CourseTime, Integer> queryBuilderCourseTime = DaoManager.queryBuilder();

            QueryBuilder<CourseTime,Integer> resCourse = queryBuilderCourseTime.join(queryBuilderCourse);
            // join hands back the course-time builder itself, so this day filter and the ordering
            // below apply to the course-time query.
            resCourse.where().eq("course_day", day.toValue());
            // Ascending start time, so a day's slots come back in the order they happen.
            resCourse.orderBy("time_start", true);

            list = (ArrayList<CourseTime>) DaoManager.query(resCourse.prepare());


        } catch (SQLException e) {
            e.printStackTrace();
        }

        // An empty list here can mean either no slots that day or a failed query.
        return list;
    }
}
