/*
 * Reads and writes news rows through an ORMLite DAO fetched from the helper again at the start of
 * every method. Insert, Delete and Update catch SQLException, print it and return false. Select
 * returns every row, or null when the query throws.
 */
package ir.ellarix.classplus.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import ir.ellarix.classplus.entity.News;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Wraps the news table; a write returns false when it fails.
 */
public class Tbl_News extends Table {

    private Dao<News, Integer> DaoManager = null;

    public Tbl_News(Context context) {
        mContext = context;
    }

    /**
     * On failure the exception is only printed, and the field keeps its earlier value.
     */
    private void creatreDao() {
        try {
            DaoManager = getHelper().getNewsDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean Insert(News entity) {
        try {
            creatreDao();

            DaoManager.create(entity);

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean Delete(News entity) {
        try {
            creatreDao();

            DaoManager.delete(entity);

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean Update(News entity) {
        try {
            creatreDao();

            DaoManager.update(entity);

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public ArrayList<News> Select() {
        creatreDao();

        ArrayList<News> list = null;
        try {
            QueryBuilder<News, Integer> queryBuilder = DaoManager.queryBuilder();
            queryBuilder.where();

            list = (ArrayList<News>) DaoManager.query(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // null means the query threw, while an empty table gives an empty list, so callers must
        // tell the two apart.
        return list;
    }
}
