/*
 * Shows one blog article fetched by id and lets the user rate it with a like or dislike and post
 * comments. onCreate reads the id from the launching intent, binds views and listeners, then calls
 * loadArticleDetail. That method fetches the article off the main thread and passes it to
 * displayArticle, which fills the text, image, rating cards and comment list. Rating and
 * commenting each send a request and then update the screen from the result: submitRating repaints
 * the cards through updateRatingUI, and addComment reloads the whole article. articleId is set
 * once in onCreate and read by every request.
 */
package sk.dradavel.app

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.dradavel.app.api.BlogArticleDetail
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.utils.setupBottomNavigation

/**
 * Every lateinit view below is assigned in onCreate only after the id check passes, and listeners
 * and loading start only after that binding.
 */
class BlogDetailActivity : AppCompatActivity() {

    private lateinit var btnBlogDetailBack: ImageButton
    private lateinit var txtHeaderTitle: TextView
    private lateinit var imgFeatured: ImageView
    private lateinit var txtCategory: TextView
    private lateinit var txtDate: TextView
    private lateinit var txtTitle: TextView
    private lateinit var txtContent: TextView

    private lateinit var cardBlogLike: MaterialCardView
    private lateinit var cardBlogDislike: MaterialCardView
    private lateinit var txtBlogDetailLikes: TextView
    private lateinit var txtBlogDetailDislikes: TextView

    private lateinit var etCommentInput: EditText
    private lateinit var btnCommentSend: Button
    private lateinit var layoutCommentsContainer: LinearLayout
    private lateinit var txtNoComments: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Article id from the intent; zero or a negative value ends the screen in onCreate before any
     * view is bound or request sent.
     */
    private var articleId: Int = 0
    /**
     * Rating the server last reported for this user, from the loaded article or a rating reply;
     * updateRatingUI treats 1 as like, -1 as dislike and anything else as no rating.
     */
    private var myRating: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blog_detail)

        articleId = intent.getIntExtra("article_id", 0)
        // Header text shown until the article loads; displayArticle then replaces it with the
        // server's title.
        val title = intent.getStringExtra("article_title") ?: "Článok"

        // Returning here skips view binding and loading, so no lateinit view is read for an
        // invalid id.
        if (articleId <= 0) {
            Toast.makeText(this, "Neplatný článok", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Inicializácia UI komponentov
        btnBlogDetailBack = findViewById(R.id.btnBlogDetailBack)
        txtHeaderTitle = findViewById(R.id.txtBlogDetailHeaderTitle)
        imgFeatured = findViewById(R.id.imgBlogDetailFeatured)
        txtCategory = findViewById(R.id.txtBlogDetailCategory)
        txtDate = findViewById(R.id.txtBlogDetailDate)
        txtTitle = findViewById(R.id.txtBlogDetailTitle)
        txtContent = findViewById(R.id.txtBlogDetailContent)

        cardBlogLike = findViewById(R.id.cardBlogLike)
        cardBlogDislike = findViewById(R.id.cardBlogDislike)
        txtBlogDetailLikes = findViewById(R.id.txtBlogDetailLikes)
        txtBlogDetailDislikes = findViewById(R.id.txtBlogDetailDislikes)

        etCommentInput = findViewById(R.id.etBlogCommentInput)
        btnCommentSend = findViewById(R.id.btnBlogCommentSend)
        layoutCommentsContainer = findViewById(R.id.layoutBlogCommentsContainer)
        txtNoComments = findViewById(R.id.txtBlogNoComments)
        progressBar = findViewById(R.id.blogDetailProgressBar)

        txtHeaderTitle.text = title

        btnBlogDetailBack.setOnClickListener {
            finish()
        }

        // Spodná navigácia bez vybranej položky
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        setupBottomNavigation(this, bottomNav, -1)

        setupRatingClickListeners()

        btnCommentSend.setOnClickListener {
            // Length is checked after trimming, so input "  ok  " becomes "ok" with two characters
            // and is rejected with a toast instead of sent.
            val commentText = etCommentInput.text.toString().trim()
            if (commentText.length >= 3) {
                addComment(commentText)
            } else {
                Toast.makeText(this, "Komentár musí mať aspoň 3 znaky.", Toast.LENGTH_SHORT).show()
            }
        }

        loadArticleDetail()
    }

    private fun loadArticleDetail() {
        // The finally block hides it again whether the fetch succeeds or fails.
        progressBar.visibility = View.VISIBLE
        // lifecycleScope ties the request to this activity, so it is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch {
            val api = DradaVelApi.create(this@BlogDetailActivity)
            try {
                val article = withContext(Dispatchers.IO) {
                    api.getArticleDetail(articleId)
                }
                displayArticle(article)
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the screen mid-request does not show
                // the error toast.
                if (e is CancellationException) throw e
                Toast.makeText(this@BlogDetailActivity, "Chyba načítania detailu článku", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun displayArticle(article: BlogArticleDetail) {
        txtHeaderTitle.text = article.title
        txtTitle.text = article.title
        txtCategory.text = article.category_name?.uppercase() ?: "ČLÁNOK"

        // Dátum (výrez z created_at)
        val dateStr = article.created_at
        // Only the part before the first space is kept, so a date followed by a space and a time
        // shows just the date; a value without a space is shown whole.
        txtDate.text = if (dateStr.contains(" ")) dateStr.substringBefore(" ") else dateStr

        // Nastavenie obsahu s podporou HTML formátovania
        txtContent.text = Html.fromHtml(article.content ?: "", Html.FROM_HTML_MODE_LEGACY)

        // Načítanie obrázku
        if (!article.featured_image.isNullOrEmpty()) {
            // Values starting with "http" are used as full URLs; others are treated as paths on
            // the app's own host, with a leading slash dropped so "/img/a.jpg" is joined as
            // "img/a.jpg" with a single separator.
            val imgUrl = if (article.featured_image.startsWith("http")) {
                article.featured_image
            } else {
                "https://app.example/${article.featured_image.removePrefix("/")}"
            }
            Glide.with(this)
                .load(imgUrl)
                .placeholder(android.R.drawable.sym_def_app_icon)
                .error(android.R.drawable.sym_def_app_icon)
                .into(imgFeatured)
        } else {
            imgFeatured.setImageResource(android.R.drawable.sym_def_app_icon)
        }

        // Inicializácia lajkov a UI
        myRating = article.my_rating
        // Counts and the highlighted card come from the server's values, not from earlier local
        // state.
        updateRatingUI(myRating, article.likes, article.dislikes)

        // Vykreslenie komentárov
        layoutCommentsContainer.removeAllViews()
        // The container was just cleared, so a reload after posting rebuilds the list without
        // duplicating earlier rows; an empty list shows the placeholder text instead.
        if (article.comments.isEmpty()) {
            txtNoComments.visibility = View.VISIBLE
        } else {
            txtNoComments.visibility = View.GONE
            for (comment in article.comments) {
                // Inflated with attachToRoot false so the container's layout params apply, then
                // added explicitly at the end of the loop.
                val commentView = LayoutInflater.from(this).inflate(R.layout.item_blog_comment, layoutCommentsContainer, false)
                val imgAuthor = commentView.findViewById<ImageView>(R.id.imgCommentAvatar)
                val txtAuthor = commentView.findViewById<TextView>(R.id.txtCommentAuthor)
                val txtDate = commentView.findViewById<TextView>(R.id.txtCommentDate)
                val txtContent = commentView.findViewById<TextView>(R.id.txtCommentContent)

                // Comments without a username are shown with a guest label.
                txtAuthor.text = comment.username ?: "Hosť"
                txtDate.text = comment.created_at
                txtContent.text = comment.content

                if (!comment.avatar.isNullOrEmpty()) {
                    // Avatar paths follow the same rule as the featured image: absolute if
                    // starting with "http", otherwise joined to the app host.
                    val avatarUrl = if (comment.avatar.startsWith("http")) comment.avatar else "https://app.example/${comment.avatar.removePrefix("/")}"
                    Glide.with(this).load(avatarUrl).circleCrop().placeholder(android.R.drawable.sym_def_app_icon).into(imgAuthor)
                } else {
                    imgAuthor.setImageResource(android.R.drawable.sym_def_app_icon)
                }

                layoutCommentsContainer.addView(commentView)
            }
        }
    }

    private fun setupRatingClickListeners() {
        cardBlogLike.setOnClickListener {
            submitRating(1)
        }
        cardBlogDislike.setOnClickListener {
            submitRating(-1)
        }
    }

    /**
     * Sends 1 for like or -1 for dislike, then repaints from the reply's my_rating and counts, so
     * the highlighted state after a repeated or changed vote is whatever the server returns. A
     * reply without success shows its error text or a fallback, and a thrown exception shows a
     * generic toast.
     */
    private fun submitRating(rating: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            val api = DradaVelApi.create(this@BlogDetailActivity)
            try {
                val resp = withContext(Dispatchers.IO) {
                    api.rateArticle(articleId, rating)
                }
                if (resp.success) {
                    myRating = resp.my_rating
                    updateRatingUI(myRating, resp.likes, resp.dislikes)
                } else {
                    Toast.makeText(this@BlogDetailActivity, resp.error ?: "Chyba hodnotenia", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@BlogDetailActivity, "Nepodarilo sa odoslať hodnotenie", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updateRatingUI(rating: Int, likes: Int, dislikes: Int) {
        txtBlogDetailLikes.text = likes.toString()
        txtBlogDetailDislikes.text = dislikes.toString()

        // For 1 or -1 exactly one card is highlighted and the other reset, so switching votes
        // never leaves both coloured; any other value resets both.
        when (rating) {
            1 -> {
                // Zelený stav Like
                cardBlogLike.setCardBackgroundColor(Color.parseColor("#E8F5E9"))
                cardBlogLike.strokeColor = Color.parseColor("#4CAF50")
                // Reset Dislike
                cardBlogDislike.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
                cardBlogDislike.strokeColor = Color.parseColor("#E5E5EA")
            }
            -1 -> {
                // Červený stav Dislike
                cardBlogDislike.setCardBackgroundColor(Color.parseColor("#FFEBEE"))
                cardBlogDislike.strokeColor = Color.parseColor("#F44336")
                // Reset Like
                cardBlogLike.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
                cardBlogLike.strokeColor = Color.parseColor("#E5E5EA")
            }
            else -> {
                // Žiadne hodnotenie
                cardBlogLike.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
                cardBlogLike.strokeColor = Color.parseColor("#E5E5EA")
                cardBlogDislike.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
                cardBlogDislike.strokeColor = Color.parseColor("#E5E5EA")
            }
        }
    }

    private fun addComment(text: String) {
        // Disabled while the request runs to block repeated sends of the same text; the finally
        // block re-enables it on success and failure alike.
        btnCommentSend.isEnabled = false
        CoroutineScope(Dispatchers.Main).launch {
            val api = DradaVelApi.create(this@BlogDetailActivity)
            try {
                withContext(Dispatchers.IO) {
                    api.addBlogComment(articleId, text)
                }
                Toast.makeText(this@BlogDetailActivity, "Komentár bol pridaný!", Toast.LENGTH_SHORT).show()
                // Cleared only after the server call returns without throwing, so a failed send
                // keeps the typed text.
                etCommentInput.text.clear()
                // Po pridaní znova načítame článok, aby sa vykreslil nový komentár
                loadArticleDetail()
            } catch (e: Exception) {
                Toast.makeText(this@BlogDetailActivity, "Nepodarilo sa pridať komentár", Toast.LENGTH_SHORT).show()
            } finally {
                btnCommentSend.isEnabled = true
            }
        }
    }
}
