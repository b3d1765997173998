package io.vallelin.persistence.db.dao

import androidx.room.Dao

/** Table access of the persistence part; its queries join with that part. */
@Dao
interface BatchDao
