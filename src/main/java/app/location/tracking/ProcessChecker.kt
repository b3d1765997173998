package app.location.tracking

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Returns true when the current process is the app's main process.
 *
 * On API 28+ [Application.getProcessName] gives the answer.
 * On older versions we fall back to matching the process name via [ActivityManager.getRunningAppProcesses].
 */
internal object ProcessChecker {
    /**
     * @param context any Context (the application context is used for the system service lookup)
     * @return true if the calling process is the main/default process for this package
     */
    fun isMainProcess(context: Context): Boolean {
        val pkg = context.applicationInfo.packageName

        // Application.getProcessName exists only from API 28, so older devices need the
        // ActivityManager lookup.
        val processName: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            // Any failure in the process lookup, including a missing service, is treated as an
            // unknown name.
            try {
                val pid = Process.myPid()
                val am = context.applicationContext
                    .getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                // Matching by pid picks this process out of all the app's running processes.
                am?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
            } catch (e: Throwable) {
                null
            }
        }

        // A null name never equals the package name, so an unknown process counts as not main;
        // secondary processes use "package:suffix" names and also fail.
        return pkg == processName
    }
}
