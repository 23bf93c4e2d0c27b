/*
 * Maps the single `equipo_favorito` table onto SQLite through Room and hands out the one DAO that
 * reads and writes it. `createOpenHelper` builds the open helper whose delegate creates, drops,
 * opens and validates the schema. `createInvalidationTracker` registers the table so observers see
 * its changes. `clearAllTables` empties it. `userDao` lazily builds one `ItemDAO_Impl` bound to
 * this database and returns that same instance on every later call.
 */
package zalrebex.com.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Cache for `userDao`. It is volatile so the unsynchronized first read there sees a DAO that is
   * fully built.
   */
  private volatile ItemDAO _itemDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. RoomOpenHelper compares the first hash string with the one stored in
    // `room_master_table` when the database opens, and uses the delegate below to create or
    // validate tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The AUTOINCREMENT key means SQLite never reuses a deleted row's id. Every other column
        // is NOT NULL, so inserting a null field fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `equipo_favorito` (`id_equipo_favorito` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_equipo` TEXT NOT NULL, `foto_equipo` TEXT NOT NULL, `nombre_equipo` TEXT NOT NULL, `id_categoria_equipo` TEXT NOT NULL, `token` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that RoomOpenHelper checks on later opens. INSERT OR
        // REPLACE keeps that single row current.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9bcccb2b379d24ddcdb17d47318de31c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the one entity table is dropped. `room_master_table` is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `equipo_favorito`");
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
        // The database must be stored before the invalidation tracker is initialised on it and
        // before the registered callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after a migration. It compares the declared schema against what `TableInfo.read`
      // finds on disk.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEquipoFavorito = new HashMap<String, TableInfo.Column>(6);
        // The final argument is the primary-key position: 1 marks `id_equipo_favorito` as the key,
        // and 0 marks the other columns as ordinary.
        _columnsEquipoFavorito.put("id_equipo_favorito", new TableInfo.Column("id_equipo_favorito", "INTEGER", true, 1));
        _columnsEquipoFavorito.put("id_equipo", new TableInfo.Column("id_equipo", "TEXT", true, 0));
        _columnsEquipoFavorito.put("foto_equipo", new TableInfo.Column("foto_equipo", "TEXT", true, 0));
        _columnsEquipoFavorito.put("nombre_equipo", new TableInfo.Column("nombre_equipo", "TEXT", true, 0));
        _columnsEquipoFavorito.put("id_categoria_equipo", new TableInfo.Column("id_categoria_equipo", "TEXT", true, 0));
        _columnsEquipoFavorito.put("token", new TableInfo.Column("token", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEquipoFavorito = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEquipoFavorito = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEquipoFavorito = new TableInfo("equipo_favorito", _columnsEquipoFavorito, _foreignKeysEquipoFavorito, _indicesEquipoFavorito);
        final TableInfo _existingEquipoFavorito = TableInfo.read(_db, "equipo_favorito");
        // Any difference in column name, type, nullability or key position aborts the open and
        // prints the expected and found layouts side by side.
        if (! _infoEquipoFavorito.equals(_existingEquipoFavorito)) {
          throw new IllegalStateException("Migration didn't properly handle equipo_favorito(zalrebex.com.database.ItemDB).\n"
                  + " Expected:\n" + _infoEquipoFavorito + "\n"
                  + " Found:\n" + _existingEquipoFavorito);
        }
      }
    }, "9bcccb2b379d24ddcdb17d47318de31c", "4129586622c2a70b6fb48f999e95813d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite open helper is used. This method
    // only supplies the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so only `equipo_favorito` is watched for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "equipo_favorito");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the DELETE and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so a failure leaves the table untouched.
      _db.execSQL("DELETE FROM `equipo_favorito`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log into the main file so the following VACUUM can
      // reclaim the freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already holds one, the file is
      // not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ItemDAO userDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_itemDAO != null) {
      return _itemDAO;
    } else {
      synchronized(this) {
        if(_itemDAO == null) {
          _itemDAO = new ItemDAO_Impl(this);
        }
        return _itemDAO;
      }
    }
  }
}
