/*
 * Holds one aggregated segment, meaning a named event's total between a start and end time plus a
 * creation time and unique id, in a form Gson can map to and from JSON using the keys from
 * EntityConstants and SegmentConstants. The class keeps its own copies of every field and
 * overrides every accessor to use them. A second constructor takes a bit mask saying which
 * arguments to replace with defaults, then delegates to the main one.
 */
package io.vallelin.tracking.core.events.db.entity.aggregation;

import static io.vallelin.tracking.core.events.models.EntityConstants.CREATED_AT;
import static io.vallelin.tracking.core.events.models.EntityConstants.EVENT_NAME;
import static io.vallelin.tracking.core.events.models.EntityConstants.TOTAL;
import static io.vallelin.tracking.core.events.models.EntityConstants.UNIQUE_ID;
import static io.vallelin.tracking.core.events.models.SegmentConstants.END_TIME;
import static io.vallelin.tracking.core.events.models.SegmentConstants.START_TIME;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AggregatedSegment extends BaseAggregatedSegment {

  @SerializedName(CREATED_AT)
  private long createdAt;

  @SerializedName(UNIQUE_ID)
  private String uniqueId;

  @SerializedName(START_TIME)
  private long startTime;

  @SerializedName(END_TIME)
  private long endTime;

  @SerializedName(TOTAL)
  private int total;

  @SerializedName(EVENT_NAME)
  private String eventName;

  /**
   * Default-arguments constructor: bit 0 of the mask defaults createdAt to now, bit 1 defaults uniqueId to "".
   */
  public AggregatedSegment(long createdAt, String uniqueId, long startTime, long endTime, int total, String eventName,
      int defaultsMask, DefaultConstructorMarker marker) {
    // Bits are tested independently: mask 1 replaces only createdAt with the current time, mask 2
    // replaces only uniqueId, mask 3 both. With bit 1 set, a null uniqueId argument is accepted
    // because it never reaches the main constructor's null check.
    this((defaultsMask & 1) != 0 ? System.currentTimeMillis() : createdAt, (defaultsMask & 2) != 0 ? "" : uniqueId,
        startTime, endTime, total, eventName);
  }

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

  public AggregatedSegment(long createdAt, String uniqueId, long startTime, long endTime, int total, String eventName) {
    // The base class receives fixed placeholders, -1 for the times and total, because every getter
    // here is overridden and reads this class's fields, so those base values are never returned.
    super(createdAt, "", -1, -1, -1, "");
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
