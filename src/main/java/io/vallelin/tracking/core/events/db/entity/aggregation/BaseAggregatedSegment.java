/*
 * Stores the six values of the aggregated segment contract in plain fields with matching getters
 * and setters. The constructor and the two string setters reject null for uniqueId and eventName
 * through Kotlin's parameter checks, so those fields stay non-null when set through this class.
 */
package io.vallelin.tracking.core.events.db.entity.aggregation;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.contracts.AggregatedSegmentContract;

public abstract class BaseAggregatedSegment implements AggregatedSegmentContract {

  private long createdAt;
  private String uniqueId;
  private long startTime;
  private long endTime;
  /**
   * total is an int while the times are longs; nothing here checks that startTime comes before
   * endTime.
   */
  private int total;
  private String eventName;

  @Override
  public long getCreatedAt() {
    return createdAt;
  }

  @Override
  public long getEndTime() {
    return endTime;
  }

  @Override
  public String getEventName() {
    return eventName;
  }

  @Override
  public long getStartTime() {
    return startTime;
  }

  @Override
  public int getTotal() {
    return total;
  }

  @Override
  public String getUniqueId() {
    return uniqueId;
  }

  @Override
  public void setCreatedAt(long mCreatedAt) {
    createdAt = mCreatedAt;
  }

  @Override
  public void setEndTime(long mEndTime) {
    endTime = mEndTime;
  }

  /**
   * The check throws before assigning, so on null the previous name stays in place.
   */
  @Override
  public void setEventName(String eventName) {
    Intrinsics.checkNotNullParameter(eventName, "<set-?>");
    this.eventName = eventName;
  }

  @Override
  public void setStartTime(long mStartTime) {
    startTime = mStartTime;
  }

  @Override
  public void setTotal(int mTotal) {
    total = mTotal;
  }

  @Override
  public void setUniqueId(String uniqueId) {
    Intrinsics.checkNotNullParameter(uniqueId, "<set-?>");
    this.uniqueId = uniqueId;
  }

  public BaseAggregatedSegment(long createdAt, String uniqueId, long startTime, long endTime, int total, String eventName) {
    Intrinsics.checkNotNullParameter(uniqueId, "uniqueId");
    Intrinsics.checkNotNullParameter(eventName, "eventName");
    this.createdAt = createdAt;
    this.uniqueId = uniqueId;
    this.startTime = startTime;
    this.endTime = endTime;
    this.total = total;
    this.eventName = eventName;
  }
}
