/*
 * Starts the splash activity and checks which screen it opens: login when no truck is stored, and
 * the main screen after TestSupport.loggedIn has stored one. afterSplash idles the main looper for
 * 2.5 seconds of virtual time, so delayed work posted by the splash can run.
 */
package com.telsario.pod_app

import android.os.Looper
import com.telsario.pod_app.ui.main.view.activities.LoginActivity
import com.telsario.pod_app.ui.main.view.activities.SelectByActivity
import com.telsario.pod_app.ui.main.view.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher activity, started as a user starts the app. Also the README's start command. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before fun setUp() = TestSupport.freshDatabase()

    private fun afterSplash(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        val next = shadowOf(splash).nextStartedActivity
        println("Splash opened ${next.component?.className}")
        // The !! fails the test if the started intent names no component.
        return next.component!!.className
    }

    @Test fun withoutStoredTruckSplashOpensLogin() {
        assertEquals(LoginActivity::class.java.name, afterSplash())
    }

    @Test fun withStoredTruckSplashOpensMainScreen() {
        TestSupport.loggedIn()
        assertEquals(SelectByActivity::class.java.name, afterSplash())
    }
}
