/*
 * Declares generic storage operations over an element type T: single and batch insert and delete,
 * lookup by a long key, a count, a limited fetch and a clear.
 */
package io.vallelin.persistence.core.queries;

import java.util.List;

public interface ActivityRecognitionQueries<T> {

    void insert(T activityRecognition);

    void insertAll(List<? extends T> activities);

    void delete(T activityRecognition);

    void deleteAll(List<? extends T> activities);

    T getActivityRecognitionEntity(long pKey);

    long countAll();

    List<T> getMostRecent(int limit);

    void clearTable();

}
