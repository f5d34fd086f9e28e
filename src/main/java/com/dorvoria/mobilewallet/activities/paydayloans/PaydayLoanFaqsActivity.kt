/*
 * Shows a FAQ screen of thirteen expandable cards, A through M, each pairing a card with an answer
 * TextView and an arrow ImageView. setupViews inflates the layout and hands each triple to
 * setupExpandableCard, which drives expansion entirely from focus. A click only requests or clears
 * focus, and the focus-change listener shows or hides the answer with an animated transition.
 * onCreate then installs the toolbar with a tinted up arrow and locks the drawer closed, and any
 * toolbar item just finishes the screen.
 */
package com.dorvoria.mobilewallet.activities.paydayloans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import app.binding.FaqsBinding
import app.res.Color2
import app.res.Drawable2
import startup.AppInitializer

class PaydayLoanFaqsActivity : IdleLogoutActivity() {

    lateinit var context: Context
    lateinit var mToolbar: Toolbar
    lateinit var mDrawerLayout: DrawerLayout

    lateinit var binding: FaqsBinding

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, PaydayLoanFaqsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }
    }

    private fun setupViews() {

        binding = FaqsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mToolbar = binding.toolbar
        mDrawerLayout = binding.drawerLayout

        WindowInsetsHelper.configureStatusBar(this, binding.statusBarColorBg)
        WindowInsetsHelper.configureStatusBar(this, null, binding.navBarColorBg)

        // Each call wires one card independently, and the letters only pair each card with its own
        // answer and arrow.
        setupExpandableCard(binding.cardViewA, binding.textViewA, binding.imageViewA)
        setupExpandableCard(binding.cardViewB, binding.textViewB, binding.imageViewB)
        setupExpandableCard(binding.cardViewC, binding.textViewC, binding.imageViewC)
        setupExpandableCard(binding.cardViewD, binding.textViewD, binding.imageViewD)
        setupExpandableCard(binding.cardViewE, binding.textViewE, binding.imageViewE)
        setupExpandableCard(binding.cardViewF, binding.textViewF, binding.imageViewF)
        setupExpandableCard(binding.cardViewG, binding.textViewG, binding.imageViewG)
        setupExpandableCard(binding.cardViewH, binding.textViewH, binding.imageViewH)
        setupExpandableCard(binding.cardViewI, binding.textViewI, binding.imageViewI)
        setupExpandableCard(binding.cardViewJ, binding.textViewJ, binding.imageViewJ)
        setupExpandableCard(binding.cardViewK, binding.textViewK, binding.imageViewK)
        setupExpandableCard(binding.cardViewL, binding.textViewL, binding.imageViewL)
        setupExpandableCard(binding.cardViewM, binding.textViewM, binding.imageViewM)

    }

    // A click toggles the card's focus; gaining focus expands the answer, losing it collapses it.
    fun setupExpandableCard(cardView: CardView, textView: TextView, imageView: ImageView) {
        // The click never changes visibility itself; it only moves focus, so the focus listener is
        // the single place that expands or collapses. requestFocus succeeds only on a focusable
        // view, so a card that cannot take focus never expands.
        cardView.setOnClickListener { view ->
            if (!cardView.hasFocus()) {
                cardView.requestFocus()
            } else {
                cardView.clearFocus()
            }
        }

        // A window has one focused view at a time. Clicking card B while A is open moves focus to
        // B, so A's listener collapses A and B's listener expands B, leaving only one of these
        // cards open.
        cardView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // The transition starts before visibility changes so it can record the starting
                // layout; calling it afterwards would make the change jump with no animation.
                TransitionManager.beginDelayedTransition(cardView, AutoTransition())
                textView.visibility = View.VISIBLE
                // The arrow turns 180 degrees while its card is open and returns to 0 when it
                // closes.
                imageView.setRotation(180f)
            } else {
                TransitionManager.beginDelayedTransition(cardView, AutoTransition())
                textView.visibility = View.GONE
                imageView.setRotation(0f)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        AppInitializer.initialize(this)
        super.onCreate(savedInstanceState)
        context = this@PaydayLoanFaqsActivity
        setupViews()
        // The action bar is set after setupViews because mToolbar is assigned there.
        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
            val upIcon: Drawable? = DrawableUtils.tintedDrawable(
                this@PaydayLoanFaqsActivity,
                Drawable2.upIndicator,
                Color2.upIndicatorTint
            )
            setHomeAsUpIndicator(upIcon)
        }

        // A locked-closed drawer cannot be opened by swiping.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, including the up arrow, closes the screen and reports the event as
        // handled.
        finish()
        return true;
    }

}
