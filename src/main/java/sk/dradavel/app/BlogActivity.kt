/*
 * Shows the blog screen: one request loads categories, tags and articles, then the screen builds a
 * row of category chips, a row of tag chips and the article list. Tapping a chip changes the
 * selected category or tag id, rebuilds both chip rows so the highlight follows, and requests the
 * matching articles, which replace the list through a new adapter. Only one filter is active after
 * a chip tap, because choosing a category clears the tag and choosing a tag clears the category.
 * Tapping an article opens BlogDetailActivity with that article's id and title.
 */
package sk.dradavel.app

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sk.dradavel.app.api.BlogArticle
import sk.dradavel.app.api.BlogCategory
import sk.dradavel.app.api.BlogTag
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.utils.setupBottomNavigation

class BlogActivity : AppCompatActivity() {

    private lateinit var btnBlogBack: ImageButton
    private lateinit var layoutBlogCategories: LinearLayout
    private lateinit var layoutBlogTags: LinearLayout
    private lateinit var rvBlogArticles: RecyclerView
    private lateinit var progressBar: ProgressBar

    /**
     * Filled once by loadBlogState; filtered results are shown directly and never stored here, so
     * articlesList keeps the unfiltered first load.
     */
    private var categoriesList: List<BlogCategory> = emptyList()
    private var tagsList: List<BlogTag> = emptyList()
    private var articlesList: List<BlogArticle> = emptyList()

    /**
     * Both ids null means no filter. Each is passed to getArticles exactly as it is, nulls
     * included.
     */
    private var selectedCategoryId: Int? = null
    private var selectedTagId: Int? = null
    /**
     * Holds only the latest filter request so it can be cancelled; the first load in loadBlogState
     * is not tracked here.
     */
    private var filterJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blog)

        btnBlogBack = findViewById(R.id.btnBlogBack)
        layoutBlogCategories = findViewById(R.id.layoutBlogCategories)
        layoutBlogTags = findViewById(R.id.layoutBlogTags)
        rvBlogArticles = findViewById(R.id.rvBlogArticles)
        progressBar = findViewById(R.id.blogProgressBar)

        // RecyclerView lays out no rows without a layout manager, so it is set before any adapter
        // arrives.
        rvBlogArticles.layoutManager = LinearLayoutManager(this)

        btnBlogBack.setOnClickListener {
            finish()
        }

        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        setupBottomNavigation(this, bottomNav, -1)

        loadBlogState()
    }

    /**
     * The network call runs on the IO dispatcher, and the lists and views are updated back on the
     * main thread. If the call fails, the lists stay empty and no chips are built. The progress
     * bar is hidden in finally, so it hides after success, failure or cancellation.
     */
    private fun loadBlogState() {
        progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val api = DradaVelApi.create(this@BlogActivity)
            try {
                val response = withContext(Dispatchers.IO) {
                    api.getBlogState()
                }
                
                categoriesList = response.categories
                tagsList = response.tags
                articlesList = response.articles

                populateCategories()
                populateTags()
                updateArticlesRecyclerView(articlesList)
            } catch (e: Exception) {
                // Cancellation, for example when lifecycleScope ends with the activity, is
                // rethrown so that it is not reported as a loading error.
                if (e is CancellationException) throw e
                Toast.makeText(this@BlogActivity, "Chyba pri načítaní blogov", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Chips are rebuilt from scratch on every call, so removeAllViews keeps repeated calls from
     * adding duplicates. Each chip's highlight is fixed when it is built, from selectedCategoryId
     * at that moment.
     */
    private fun populateCategories() {
        layoutBlogCategories.removeAllViews()

        // Chip "Všetko"
        val allChip = createChip("Všetko", selectedCategoryId == null) {
            selectedCategoryId = null
            selectedTagId = null
            loadFilteredArticles()
        }
        layoutBlogCategories.addView(allChip)

        categoriesList.forEach { cat ->
            val chip = createChip(cat.name, selectedCategoryId == cat.id) {
                selectedCategoryId = cat.id
                selectedTagId = null
                loadFilteredArticles()
            }
            layoutBlogCategories.addView(chip)
        }
    }

    /**
     * The "#všetko" chip clears only the tag, so a selected category stays as it is. A specific
     * tag clears the category instead.
     */
    private fun populateTags() {
        layoutBlogTags.removeAllViews()

        // Chip "#všetko"
        val allTagChip = createChip("#všetko", selectedTagId == null) {
            selectedTagId = null
            loadFilteredArticles()
        }
        layoutBlogTags.addView(allTagChip)

        tagsList.forEach { tag ->
            val chip = createChip("#${tag.name}", selectedTagId == tag.id) {
                selectedTagId = tag.id
                selectedCategoryId = null
                loadFilteredArticles()
            }
            layoutBlogTags.addView(chip)
        }
    }

    /**
     * The padding, margins and corner radius are raw pixel values, not dp, so chips look smaller
     * on denser screens. A selected chip is white text on blue; any other chip is grey text on
     * light grey.
     */
    private fun createChip(text: String, isSelected: Boolean, onClick: () -> Unit): View {
        val textView = TextView(this).apply {
            this.text = text
            textSize = 13f
            setPadding(32, 16, 32, 16)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(8, 8, 8, 8)
            }

            if (isSelected) {
                setTextColor(Color.WHITE)
                background = GradientDrawable().apply {
                    cornerRadius = 40f
                    setColor(Color.parseColor("#007AFF"))
                }
            } else {
                setTextColor(Color.parseColor("#8E8E93"))
                background = GradientDrawable().apply {
                    cornerRadius = 40f
                    setColor(Color.parseColor("#E5E5EA"))
                }
            }

            setOnClickListener { onClick() }
        }
        return textView
    }

    /**
     * The chip rows are rebuilt before the request starts, so the new highlight shows at once,
     * while the articles arrive later.
     */
    private fun loadFilteredArticles() {
        progressBar.visibility = View.VISIBLE
        
        // Aktualizuj vizuál chipov
        populateCategories()
        populateTags()

        // A newer filter cancels the request of the one before, so an older answer cannot replace
        // the articles of the chip now selected.
        filterJob?.cancel()
        filterJob = lifecycleScope.launch {
            val api = DradaVelApi.create(this@BlogActivity)
            try {
                val response = withContext(Dispatchers.IO) {
                    // The ids are read when this block runs. Because a later tap cancels this job,
                    // the results always belong to the latest selection.
                    api.getArticles(selectedCategoryId, selectedTagId)
                }
                updateArticlesRecyclerView(response.articles)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(this@BlogActivity, "Chyba filtra", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * A new adapter replaces the old one instead of changing its data, so RecyclerView drops all
     * current rows and binds the new list from the start.
     */
    private fun updateArticlesRecyclerView(articles: List<BlogArticle>) {
        val adapter = ArticlesAdapter(articles)
        rvBlogArticles.adapter = adapter
    }

    // Adaptér pre karty článkov (máme item_blog_article_list.xml)
    private inner class ArticlesAdapter(private val articles: List<BlogArticle>) :
        RecyclerView.Adapter<ArticlesAdapter.ArticleViewHolder>() {

        /**
         * Looks up each row's views once, when the row is inflated, rather than on every bind.
         */
        inner class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val imgFeatured: ImageView = view.findViewById(R.id.imgListArticleFeatured)
            private val txtCategory: TextView = view.findViewById(R.id.txtListArticleCategory)
            private val txtDate: TextView = view.findViewById(R.id.txtListArticleDate)
            private val txtTitle: TextView = view.findViewById(R.id.txtListArticleTitle)
            private val txtExcerpt: TextView = view.findViewById(R.id.txtListArticleExcerpt)
            private val txtRating: TextView = view.findViewById(R.id.txtListArticleRating)

            fun bind(article: BlogArticle) {
                // An article without a category name shows the fallback label, which is uppercased
                // like real category names.
                txtCategory.text = (article.category_name ?: "ČLÁNOK").uppercase()
                
                // Dátum formát MySQL: "2025-06-12 08:00:00" -> "2025-06-12"
                val dateParts = article.created_at.split(" ")
                // split always returns at least one element, so a created_at value with no space
                // is shown whole and index 0 cannot fail.
                val rawDate = dateParts[0]
                txtDate.text = rawDate

                txtTitle.text = article.title
                txtExcerpt.text = article.excerpt ?: ""
                txtRating.text = "👍 ${article.likes}   👎 ${article.dislikes}"

                // Načítaj featured image pomocou Glide
                val imgUrl = article.featured_image
                if (!imgUrl.isNullOrEmpty()) {
                    // Any value starting with "http" is used as it is, which covers https too. Any
                    // other value is treated as a path on the app server. One leading slash is
                    // removed, so "/img/a.jpg" and "img/a.jpg" give the same address.
                    val fullUrl = if (!imgUrl.startsWith("http")) {
                        "https://app-server.example/${imgUrl.removePrefix("/")}"
                    } else {
                        imgUrl
                    }
                    Glide.with(itemView.context)
                        .load(fullUrl)
                        .placeholder(android.R.drawable.sym_def_app_icon)
                        .error(android.R.drawable.sym_def_app_icon)
                        .into(imgFeatured)
                } else {
                    // Rows are recycled, so the default icon is set explicitly. Otherwise a row
                    // could keep the image of the article it showed before.
                    imgFeatured.setImageResource(android.R.drawable.sym_def_app_icon)
                }

                // The listener is replaced on every bind, so a recycled row always opens the
                // article it currently shows.
                itemView.setOnClickListener {
                    val intent = android.content.Intent(this@BlogActivity, BlogDetailActivity::class.java)
                    intent.putExtra("article_id", article.id)
                    intent.putExtra("article_title", article.title)
                    startActivity(intent)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; parent only
            // supplies the layout params.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_blog_article_list, parent, false)
            return ArticleViewHolder(view)
        }

        override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
            holder.bind(articles[position])
        }

        override fun getItemCount(): Int = articles.size
    }
}
