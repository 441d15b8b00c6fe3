/*
 * Records which system messages have been read, in the systemMessageRead table, through a
 * RoomDatabase. Inserts go through one insertion adapter that binds id and msg_id for each entity.
 * Deletes reuse two shared statements that each call acquires and releases. getReads runs a fresh
 * query and maps each row back into a SystemMessageReadEntity. Every write runs in its own
 * transaction, and every method first asserts that it is not inside a suspending transaction.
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

import com.zaldero.app.chat.db.entity.SystemMessageReadEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SystemMessageReadDao_Impl implements SystemMessageReadDao {

	/**
	 * Shared by every method: it opens and ends transactions, compiles the shared statements and
	 * runs the select.
	 */
	private final RoomDatabase db;

	/**
	 * Used by both insertRead and insertReads, so single and bulk inserts share the same SQL and
	 * binding.
	 */
	private final EntityInsertionAdapter<SystemMessageReadEntity> insertionAdapterOfSystemMessageReadEntity;

	/**
	 * acquire hands out the cached compiled statement; release must follow each use so the next
	 * call can reuse it.
	 */
	private final SharedSQLiteStatement preparedStmtOfDeleteRead;

	private final SharedSQLiteStatement preparedStmtOfDeleteAllRead;

	/**
	 * The constructor only builds the adapter and the statement holders; no SQL runs until a DAO
	 * method is called.
	 */
	public SystemMessageReadDao_Impl(final RoomDatabase db) {
		this.db = db;
		this.insertionAdapterOfSystemMessageReadEntity = new EntityInsertionAdapter<SystemMessageReadEntity>(db) {
			@Override
			public String createQuery() {
				// An id of 0 is sent as NULL so SQLite can choose the key when id is an integer
				// primary key. OR IGNORE makes a conflicting row be skipped instead of throwing or
				// being replaced.
				return "INSERT OR IGNORE INTO `systemMessageRead` (`id`,`msg_id`) VALUES (nullif(?, 0),?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, SystemMessageReadEntity value) {
				stmt.bindLong(1, value.getId());
				// A null msg_id is bound with bindNull so that the column is stored as NULL.
				if (value.getMsgId() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getMsgId());
				}
			}
		};
		this.preparedStmtOfDeleteRead = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				// With a NULL argument `msg_id IS (?)` matches rows whose msg_id is NULL, so
				// deleteRead(null) removes those rows.
				final String _query = "DELETE FROM systemMessageRead WHERE msg_id IS (?)";
				return _query;
			}
		};
		this.preparedStmtOfDeleteAllRead = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				final String _query = "DELETE FROM systemMessageRead";
				return _query;
			}
		};
	}

	@Override
	public void insertRead(final SystemMessageReadEntity entity) {
		this.db.assertNotSuspendingTransaction();
		this.db.beginTransaction();
		try {
			// Under OR IGNORE an entity whose key already exists leaves the table unchanged, and
			// the transaction still commits.
			this.insertionAdapterOfSystemMessageReadEntity.insert(entity);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
	}

	@Override
	public void insertReads(final List<SystemMessageReadEntity> entitys) {
		this.db.assertNotSuspendingTransaction();
		this.db.beginTransaction();
		try {
			// The whole list is inserted in one transaction, so an exception part way through
			// rolls back every row of this call; an empty list commits nothing.
			this.insertionAdapterOfSystemMessageReadEntity.insert(entitys);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
	}

	@Override
	public void deleteRead(final String msgId) {
		this.db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteRead.acquire();
		int _argIndex = 1;
		// Binding NULL here makes the IS test match rows whose msg_id is NULL.
		if (msgId == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, msgId);
		}
		// Arguments are bound before the transaction opens; the finally block ends the transaction
		// and releases the statement even if the delete throws.
		this.db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
			this.preparedStmtOfDeleteRead.release(_stmt);
		}
	}

	@Override
	public void deleteAllRead() {
		this.db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteAllRead.acquire();
		this.db.beginTransaction();
		try {
			// With no WHERE clause, this empties the table.
			_stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
			this.preparedStmtOfDeleteAllRead.release(_stmt);
		}
	}

	@Override
	public List<SystemMessageReadEntity> getReads() {
		final String _sql = "SELECT * FROM systemMessageRead";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.db.assertNotSuspendingTransaction();
		// The false and null arguments request no cursor copy and no cancellation signal.
		final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
		try {
			// Column positions are resolved by name once, before the loop; a missing column throws
			// instead of reading the wrong data.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
			// Sized from the row count; an empty table yields an empty list, never null.
			final List<SystemMessageReadEntity> _result = new ArrayList<SystemMessageReadEntity>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final SystemMessageReadEntity _item;
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				final String _tmpMsgId;
				// A NULL msg_id comes back as a null String, the same value that insertRead binds
				// as NULL.
				_tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
				_item = new SystemMessageReadEntity(_tmpId, _tmpMsgId);
				_result.add(_item);
			}
			return _result;
		} finally {
			// The cursor is closed and the query released even if building an entity throws.
			_cursor.close();
			_statement.release();
		}
	}
}
