/*
 * Pages through a fixed list of title and description pairs in a ViewPager2, then moves on to the
 * login screen. The button advances one page at a time until the last page. There its label
 * changes, and a click stores onboarding_complete in dradavel_prefs before starting LoginActivity
 * and finishing.
 */
package sk.dradavel.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import sk.dradavel.app.databinding.ItemOnboardingPageBinding

/**
 * First-launch introduction: a few pages and a next/finish button. Finishing stores
 * onboarding_complete and opens the login screen.
 */
class OnboardingActivity : AppCompatActivity() {

    /**
     * Each pair is a page title and its description. The adapter's count and both last-page checks
     * use this list's size.
     */
    private val pages = listOf(
        "Trénuj s plánom" to "Zostav si týždenný plán cvikov a zapisuj každý tréning.",
        "Sleduj svoje zdravie" to "Kroky, voda, spánok a telesné údaje na jednom mieste.",
        "Motivuj sa s priateľmi" to "Chatuj, porovnávaj body a čítaj blog o fitness."
    )

    private lateinit var viewPager: ViewPager2
    private lateinit var btnNext: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        viewPager = findViewById(R.id.viewPagerOnboarding)
        btnNext = findViewById(R.id.btnOnboardingNext)

        viewPager.adapter = PageAdapter()
        // The callback also runs for swipes, so the label follows the visible page and not only
        // button clicks; only the last index gets the finish text.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                btnNext.text = if (position == pages.size - 1) "Začať" else "Ďalej"
            }
        })

        btnNext.setOnClickListener {
            if (viewPager.currentItem < pages.size - 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                finishOnboarding()
            }
        }
    }

    private fun finishOnboarding() {
        // apply writes to disk in the background, but the flag is visible at once to later reads
        // in this process.
        getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("onboarding_complete", true)
            .apply()
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing removes onboarding from the back stack, so Back from the login screen does not
        // return here.
        finish()
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageAdapter.PageHolder>() {
        inner class PageHolder(val binding: ItemOnboardingPageBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * attachToRoot is false because the pager attaches each page view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageHolder(ItemOnboardingPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = pages.size

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            holder.binding.txtTitle.text = pages[position].first
            holder.binding.txtDescription.text = pages[position].second
        }
    }
}
