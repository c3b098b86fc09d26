package ir.ellarix.classplus.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.entity.News;
import ir.ellarix.classplus.entity.Task;

import java.sql.SQLException;

/**
 * The app's one SQLite database, opened through ORMLite, with a table for each entity.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Changing the name opens a different, empty database, and rows in the old file are not
	 * carried over.
	 */
	private static final String DATABASE_NAME = "classplus.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, so any schema
	 * change needs matching steps there.
	 */
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper sHelper;

	private final Context mContext;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * The helper shared by the whole application; a new application (a new process, or a new
	 * test) gets its own.
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
		// The application context outlives any activity, so the static helper holds no activity. A
		// different application context means a new application.
		Context app = context.getApplicationContext();
		if (sHelper == null || sHelper.mContext != app) {
			sHelper = new DatabaseHelper(app);
		}
		return sHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Course.class);
			TableUtils.createTable(connectionSource, CourseTime.class);
			TableUtils.createTable(connectionSource, Task.class);
			TableUtils.createTable(connectionSource, News.class);
		} catch (SQLException e) {
			// onCreate may not throw SQLException, so a failed table creation stops the database
			// open as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	/**
	 * There is only the first version so far, so there is nothing to migrate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public Dao<Course, Integer> getCourseDao() throws SQLException {
		return getDao(Course.class);
	}

	public Dao<CourseTime, Integer> getCourseTimeDao() throws SQLException {
		return getDao(CourseTime.class);
	}

	public Dao<Task, Integer> getTaskDao() throws SQLException {
		return getDao(Task.class);
	}

	public Dao<News, Integer> getNewsDao() throws SQLException {
		return getDao(News.class);
	}
}
