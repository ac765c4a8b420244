/*
 * Provides one process-wide set of three executors: a single thread for disk work, a fixed pool of
 * three threads for network work, and one that posts work to the main thread. Callers reach the
 * set through getInstance, which builds it lazily on first use.
 */
package com.ixtenor.pod_app.data

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutors private constructor(
    private val diskIO: Executor,
    private val networkIO: Executor,
    private val mainThread: Executor,
) {

    fun diskIO(): Executor {
        return diskIO
    }

    fun mainThread(): Executor {
        return mainThread
    }

    fun networkIO(): Executor {
        return networkIO
    }

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // Posting queues the runnable on the main looper, so it runs later, never inline on
            // the calling thread.
            mainThreadHandler.post(command)
        }
    }

    companion object {
        @Volatile private var sInstance: AppExecutors? = null
        private val LOCK = Any()
        fun getInstance(): AppExecutors? {
            // The volatile field lets this unlocked check skip the lock once the set exists, and
            // the second check inside stops two racing threads from each building one.
            if (sInstance == null) {
                synchronized(LOCK) {
                    if (sInstance == null) sInstance = AppExecutors(
                        Executors.newSingleThreadExecutor(),
                        Executors.newFixedThreadPool(3),
                        MainThreadExecutor()
                    )
                }
            }
            return sInstance
        }
    }

}
