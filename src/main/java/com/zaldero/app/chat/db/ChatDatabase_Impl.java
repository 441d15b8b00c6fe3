/*
 * Room database for three chat tables: remark, speak_count and systemMessageRead. createOpenHelper
 * builds the SQLite helper whose delegate creates, drops, opens and checks the schema at version
 * 2. The DAO getters create each DAO once, lazily, and share this database with it. TABLES is the
 * single list that dropAllTables, clearAllTables and the invalidation tracker walk, so a new table
 * must be added there as well as in createAllTables and onValidateSchema.
 */
package com.zaldero.app.chat.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zaldero.app.chat.db.dao.RemarkDao;
import com.zaldero.app.chat.db.dao.RemarkDao_Impl;
import com.zaldero.app.chat.db.dao.SpeakCountDao;
import com.zaldero.app.chat.db.dao.SpeakCountDao_Impl;
import com.zaldero.app.chat.db.dao.SystemMessageReadDao;
import com.zaldero.app.chat.db.dao.SystemMessageReadDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDatabase_Impl extends ChatDatabase {

	// The system-message table is named as SystemMessageReadDao_Impl queries it.
	private static final String[] TABLES = {"remark", "speak_count", "systemMessageRead"};

	// createAllTables stores this in room_master_table. RoomOpenHelper compares the stored value
	// with the one passed below when the file is opened, so a schema change needs a new value
	// here.
	private static final String IDENTITY_HASH = "chat-database-2";

	// volatile so that the unsynchronized first check in remarkDao sees a DAO only after it is
	// fully built; the same holds for the two fields below.
	private volatile RemarkDao _remarkDao;

	private volatile SpeakCountDao _speakCountDao;

	private volatile SystemMessageReadDao _systemMessageReadDao;

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// 2 is the schema version; Room compares it with the version stored in the file to decide
		// whether to create or migrate.
		final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				// The unique indexes back the INSERT OR IGNORE in the DAOs: a second remark for
				// the same user and group pair, or a second count for the same group, is skipped.
				// SQLite treats NULLs as distinct here, so rows with a NULL key column never
				// clash.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `remark` (`id` INTEGER NOT NULL, `user_id` TEXT, `group_id` TEXT, `remark` TEXT, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remark_user_id_group_id` ON `remark` (`user_id`, `group_id`)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `speak_count` (`id` INTEGER NOT NULL, `group_id` TEXT, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_speak_count_group_id` ON `speak_count` (`group_id`)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `systemMessageRead` (`id` INTEGER NOT NULL, `msg_id` TEXT, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_systemMessageRead_msg_id` ON `systemMessageRead` (`msg_id`)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				// Dropping a table also drops its index, so only the tables are listed. Callbacks
				// hear of the destructive migration after all the drops.
				for (String table : TABLES) {
					_db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
				}
				if (mCallbacks != null) {
					for (RoomDatabase.Callback callback : mCallbacks) {
						callback.onDestructiveMigration(_db);
					}
				}
			}

			@Override
			protected void onCreate(SupportSQLiteDatabase _db) {
				if (mCallbacks != null) {
					for (RoomDatabase.Callback callback : mCallbacks) {
						callback.onCreate(_db);
					}
				}
			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (mCallbacks != null) {
					for (RoomDatabase.Callback callback : mCallbacks) {
						callback.onOpen(_db);
					}
				}
			}

			@Override
			protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
				// Each expected table is read back with TableInfo.read and compared whole, columns
				// and indexes. The first mismatch ends the check with a message naming the table
				// and showing both forms, and an invalid result stops Room from opening the
				// database.
				final TableInfo[] expected = {
						table("remark", new String[][]{{"id", "INTEGER", "1", "1"}, {"user_id", "TEXT", "0", "0"},
								{"group_id", "TEXT", "0", "0"}, {"remark", "TEXT", "0", "0"}}, "user_id", "group_id"),
						table("speak_count", new String[][]{{"id", "INTEGER", "1", "1"}, {"group_id", "TEXT", "0", "0"},
								{"count", "INTEGER", "1", "0"}}, "group_id"),
						table("systemMessageRead", new String[][]{{"id", "INTEGER", "1", "1"}, {"msg_id", "TEXT", "0", "0"}}, "msg_id")
				};
				for (TableInfo info : expected) {
					final TableInfo existing = TableInfo.read(_db, info.name);
					if (!info.equals(existing)) {
						return new RoomOpenHelper.ValidationResult(false, info.name
								+ "(com.zaldero.app.chat.db.entity).\n Expected:\n" + info + "\n Found:\n" + existing);
					}
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, IDENTITY_HASH, IDENTITY_HASH);
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
				.name(configuration.name)
				.callback(_openCallback)
				.build();
		return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
	}

	/**
	 * Each column is {name, type, notNull (1/0), primary key position}; the listed columns carry one
	 * unique index named as createAllTables names it.
	 */
	private static TableInfo table(String name, String[][] columns, String... indexColumns) {
		final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>();
		for (String[] c : columns) {
			// Example: {"count", "INTEGER", "1", "0"} becomes a NOT NULL column that is not part
			// of the key, and {"id", "INTEGER", "1", "1"} becomes the first key column. No default
			// value is expected.
			_columns.put(c[0], new TableInfo.Column(c[0], c[1], "1".equals(c[2]), Integer.parseInt(c[3]), null,
					TableInfo.CREATED_FROM_ENTITY));
		}
		final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>();
		// For speak_count with group_id this gives index_speak_count_group_id, and for remark with
		// user_id and group_id it gives index_remark_user_id_group_id, matching createAllTables.
		_indices.add(new TableInfo.Index("index_" + name + "_" + String.join("_", indexColumns), true,
				Arrays.asList(indexColumns)));
		return new TableInfo(name, _columns, new HashSet<TableInfo.ForeignKey>(), _indices);
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
	}

	@Override
	public void clearAllTables() {
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			// All rows are deleted in one transaction; if one DELETE throws, endTransaction rolls
			// back the others.
			for (String table : TABLES) {
				_db.execSQL("DELETE FROM `" + table + "`");
			}
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// The checkpoint and VACUUM run after the transaction ends. VACUUM is skipped while a
			// caller's outer transaction is still open, since SQLite cannot vacuum inside one.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	@Override
	protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
		_typeConvertersMap.put(RemarkDao.class, Collections.<Class<?>>emptyList());
		_typeConvertersMap.put(SpeakCountDao.class, Collections.<Class<?>>emptyList());
		_typeConvertersMap.put(SystemMessageReadDao.class, Collections.<Class<?>>emptyList());
		return _typeConvertersMap;
	}

	@Override
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
		return new HashSet<Class<? extends AutoMigrationSpec>>();
	}

	@Override
	public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
		return Arrays.<Migration>asList();
	}

	@Override
	public RemarkDao remarkDao() {
		// Double-checked lazy creation: the fast path returns without locking, and the
		// synchronized re-check keeps two threads from building two DAOs.
		if (_remarkDao != null) {
			return _remarkDao;
		}
		synchronized (this) {
			if (_remarkDao == null) {
				_remarkDao = new RemarkDao_Impl(this);
			}
			return _remarkDao;
		}
	}

	@Override
	public SpeakCountDao speakCountDao() {
		if (_speakCountDao != null) {
			return _speakCountDao;
		}
		synchronized (this) {
			if (_speakCountDao == null) {
				_speakCountDao = new SpeakCountDao_Impl(this);
			}
			return _speakCountDao;
		}
	}

	@Override
	public SystemMessageReadDao systemMessageReadDao() {
		if (_systemMessageReadDao != null) {
			return _systemMessageReadDao;
		}
		synchronized (this) {
			if (_systemMessageReadDao == null) {
				_systemMessageReadDao = new SystemMessageReadDao_Impl(this);
			}
			return _systemMessageReadDao;
		}
	}
}
