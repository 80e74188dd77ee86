/*
 * Covers first launch and layout inflation without the shared AppTest setup, so it reads the app's
 * preferences file directly. The first test follows MainActivity's redirects through onboarding to
 * login by building each activity from the intent the previous one started. The second inflates
 * every generated view binding class against the app theme to check that each layout inflates.
 */
package sk.dradavel.app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE)

    @Test
    fun freshInstallGoesThroughOnboardingToLogin() {
        // On Android a finish() inside onCreate skips onStart and onResume, so only create runs.
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        // With no onboarding flag stored, MainActivity starts onboarding and finishes.
        val onboardingIntent = shadowOf(main).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, onboardingIntent.component?.className)
        assertTrue(main.isFinishing)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, onboardingIntent).setup().get()
        val next = onboarding.findViewById<Button>(R.id.btnOnboardingNext)
        val pager = onboarding.findViewById<ViewPager2>(R.id.viewPagerOnboarding)
        // Clicks Next until onboarding finishes itself, idling after each click so the pager
        // settles. The loop never ends if the screen never finishes.
        while (!onboarding.isFinishing) {
            next.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // The pager stops on index 2, its last page when onboarding has three pages.
        assertEquals(2, pager.currentItem)
        assertTrue(prefs().getBoolean("onboarding_complete", false))
        assertEquals(LoginActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)

        // A later start without a login opens the login screen.
        val again = Robolectric.buildActivity(MainActivity::class.java).create().get()
        // Onboarding is now marked complete but nobody is logged in, so MainActivity goes straight
        // to login.
        assertEquals(LoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun everyLayoutBindsThroughItsBindingClass() {
        // Material views need the app theme, so inflation uses a themed context rather than the
        // bare application.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_DradaVel)
        val inflater = LayoutInflater.from(context)
        // Reads the generated binding sources through a path relative to the working directory.
        // list() returns null when that directory is missing, which fails at the !!.
        val bindings = File("src/main/java/sk/dradavel/app/databinding").list()!!.map { it.removeSuffix(".java") }
        assertEquals(36, bindings.size)
        for (name in bindings) {
            // Each binding class has a static inflate(LayoutInflater), so it is invoked with a
            // null receiver.
            val inflate = Class.forName("sk.dradavel.app.databinding.$name")
                .getMethod("inflate", LayoutInflater::class.java)
            val binding = inflate.invoke(null, inflater) as androidx.viewbinding.ViewBinding
            assertTrue(name, binding.root is View)
        }
    }
}
