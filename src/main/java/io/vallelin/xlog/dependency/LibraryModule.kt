/*
 * Builds and holds one process-wide set of the logging library's dependencies. The constructor
 * makes a RemoteConfig and an ExceptionNetworkModule from the context and ConfigSettings unless
 * they are passed in. Its lazy members then assemble a LogRepository from the exception API, the
 * XLogDb DAO, shared preferences and device data. Callers reach it through instance() or
 * reinitialize().
 */
package io.vallelin.xlog.dependency

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import io.vallelin.xlog.config.RemoteConfig
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.Device
import io.vallelin.xlog.data.LogRepository
import io.vallelin.xlog.network.exception.GsonObjectEncoder
import io.vallelin.xlog.persistence.XLogDb

import okhttp3.Interceptor

class LibraryModule(private val context: Context,
                    private val configSettings: ConfigSettings,
                    private val remoteConfig: RemoteConfig = RemoteConfig(context, configSettings),
                    private val exceptionModule: ExceptionNetworkModule  = ExceptionNetworkModule(context, remoteConfig)) {

    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var moduleInstance: LibraryModule? = null

        @JvmStatic
        @Synchronized
        fun instance(context: Context, configSettings: ConfigSettings): LibraryModule {

            // The outer null check skips locking once the module exists; the inner check, made
            // under the class lock, stops two threads from each building one. Later calls return
            // the stored module and ignore their arguments.
            if (moduleInstance == null) {
                synchronized(LibraryModule::class.java) {
                    if (moduleInstance == null) {
                        moduleInstance = LibraryModule(context, configSettings)
                    }
                }
            }

            return moduleInstance as LibraryModule
        }

        @JvmStatic
        @Synchronized
        fun isInitialized(): Boolean {
            return moduleInstance != null
        }

        @JvmStatic
        @Synchronized
        fun isNotInitialized(): Boolean {
            return moduleInstance == null
        }

        @JvmStatic
        @Synchronized
        fun reinitialize(context: Context, configSettings: ConfigSettings): LibraryModule {

            // Always builds a new module, even if one exists; references handed out earlier keep
            // their own lazily built objects.
            synchronized(LibraryModule::class.java) {
                moduleInstance = LibraryModule(context, configSettings)
            }

            return moduleInstance as LibraryModule
        }
    }


    /**
     * Reading exceptionApi here triggers the lazy Retrofit and OkHttp construction in the network
     * module.
     */
    val logRepository: LogRepository by lazy {
        LogRepository(provideExceptionHelper(),
                GsonObjectEncoder,
                remoteConfig,
                XLogDb.instance(context).exceptionLogDao(),
                exceptionModule.exceptionApi,
                sharedPreferences,
                provideTimeHelper(),
                device)
    }


    /**
     * Gzip interceptor taken from the config settings
     *
     * @return Interceptor
     */
    val gzipInterceptor: Interceptor by lazy {
        configSettings.gzipInterceptor
    }


    /**
     * Shared Preferences Wrapper
     *
     * @return Shared preferences
     */
    val sharedPreferences: SharedPreferences by lazy {
        // The file name is fixed, so every module instance, including a reinitialized one, shares
        // the same preference store.
        context.getSharedPreferences("key:xlog_preferences",
                Context.MODE_PRIVATE)
    }

    /**
     * Device information built from [Build]
     *
     * @return Device
     */
    val device: Device by lazy {

        // A null RELEASE becomes "None Available", so Device always gets a release string.
        Device(
                Build.VERSION.SDK_INT,
                Build.DEVICE,
                Build.MODEL,
                Build.MANUFACTURER,
                if (Build.VERSION.RELEASE == null) "None Available" else Build.VERSION.RELEASE)
    }
}
