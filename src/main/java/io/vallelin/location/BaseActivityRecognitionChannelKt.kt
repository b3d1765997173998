/*
 * Holds the Play services activity-recognition permission name as a compile-time constant.
 */
@file:JvmName("BaseActivityRecognitionChannelKt")

package io.vallelin.location

const val ACTIVITY_RECOGNITION_PERMISSION_BELOW_ANDROID_10 = "com.google.android." +
  "gms.permission.ACTIVITY_RECOGNITION"
