package com.cyroza.im.db.encrypt;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import net.sqlcipher.database.SQLiteDatabase;

import java.sql.SQLException;

/**
 * OrmLite's open helper for the IM database: hands the schema callbacks a SQLCipher database and an
 * OrmLite ConnectionSource, and makes the DAOs. The password is the SQLCipher key; the SQLCipher
 * stand-in keeps the file as plain SQLite, so it is not applied.
 */
public abstract class OrmLiteSqliteOpenHelper extends SQLiteOpenHelper {

    protected final AndroidConnectionSource connectionSource;
    protected final String password;

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, String password, CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
        this.password = password;
        this.connectionSource = new AndroidConnectionSource(this);
    }

    public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    public ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    @Override
    public final void onCreate(android.database.sqlite.SQLiteDatabase db) {
        DatabaseConnection conn = withConnection(db);
        try {
            onCreate(new SQLiteDatabase(db), connectionSource);
        } finally {
            release(conn);
        }
    }

    @Override
    public final void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
        DatabaseConnection conn = withConnection(db);
        try {
            onUpgrade(new SQLiteDatabase(db), connectionSource, oldVersion, newVersion);
        } finally {
            release(conn);
        }
    }

    /**
     * While the database is being created or upgraded it cannot be opened again, so OrmLite is given the
     * connection of the database in hand for the time of the callback.
     */
    private DatabaseConnection withConnection(android.database.sqlite.SQLiteDatabase db) {
        DatabaseConnection conn = connectionSource.getSpecialConnection(null);
        if (conn != null) {
            return null;
        }
        conn = new AndroidDatabaseConnection(db, true);
        try {
            connectionSource.saveSpecialConnection(conn);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not save special connection", e);
        }
        return conn;
    }

    private void release(DatabaseConnection conn) {
        if (conn != null) {
            connectionSource.clearSpecialConnection(conn);
        }
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return DaoManager.createDao(connectionSource, clazz);
    }

    @Override
    public void close() {
        super.close();
        connectionSource.closeQuietly();
    }
}
