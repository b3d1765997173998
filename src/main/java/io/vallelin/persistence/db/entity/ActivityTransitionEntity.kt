/*
 * Turns a Play Services ActivityTransitionResult into a Room row holding a list of transition
 * events. The row can also be serialized with Gson. build converts each event. The secondary
 * constructor copies any ActivityTransitionContract, keeping its id and creation time.
 */
package io.vallelin.persistence.db.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.location.ActivityTransitionResult
import com.google.gson.annotations.SerializedName
import io.vallelin.persistence.core.models.contracts.ActivityTransitionContract
import io.vallelin.persistence.core.models.contracts.ActivityTransitionEventContract
import io.vallelin.persistence.utils.toActivityTransitionEventContract

/**
 * The table has no index, and rows hold the whole event list in one column.
 */
@Keep
@Entity(tableName = ActivityTransitionEntity.ACTIVITY_TRANSITION)
data class ActivityTransitionEntity @JvmOverloads constructor(

    @PrimaryKey(autoGenerate = true)
    @SerializedName(ID)
    @ColumnInfo(name = ID)
    override var id: Long = 0L,

    @SerializedName(CREATED_AT)
    @ColumnInfo(name = CREATED_AT)
    override var createdAt: Long = System.currentTimeMillis(),

    @SerializedName(TRANSITION_EVENTS)
    @ColumnInfo(name = TRANSITION_EVENTS)
    override var transitionEvents: List<ActivityTransitionEventContract> = mutableListOf()

) : ActivityTransitionContract {

    constructor(activityTransitionContract: ActivityTransitionContract) : this(
        activityTransitionContract.id,
        activityTransitionContract.createdAt,
        activityTransitionContract.transitionEvents
    )

    companion object {
        const val ACTIVITY_TRANSITION = "activity_transition"

        const val ID = "id"
        const val CREATED_AT = "created_at"
        // This mixed-case name is used as both the column name and the JSON key.
        const val TRANSITION_EVENTS = "transition_EVENTS"

        // Events whose conversion returns null are dropped. The id stays 0 so Room assigns one,
        // and createdAt is the build time.
        fun build(activityTransitionResult: ActivityTransitionResult): ActivityTransitionEntity = ActivityTransitionEntity(
            transitionEvents = activityTransitionResult.transitionEvents.mapNotNull { it.toActivityTransitionEventContract()  }.toMutableList()
        )

    }

}
