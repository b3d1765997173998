/*
 * Turns a Play Services ActivityRecognitionResult into a Room row that can also be serialized with
 * Gson. The companion's build reads the result and converts its activities into
 * DetectedActivityContract values. The secondary constructor copies any
 * ActivityRecognitionContract field by field. getActivityConfidence looks up one activity type in
 * the stored list. equals and hashCode are written by hand over the six stored fields.
 */
package io.vallelin.persistence.db.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.gson.annotations.SerializedName
import io.vallelin.persistence.core.models.contracts.ActivityRecognitionContract
import io.vallelin.persistence.core.models.contracts.DetectedActivityContract
import io.vallelin.persistence.core.models.impl.BaseImpl
import io.vallelin.persistence.utils.toDetectedActivityContract

@Keep
@Entity(tableName = ActivityRecognitionEntity.ACTIVITY_RECOGNITION, indices = [(Index(value = ["created_at", "elapsed_time"]))])
/**
 * An id of 0 lets Room generate the key on insert. createdAt is stamped with wall-clock
 * milliseconds when the object is built. A value of -1 marks elapsed or detection time as not set.
 */
data class ActivityRecognitionEntity @JvmOverloads constructor(

    @PrimaryKey(autoGenerate = true)
    @SerializedName(ID)
    @ColumnInfo(name = ID)
    override var id: Long = 0L,

    @SerializedName(CREATED_AT)
    @ColumnInfo(name = CREATED_AT)
    override var createdAt: Long = System.currentTimeMillis(),

    @SerializedName(ELAPSED_TIME)
    @ColumnInfo(name = ELAPSED_TIME)
    override var elapsedRealtimeMillis: Long = -1L,

    @SerializedName(MOST_PROBABLE_ACTIVITY)
    @ColumnInfo(name = MOST_PROBABLE_ACTIVITY)
    override var mostProbableActivity: DetectedActivityContract? = null,

    @SerializedName(PROBABLE_ACTIVITIES)
    @ColumnInfo(name = PROBABLE_ACTIVITIES)
    override var probableActivities: List<DetectedActivityContract> = mutableListOf(),

    @SerializedName(DETECTION_TIME)
    @ColumnInfo(name = DETECTION_TIME)
    override var detectionTime: Long = -1L

) : ActivityRecognitionContract, BaseImpl {

    // The contract's id is carried over, so a copy with a non-zero id keeps that identity, while
    // an id of 0 still gets a generated key.
    constructor(activityRecognitionContract: ActivityRecognitionContract) : this(
        activityRecognitionContract.id,
        activityRecognitionContract.createdAt,
        activityRecognitionContract.elapsedRealtimeMillis,
        activityRecognitionContract.mostProbableActivity,
        activityRecognitionContract.probableActivities,
        activityRecognitionContract.detectionTime
    )

    /**
     * Obtains the confidence associated with a specified activity type (e.g. [DetectedActivity.ON_BICYCLE]).
     * If the requested activity type was not detected, the method returns 0. If not 0, the confidence will be between 0
     * and 100. The sum of the confidences of all detected activities for this [ActivityRecognitionResult] object is
     * always 100.0.
     *
     * @param detectedActivity a detected activity type
     * @return an integer from 0 to 100
     */
    fun getActivityConfidence(detectedActivity: Int): Int {
        // This is a linear scan in which the first entry with a matching type wins. For example,
        // with [(type 7, 60), (type 3, 40)], asking for 3 returns 40 and asking for 5 falls
        // through.
        for (probableActivity in probableActivities) {
            if (probableActivity.type == detectedActivity) {
                return probableActivity.confidence
            }
        }
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // When other is null, other?.javaClass is null, so the check returns false before the
        // cast.
        if (javaClass != other?.javaClass) return false

        other as ActivityRecognitionEntity

        if (id != other.id) return false
        if (elapsedRealtimeMillis != other.elapsedRealtimeMillis) return false
        if (mostProbableActivity != other.mostProbableActivity) return false
        if (probableActivities != other.probableActivities) return false
        if (detectionTime != other.detectionTime) return false
        if (createdAt != other.createdAt) return false

        return true
    }

    // mostProbableActivity is left out of the hash
    override fun hashCode(): Int {
        // Every field hashed here is also compared in equals, so equal entities still hash alike.
        // Entities that differ only in mostProbableActivity share a hash.
        var result = elapsedRealtimeMillis.hashCode()
        result = 31 * result + probableActivities.hashCode()
        result = 31 * result + detectionTime.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + createdAt.hashCode()
        return result
    }

    // These names serve as both the database column and the Gson key, so renaming one changes both
    // the schema and the JSON.
    companion object {
        const val ACTIVITY_RECOGNITION = "activity_recog"

        const val ID = "id"
        const val CREATED_AT = "created_at"

        const val ELAPSED_TIME: String = "elapsed_time"
        const val MOST_PROBABLE_ACTIVITY: String = "most_probable"
        const val PROBABLE_ACTIVITIES: String = "probable_activities"
        const val DETECTION_TIME: String = "detection_time"

        /**
         * id and createdAt keep their defaults. mapNotNull drops any probable activity whose
         * conversion returns null. detectionTime takes the result's time, while
         * elapsedRealtimeMillis takes its elapsed-realtime stamp.
         */
        fun build(recognitionResult: ActivityRecognitionResult): ActivityRecognitionEntity {

            return ActivityRecognitionEntity(
                elapsedRealtimeMillis = recognitionResult.elapsedRealtimeMillis,
                mostProbableActivity = recognitionResult.mostProbableActivity.toDetectedActivityContract(),
                probableActivities = recognitionResult.probableActivities.mapNotNull { it.toDetectedActivityContract() }.toMutableList(),
                detectionTime = recognitionResult.time
            )
        }
    }
}
