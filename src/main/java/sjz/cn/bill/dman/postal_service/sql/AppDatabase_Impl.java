/*
 * Binds the CityLocal schema to Room. createOpenHelper supplies the callbacks that create, drop
 * and validate the single table, and the invalidation tracker watches that table so Flowable
 * queries run again after writes. cityLocalDao lazily hands out one shared CityLocalDao_Impl.
 * clearAllTables empties the table in a transaction, then checkpoints the write-ahead log and
 * compacts the file.
 */
package sjz.cn.bill.dman.postal_service.sql;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile backing field for the lazily created DAO, read without a lock on the fast path of
   * cityLocalDao.
   */
  private volatile CityLocalDao _cityLocalDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's schema version 1 matches the version declared on AppDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nullability matches the entity's fields: the three integer columns are NOT NULL and name
        // is nullable TEXT. regionId is the primary key, so inserting an existing regionId
        // conflicts, and the DAO resolves that conflict with REPLACE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CityLocal` (`regionId` INTEGER NOT NULL, `parentRegionId` INTEGER NOT NULL, `name` TEXT, `regionType` INTEGER NOT NULL, PRIMARY KEY(`regionId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps room_master_table to a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6e7875d850a8aa34cb1ecb2616edf2d2\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CityLocal`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and the callbacks run, so both act on
        // the database that was just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected table shape, with primary-key position 1 for regionId and 0 for
        // every other column, and compares it with what TableInfo.read finds on disk. Any
        // difference in a column's type, nullability or key position throws, so opening fails
        // instead of reading mismatched columns.
        final HashMap<String, TableInfo.Column> _columnsCityLocal = new HashMap<String, TableInfo.Column>(4);
        _columnsCityLocal.put("regionId", new TableInfo.Column("regionId", "INTEGER", true, 1));
        _columnsCityLocal.put("parentRegionId", new TableInfo.Column("parentRegionId", "INTEGER", true, 0));
        _columnsCityLocal.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCityLocal.put("regionType", new TableInfo.Column("regionType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCityLocal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCityLocal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityLocal = new TableInfo("CityLocal", _columnsCityLocal, _foreignKeysCityLocal, _indicesCityLocal);
        final TableInfo _existingCityLocal = TableInfo.read(_db, "CityLocal");
        if (! _infoCityLocal.equals(_existingCityLocal)) {
          throw new IllegalStateException("Migration didn't properly handle CityLocal(sjz.cn.bill.dman.postal_service.sql.CityLocal).\n"
                  + " Expected:\n" + _infoCityLocal + "\n"
                  + " Found:\n" + _existingCityLocal);
        }
      }
    }, "6e7875d850a8aa34cb1ecb2616edf2d2", "5e5a7a7beed9de6582b338dc7f0ec976");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only "CityLocal" is tracked, so only writes to that table notify the Flowable queries.
    return new InvalidationTracker(this, "CityLocal");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, even though the builder allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CityLocal`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a FULL checkpoint moves the WAL contents into the main file.
      // VACUUM runs only when no outer transaction is still open, because SQLite rejects VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CityLocalDao cityLocalDao() {
    // The fast path reads the volatile field without locking. The synchronized re-check below
    // ensures that only one DAO instance is ever created.
    if (_cityLocalDao != null) {
      return _cityLocalDao;
    } else {
      synchronized(this) {
        if(_cityLocalDao == null) {
          _cityLocalDao = new CityLocalDao_Impl(this);
        }
        return _cityLocalDao;
      }
    }
  }
}
