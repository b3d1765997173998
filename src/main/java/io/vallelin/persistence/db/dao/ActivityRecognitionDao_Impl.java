/*
 * Implements the activity-recognition DAO on a Room database over the activity_recog table. The
 * constructor prepares an insertion adapter, a delete-by-id adapter and a shared clear statement.
 * Each write wraps its adapter or statement in a transaction that commits only once
 * setTransactionSuccessful is reached. Reads run SQL through RoomSQLiteQuery and rebuild each
 * cursor row as an ActivityRecognitionEntity. The two JSON columns are turned back into activity
 * objects by DetectedActivityContractConverter, the same converter that produced them on insert.
 */
package io.vallelin.persistence.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.vallelin.persistence.core.models.contracts.DetectedActivityContract;
import io.vallelin.persistence.db.converters.DetectedActivityContractConverter;
import io.vallelin.persistence.db.entity.ActivityRecognitionEntity;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecognitionDao_Impl implements ActivityRecognitionDao {
  /**
   * Database that owns every transaction, query and prepared statement used here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfActivityRecognitionEntity;

  private final EntityDeletionAdapter __deletionAdapterOfActivityRecognitionEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public ActivityRecognitionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the six columns by position, so the bind indexes must follow the column order of the
    // INSERT list.
    this.__insertionAdapterOfActivityRecognitionEntity = new EntityInsertionAdapter<ActivityRecognitionEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL rather than 0; OR ABORT makes a constraint conflict fail
        // the statement.
        return "INSERT OR ABORT INTO `activity_recog`(`id`,`created_at`,`elapsed_time`,`most_probable`,`probable_activities`,`detection_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityRecognitionEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreatedAt());
        stmt.bindLong(3, value.getElapsedRealtimeMillis());
        final String _tmp;
        // A null most-probable activity fails the converter's parameter check before column 4 is
        // bound.
        _tmp = DetectedActivityContractConverter.Companion.activityToJson(value.getMostProbableActivity());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        // The whole list is stored as one JSON array string in a single column.
        _tmp_1 = DetectedActivityContractConverter.Companion.activityListToJson(value.getProbableActivities());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        stmt.bindLong(6, value.getDetectionTime());
      }
    };
    // Deletion matches on id alone; the other fields of the passed entity play no part.
    this.__deletionAdapterOfActivityRecognitionEntity = new EntityDeletionAdapter<ActivityRecognitionEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `activity_recog` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityRecognitionEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row but keeps the table itself.
        final String _query = "DELETE FROM activity_recog";
        return _query;
      }
    };
  }

  @Override
  public void insert(ActivityRecognitionEntity entity) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivityRecognitionEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<ActivityRecognitionEntity> entities) {
    // The whole batch shares one transaction, so if any row aborts, none of the batch is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivityRecognitionEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ActivityRecognitionEntity entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfActivityRecognitionEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<ActivityRecognitionEntity> entities) {
    __db.beginTransaction();
    try {
      // An entity whose id matches no row deletes nothing and does not fail.
      __deletionAdapterOfActivityRecognitionEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // Acquired before the transaction and released only after it ends in the finally block, so the
    // shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public ActivityRecognitionEntity getActivityRecognitionEntity(long pKey) {
    final String _sql = "SELECT * FROM activity_recog WHERE id = ?";
    // The 1 reserves one bind slot, filled with the key below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pKey);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfElapsedRealtimeMillis = _cursor.getColumnIndexOrThrow("elapsed_time");
      final int _cursorIndexOfMostProbableActivity = _cursor.getColumnIndexOrThrow("most_probable");
      final int _cursorIndexOfProbableActivities = _cursor.getColumnIndexOrThrow("probable_activities");
      final int _cursorIndexOfDetectionTime = _cursor.getColumnIndexOrThrow("detection_time");
      final ActivityRecognitionEntity _result;
      // No matching row gives null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new io.vallelin.persistence.db.entity.ActivityRecognitionEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final long _tmpElapsedRealtimeMillis;
        _tmpElapsedRealtimeMillis = _cursor.getLong(_cursorIndexOfElapsedRealtimeMillis);
        _result.setElapsedRealtimeMillis(_tmpElapsedRealtimeMillis);
        final DetectedActivityContract _tmpMostProbableActivity;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMostProbableActivity);
        // A NULL most_probable column reaches the converter as null and fails its parameter check.
        _tmpMostProbableActivity = DetectedActivityContractConverter.Companion.jsonToActivity(_tmp);
        _result.setMostProbableActivity(_tmpMostProbableActivity);
        final List<DetectedActivityContract> _tmpProbableActivities;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfProbableActivities);
        _tmpProbableActivities = DetectedActivityContractConverter.Companion.jsonToActivityList(_tmp_1);
        _result.setProbableActivities(_tmpProbableActivities);
        final long _tmpDetectionTime;
        _tmpDetectionTime = _cursor.getLong(_cursorIndexOfDetectionTime);
        _result.setDetectionTime(_tmpDetectionTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query here runs on both return and exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long countAll() {
    // count(id) counts rows whose id is not NULL; the aggregate returns one row even for an empty
    // table, giving 0.
    final String _sql = "SELECT count(id) from activity_recog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ActivityRecognitionEntity> getMostRecent(int limit) {
    // Newest created_at first; for example, limit 3 over five rows returns the three largest
    // created_at values, and SQLite treats a negative limit as no cap.
    final String _sql = "SELECT * FROM activity_recog ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfElapsedRealtimeMillis = _cursor.getColumnIndexOrThrow("elapsed_time");
      final int _cursorIndexOfMostProbableActivity = _cursor.getColumnIndexOrThrow("most_probable");
      final int _cursorIndexOfProbableActivities = _cursor.getColumnIndexOrThrow("probable_activities");
      final int _cursorIndexOfDetectionTime = _cursor.getColumnIndexOrThrow("detection_time");
      // Presized to the row count; the loop appends rows in cursor order, which keeps the
      // descending created_at order.
      final List<ActivityRecognitionEntity> _result = new ArrayList<ActivityRecognitionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActivityRecognitionEntity _item;
        _item = new io.vallelin.persistence.db.entity.ActivityRecognitionEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final long _tmpElapsedRealtimeMillis;
        _tmpElapsedRealtimeMillis = _cursor.getLong(_cursorIndexOfElapsedRealtimeMillis);
        _item.setElapsedRealtimeMillis(_tmpElapsedRealtimeMillis);
        final DetectedActivityContract _tmpMostProbableActivity;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMostProbableActivity);
        _tmpMostProbableActivity = DetectedActivityContractConverter.Companion.jsonToActivity(_tmp);
        _item.setMostProbableActivity(_tmpMostProbableActivity);
        final List<DetectedActivityContract> _tmpProbableActivities;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfProbableActivities);
        _tmpProbableActivities = DetectedActivityContractConverter.Companion.jsonToActivityList(_tmp_1);
        _item.setProbableActivities(_tmpProbableActivities);
        final long _tmpDetectionTime;
        _tmpDetectionTime = _cursor.getLong(_cursorIndexOfDetectionTime);
        _item.setDetectionTime(_tmpDetectionTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
