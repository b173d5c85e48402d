/*
 * Implements CityLocalDao on top of a RoomDatabase. Writes go through one shared insertion adapter
 * inside a transaction. Each read binds its arguments into a RoomSQLiteQuery and wraps it in a
 * Callable for RxRoom.createFlowable, which runs the Callable on subscription and again after the
 * named table changes. Each Callable resolves column indexes by name, then builds a new CityLocal
 * from every row it reads.
 */
package sjz.cn.bill.dman.postal_service.sql;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CityLocalDao_Impl implements CityLocalDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement that is reused by both insert and insertList.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCityLocal;

  public CityLocalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityLocal = new EntityInsertionAdapter<CityLocal>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CityLocal`(`regionId`,`parentRegionId`,`name`,`regionType`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityLocal value) {
        // Bind positions follow the placeholders: 1 is regionId, 2 is parentRegionId, 3 is name
        // and 4 is regionType.
        stmt.bindLong(1, value.regionId);
        stmt.bindLong(2, value.parentRegionId);
        // name is the only column that allows NULL, so a null field is bound with bindNull. The
        // other fields are primitives bound with bindLong.
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.regionType);
      }
    };
  }

  @Override
  public void insert(final CityLocal CityLocal) {
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached. If
    // the insert throws, the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCityLocal.insert(CityLocal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<CityLocal> CityLocal) {
    __db.beginTransaction();
    try {
      // The Iterable overload of the adapter inserts each element in turn within this one
      // transaction, so a failure rolls back the whole list. When the list holds two rows with the
      // same regionId, the later row wins under REPLACE: [{5,"A"},{5,"B"}] leaves a single row
      // named "B".
      __insertionAdapterOfCityLocal.insert(CityLocal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<CityLocal>> getAll() {
    final String _sql = "SELECT * FROM citylocal";
    // Takes no arguments. The statement is kept for every emission and is returned to the pool in
    // the Callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the Callable again each time the tracker reports a change to the named table.
    return RxRoom.createFlowable(__db, new String[]{"citylocal"}, new Callable<List<CityLocal>>() {
      @Override
      public List<CityLocal> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name, so the column order of SELECT * does not matter.
          // A missing column throws.
          final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("regionId");
          final int _cursorIndexOfParentRegionId = _cursor.getColumnIndexOrThrow("parentRegionId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfRegionType = _cursor.getColumnIndexOrThrow("regionType");
          // The list is pre-sized to the row count. An empty table yields an empty list, not null.
          final List<CityLocal> _result = new ArrayList<CityLocal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CityLocal _item;
            _item = new CityLocal();
            _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
            _item.parentRegionId = _cursor.getInt(_cursorIndexOfParentRegionId);
            // Returns null for a NULL name. The integer columns are read with getInt.
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.regionType = _cursor.getInt(_cursorIndexOfRegionType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in the finally block releases it even when the mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<CityLocal> selectByRegionId(int id) {
    final String _sql = "SELECT * FROM CityLocal WHERE regionId = (?)";
    // The single bind slot is filled once here, so every re-run of this Flowable queries the same
    // id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, new String[]{"CityLocal"}, new Callable<CityLocal>() {
      @Override
      public CityLocal call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("regionId");
          final int _cursorIndexOfParentRegionId = _cursor.getColumnIndexOrThrow("parentRegionId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfRegionType = _cursor.getColumnIndexOrThrow("regionType");
          final CityLocal _result;
          // Reads only the first row. When no row has this regionId, the Callable returns null.
          if(_cursor.moveToFirst()) {
            _result = new CityLocal();
            _result.regionId = _cursor.getInt(_cursorIndexOfRegionId);
            _result.parentRegionId = _cursor.getInt(_cursorIndexOfParentRegionId);
            _result.name = _cursor.getString(_cursorIndexOfName);
            _result.regionType = _cursor.getInt(_cursorIndexOfRegionType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<CityLocal>> selectByParentRegionId(int id) {
    final String _sql = "SELECT * FROM CityLocal WHERE parentRegionId = (?)";
    // id is bound once, so every re-run looks up children of the same parent.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, new String[]{"CityLocal"}, new Callable<List<CityLocal>>() {
      @Override
      public List<CityLocal> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("regionId");
          final int _cursorIndexOfParentRegionId = _cursor.getColumnIndexOrThrow("parentRegionId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfRegionType = _cursor.getColumnIndexOrThrow("regionType");
          // Sized from the cursor count. A parent with no children yields an empty list.
          final List<CityLocal> _result = new ArrayList<CityLocal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CityLocal _item;
            _item = new CityLocal();
            _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
            _item.parentRegionId = _cursor.getInt(_cursorIndexOfParentRegionId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.regionType = _cursor.getInt(_cursorIndexOfRegionType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
