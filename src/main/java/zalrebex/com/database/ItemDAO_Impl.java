/*
 * Implements `ItemDAO` against one `RoomDatabase`. Reads acquire a pooled query, walk the cursor,
 * copy each column into a new `ItemDB`, then close the cursor and release the query. Writes go
 * through adapters or shared statements built once in the constructor and reused on every call.
 * Each write first checks it is not inside a suspending transaction, then runs in its own
 * transaction that commits only when `setTransactionSuccessful` is reached before
 * `endTransaction`; otherwise it rolls back.
 */
package zalrebex.com.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ItemDAO_Impl implements ItemDAO {
  private final RoomDatabase __db;

  /**
   * Inserts whole entities. It is compiled once and reused by every `insertEquipo` call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfItemDB;

  /**
   * Deletes entities matched by their primary key alone. The other fields of the object passed in
   * are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfItemDB;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfItemDB;

  /**
   * Shared statements hold one compiled SQL statement. `acquire` hands it out and `release`
   * returns it, so each call must release the statement in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEquipoById;

  public ItemDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemDB = new EntityInsertionAdapter<ItemDB>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns a key of 0 into NULL so SQLite assigns the next AUTOINCREMENT
        // value. An `ItemDB` built with the no-arg constructor has id 0 and gets a fresh key; an
        // id of 5 is inserted as 5, and INSERT OR ABORT fails if row 5 already exists.
        return "INSERT OR ABORT INTO `equipo_favorito`(`id_equipo_favorito`,`id_equipo`,`foto_equipo`,`nombre_equipo`,`id_categoria_equipo`,`token`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemDB value) {
        // Parameter positions follow the column list in the query above. A null string is bound as
        // NULL, which the NOT NULL columns reject.
        stmt.bindLong(1, value.getId_equipo_favorito());
        if (value.getId_equipo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId_equipo());
        }
        if (value.getFoto_equipo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFoto_equipo());
        }
        if (value.getNombre_equipo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNombre_equipo());
        }
        if (value.getId_categoria_equipo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId_categoria_equipo());
        }
        if (value.getToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken());
        }
      }
    };
    this.__deletionAdapterOfItemDB = new EntityDeletionOrUpdateAdapter<ItemDB>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key only, so an object whose id is 0 or absent from the table
        // deletes nothing.
        return "DELETE FROM `equipo_favorito` WHERE `id_equipo_favorito` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemDB value) {
        stmt.bindLong(1, value.getId_equipo_favorito());
      }
    };
    this.__updateAdapterOfItemDB = new EntityDeletionOrUpdateAdapter<ItemDB>(__db) {
      @Override
      public String createQuery() {
        // Every column is overwritten, including the key with its own value.
        return "UPDATE OR ABORT `equipo_favorito` SET `id_equipo_favorito` = ?,`id_equipo` = ?,`foto_equipo` = ?,`nombre_equipo` = ?,`id_categoria_equipo` = ?,`token` = ? WHERE `id_equipo_favorito` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemDB value) {
        stmt.bindLong(1, value.getId_equipo_favorito());
        if (value.getId_equipo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId_equipo());
        }
        if (value.getFoto_equipo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFoto_equipo());
        }
        if (value.getNombre_equipo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNombre_equipo());
        }
        if (value.getId_categoria_equipo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId_categoria_equipo());
        }
        if (value.getToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken());
        }
        // The seventh parameter fills the WHERE clause with the same id as the first, so the row
        // keeps its key.
        stmt.bindLong(7, value.getId_equipo_favorito());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM equipo_favorito WHERE id_equipo = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEquipoById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE equipo_favorito SET id_equipo = ?,foto_equipo  = ?, nombre_equipo = ?,id_categoria_equipo = ?  WHERE id_equipo_favorito = ?";
        return _query;
      }
    };
  }

  /**
   * All items go in one transaction: if any insert aborts, none are kept.
   */
  @Override
  public void insertEquipo(ItemDB... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty varargs array inserts nothing and the transaction commits with no change.
      __insertionAdapterOfItemDB.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEquipo(ItemDB item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the count of rows removed, which this void method discards.
      __deletionAdapterOfItemDB.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEquipo(ItemDB... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` runs the update once per item inside the same transaction, so an abort on
      // any item rolls back every earlier one.
      __updateAdapterOfItemDB.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(long votosId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts. It is released in the finally block
    // even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, votosId);
    __db.beginTransaction();
    try {
      // `executeUpdateDelete` returns how many rows matched, so 0 means no row had that
      // `id_equipo`.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int updateEquipoById(String id_equipo, String foto_equipo, String nombre_equipo,
      String id_categoria_equipo, int id_equipo_favorito) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEquipoById.acquire();
    int _argIndex = 1;
    // Each parameter position is written explicitly. A null argument binds NULL, which the NOT
    // NULL column then rejects when the update runs.
    if (id_equipo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id_equipo);
    }
    _argIndex = 2;
    if (foto_equipo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, foto_equipo);
    }
    _argIndex = 3;
    if (nombre_equipo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nombre_equipo);
    }
    _argIndex = 4;
    if (id_categoria_equipo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id_categoria_equipo);
    }
    _argIndex = 5;
    // Position 5 is the WHERE key. An id with no matching row makes the update change 0 rows and
    // return 0.
    _stmt.bindLong(_argIndex, id_equipo_favorito);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEquipoById.release(_stmt);
    }
  }

  @Override
  public List<ItemDB> getAll() {
    final String _sql = "SELECT * FROM equipo_favorito";
    // Zero bound arguments. The pooled query must be released, which happens in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The `false` flag asks for a cursor without cancellation support.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once by name before the loop, so `SELECT *` column order does
      // not matter. A missing column throws.
      final int _cursorIndexOfIdEquipoFavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "id_equipo_favorito");
      final int _cursorIndexOfIdEquipo = CursorUtil.getColumnIndexOrThrow(_cursor, "id_equipo");
      final int _cursorIndexOfFotoEquipo = CursorUtil.getColumnIndexOrThrow(_cursor, "foto_equipo");
      final int _cursorIndexOfNombreEquipo = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre_equipo");
      final int _cursorIndexOfIdCategoriaEquipo = CursorUtil.getColumnIndexOrThrow(_cursor, "id_categoria_equipo");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      // The list is sized from the cursor's row count. An empty table returns an empty list, never
      // null.
      final List<ItemDB> _result = new ArrayList<ItemDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemDB _item;
        _item = new ItemDB();
        final int _tmpId_equipo_favorito;
        _tmpId_equipo_favorito = _cursor.getInt(_cursorIndexOfIdEquipoFavorito);
        _item.setId_equipo_favorito(_tmpId_equipo_favorito);
        final String _tmpId_equipo;
        // `getString` returns null for a NULL cell. The NOT NULL schema keeps that from happening
        // for stored rows.
        _tmpId_equipo = _cursor.getString(_cursorIndexOfIdEquipo);
        _item.setId_equipo(_tmpId_equipo);
        final String _tmpFoto_equipo;
        _tmpFoto_equipo = _cursor.getString(_cursorIndexOfFotoEquipo);
        _item.setFoto_equipo(_tmpFoto_equipo);
        final String _tmpNombre_equipo;
        _tmpNombre_equipo = _cursor.getString(_cursorIndexOfNombreEquipo);
        _item.setNombre_equipo(_tmpNombre_equipo);
        final String _tmpId_categoria_equipo;
        _tmpId_categoria_equipo = _cursor.getString(_cursorIndexOfIdCategoriaEquipo);
        _item.setId_categoria_equipo(_tmpId_categoria_equipo);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both normal and
      // exceptional exit.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ItemDB getEquipoFavorito() {
    // With no ORDER BY, SQLite chooses which row LIMIT 1 keeps, so callers cannot rely on it being
    // the oldest or newest.
    final String _sql = "SELECT * FROM equipo_favorito limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfIdEquipoFavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "id_equipo_favorito");
      final int _cursorIndexOfIdEquipo = CursorUtil.getColumnIndexOrThrow(_cursor, "id_equipo");
      final int _cursorIndexOfFotoEquipo = CursorUtil.getColumnIndexOrThrow(_cursor, "foto_equipo");
      final int _cursorIndexOfNombreEquipo = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre_equipo");
      final int _cursorIndexOfIdCategoriaEquipo = CursorUtil.getColumnIndexOrThrow(_cursor, "id_categoria_equipo");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final ItemDB _result;
      // An empty table makes `moveToFirst` false and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new ItemDB();
        final int _tmpId_equipo_favorito;
        _tmpId_equipo_favorito = _cursor.getInt(_cursorIndexOfIdEquipoFavorito);
        _result.setId_equipo_favorito(_tmpId_equipo_favorito);
        final String _tmpId_equipo;
        _tmpId_equipo = _cursor.getString(_cursorIndexOfIdEquipo);
        _result.setId_equipo(_tmpId_equipo);
        final String _tmpFoto_equipo;
        _tmpFoto_equipo = _cursor.getString(_cursorIndexOfFotoEquipo);
        _result.setFoto_equipo(_tmpFoto_equipo);
        final String _tmpNombre_equipo;
        _tmpNombre_equipo = _cursor.getString(_cursorIndexOfNombreEquipo);
        _result.setNombre_equipo(_tmpNombre_equipo);
        final String _tmpId_categoria_equipo;
        _tmpId_categoria_equipo = _cursor.getString(_cursorIndexOfIdCategoriaEquipo);
        _result.setId_categoria_equipo(_tmpId_categoria_equipo);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ItemDB getItemDBWithId(String number) {
    final String _sql = "SELECT * FROM equipo_favorito WHERE id_equipo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and `id_equipo = NULL` is never true in SQL, so the result is
    // then null.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfIdEquipoFavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "id_equipo_favorito");
      final int _cursorIndexOfIdEquipo = CursorUtil.getColumnIndexOrThrow(_cursor, "id_equipo");
      final int _cursorIndexOfFotoEquipo = CursorUtil.getColumnIndexOrThrow(_cursor, "foto_equipo");
      final int _cursorIndexOfNombreEquipo = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre_equipo");
      final int _cursorIndexOfIdCategoriaEquipo = CursorUtil.getColumnIndexOrThrow(_cursor, "id_categoria_equipo");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final ItemDB _result;
      // Only the first matching row is read. Duplicate `id_equipo` values beyond it are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ItemDB();
        final int _tmpId_equipo_favorito;
        _tmpId_equipo_favorito = _cursor.getInt(_cursorIndexOfIdEquipoFavorito);
        _result.setId_equipo_favorito(_tmpId_equipo_favorito);
        final String _tmpId_equipo;
        _tmpId_equipo = _cursor.getString(_cursorIndexOfIdEquipo);
        _result.setId_equipo(_tmpId_equipo);
        final String _tmpFoto_equipo;
        _tmpFoto_equipo = _cursor.getString(_cursorIndexOfFotoEquipo);
        _result.setFoto_equipo(_tmpFoto_equipo);
        final String _tmpNombre_equipo;
        _tmpNombre_equipo = _cursor.getString(_cursorIndexOfNombreEquipo);
        _result.setNombre_equipo(_tmpNombre_equipo);
        final String _tmpId_categoria_equipo;
        _tmpId_categoria_equipo = _cursor.getString(_cursorIndexOfIdCategoriaEquipo);
        _result.setId_categoria_equipo(_tmpId_categoria_equipo);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
