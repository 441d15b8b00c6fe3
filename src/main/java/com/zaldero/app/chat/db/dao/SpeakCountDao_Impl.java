/*
 * Room DAO for the per-group speak_count table. insertCount adds a row, deleteCount removes a
 * group's rows through a reusable prepared statement, and getCounts reads every row. Each write is
 * its own transaction and is rolled back if it throws.
 */
package com.zaldero.app.chat.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaldero.app.chat.db.entity.SpeakCountEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SpeakCountDao_Impl implements SpeakCountDao {

	private final RoomDatabase db;

	private final EntityInsertionAdapter<SpeakCountEntity> insertionAdapterOfSpeakCountEntity;

	private final SharedSQLiteStatement preparedStmtOfDeleteCount;

	public SpeakCountDao_Impl(final RoomDatabase db) {
		this.db = db;
		this.insertionAdapterOfSpeakCountEntity = new EntityInsertionAdapter<SpeakCountEntity>(db) {
			@Override
			public String createQuery() {
				// An id of 0 is sent as NULL so SQLite picks the key; a second row for the same group
				// is skipped (OnConflictStrategy.IGNORE).
				return "INSERT OR IGNORE INTO `speak_count` (`id`,`group_id`,`count`) VALUES (nullif(?, 0),?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, SpeakCountEntity value) {
				// Positions follow createQuery: 1 id, 2 group_id (NULL is bound separately, as
				// bindString does not take null), 3 count. The table requires count to be
				// non-null, and it is always bound as a number.
				stmt.bindLong(1, value.getId());
				if (value.getGroupId() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getGroupId());
				}
				stmt.bindLong(3, value.getCount());
			}
		};
		this.preparedStmtOfDeleteCount = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				// IS, so a NULL argument matches rows whose group_id is NULL.
				return "DELETE FROM speak_count WHERE group_id IS ?";
			}
		};
	}

	@Override
	public void insertCount(final SpeakCountEntity count) {
		this.db.assertNotSuspendingTransaction();
		this.db.beginTransaction();
		try {
			// An insert for a group that already has a row leaves the stored count unchanged.
			this.insertionAdapterOfSpeakCountEntity.insert(count);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
	}

	@Override
	public void deleteCount(final String groupId) {
		this.db.assertNotSuspendingTransaction();
		// Acquired before binding and released in finally after the transaction ends, so the
		// shared statement is returned even if the delete throws.
		final SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteCount.acquire();
		if (groupId == null) {
			_stmt.bindNull(1);
		} else {
			_stmt.bindString(1, groupId);
		}
		this.db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
			this.preparedStmtOfDeleteCount.release(_stmt);
		}
	}

	@Override
	public List<SpeakCountEntity> getCounts() {
		final String _sql = "SELECT * FROM speak_count";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.db.assertNotSuspendingTransaction();
		// The cursor is read directly, without a cancellation signal; a missing column throws
		// before any row is read.
		final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
			final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
			final List<SpeakCountEntity> _result = new ArrayList<SpeakCountEntity>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				// count is read as an int; an empty table gives an empty list.
				_result.add(new SpeakCountEntity(
						_cursor.getInt(_cursorIndexOfId),
						_cursor.getString(_cursorIndexOfGroupId),
						_cursor.getInt(_cursorIndexOfCount)));
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
