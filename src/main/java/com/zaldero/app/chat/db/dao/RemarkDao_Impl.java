/*
 * Room DAO for the remark table. Inserts and updates go through Room's entity adapters, the two
 * deletes share one path over reusable prepared statements, and getRemarks reads the whole table
 * into a list. Every write runs in its own transaction on the shared RoomDatabase and is rolled
 * back if it throws.
 */
package com.zaldero.app.chat.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaldero.app.chat.db.entity.RemarkEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RemarkDao_Impl implements RemarkDao {

	private final RoomDatabase db;

	private final EntityInsertionAdapter<RemarkEntity> insertionAdapterOfRemarkEntity;

	private final EntityDeletionOrUpdateAdapter<RemarkEntity> updateAdapterOfRemarkEntity;

	/**
	 * Compiled once and lent out by acquire and release, so the same statement object is reused
	 * between calls.
	 */
	private final SharedSQLiteStatement preparedStmtOfDeleteUserRemark;

	private final SharedSQLiteStatement preparedStmtOfDeleteGroupRemark;

	public RemarkDao_Impl(final RoomDatabase db) {
		this.db = db;
		this.insertionAdapterOfRemarkEntity = new EntityInsertionAdapter<RemarkEntity>(db) {
			@Override
			public String createQuery() {
				// An id of 0 is sent as NULL so SQLite picks the key; a clash on the user/group pair
				// is skipped (OnConflictStrategy.IGNORE).
				return "INSERT OR IGNORE INTO `remark` (`id`,`user_id`,`group_id`,`remark`) VALUES (nullif(?, 0),?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, RemarkEntity value) {
				// Positions follow the column list in createQuery: 1 id, 2 user_id, 3 group_id, 4
				// remark.
				stmt.bindLong(1, value.getId());
				bindNullable(stmt, 2, value.getUserId());
				bindNullable(stmt, 3, value.getGroupId());
				bindNullable(stmt, 4, value.getRemark());
			}
		};
		this.updateAdapterOfRemarkEntity = new EntityDeletionOrUpdateAdapter<RemarkEntity>(db) {
			@Override
			public String createQuery() {
				// OR ABORT: if the new user and group pair clashes with another row's unique
				// index, the statement fails and changeRemark's transaction is rolled back. An id
				// that matches no row updates nothing.
				return "UPDATE OR ABORT `remark` SET `id` = ?,`user_id` = ?,`group_id` = ?,`remark` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, RemarkEntity value) {
				stmt.bindLong(1, value.getId());
				bindNullable(stmt, 2, value.getUserId());
				bindNullable(stmt, 3, value.getGroupId());
				bindNullable(stmt, 4, value.getRemark());
				// The fifth argument is the WHERE key, so the row is found by its current id.
				stmt.bindLong(5, value.getId());
			}
		};
		this.preparedStmtOfDeleteUserRemark = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				// IS, so a NULL argument matches rows whose user_id is NULL.
				return "DELETE FROM remark WHERE user_id IS ?";
			}
		};
		this.preparedStmtOfDeleteGroupRemark = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				return "DELETE FROM remark WHERE group_id IS ?";
			}
		};
	}

	/**
	 * bindString does not take null, so NULL has to be bound separately.
	 */
	private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
		if (value == null) {
			stmt.bindNull(index);
		} else {
			stmt.bindString(index, value);
		}
	}

	@Override
	public void insertRemark(final RemarkEntity remark) {
		this.db.assertNotSuspendingTransaction();
		this.db.beginTransaction();
		try {
			this.insertionAdapterOfRemarkEntity.insert(remark);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
	}

	@Override
	public void changeRemark(final RemarkEntity remark) {
		this.db.assertNotSuspendingTransaction();
		this.db.beginTransaction();
		try {
			this.updateAdapterOfRemarkEntity.handle(remark);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
	}

	@Override
	public void deleteUserRemark(final String userId) {
		deleteBy(this.preparedStmtOfDeleteUserRemark, userId);
	}

	@Override
	public void deleteGroupRemark(final String groupId) {
		deleteBy(this.preparedStmtOfDeleteGroupRemark, groupId);
	}

	/**
	 * The argument is bound before the transaction opens. release in finally returns the statement
	 * even when the delete throws, so the next caller can acquire it.
	 */
	private void deleteBy(final SharedSQLiteStatement statement, final String arg) {
		this.db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = statement.acquire();
		bindNullable(_stmt, 1, arg);
		this.db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
			statement.release(_stmt);
		}
	}

	@Override
	public List<RemarkEntity> getRemarks() {
		final String _sql = "SELECT * FROM remark";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.db.assertNotSuspendingTransaction();
		// No cancellation signal and no copy of the cursor; rows are read straight from it.
		final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
		try {
			// Indexes are looked up by name once; a missing column throws before any row is read.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
			final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
			final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
			final List<RemarkEntity> _result = new ArrayList<RemarkEntity>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				// A NULL user_id, group_id or remark comes back as null from getString; an empty
				// table gives an empty list.
				_result.add(new RemarkEntity(
						_cursor.getInt(_cursorIndexOfId),
						_cursor.getString(_cursorIndexOfUserId),
						_cursor.getString(_cursorIndexOfGroupId),
						_cursor.getString(_cursorIndexOfRemark)));
			}
			return _result;
		} finally {
			// Closing the cursor and releasing the query run even if mapping throws.
			_cursor.close();
			_statement.release();
		}
	}
}
