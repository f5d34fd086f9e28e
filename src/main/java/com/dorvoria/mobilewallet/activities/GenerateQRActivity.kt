/*
 * Shows a menu screen whose three buttons open the pay QR screen, the receive-money QR screen with
 * amount "0.00", and the student QR management screen. onCreate stores the activity reference,
 * builds the views, then puts the tinted close icon on the toolbar and makes it the action bar.
 * Both the back key and the up arrow end in closeScreen, which applies the slide transition.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.res.Attr
import app.res.Color2
import app.res.Drawable2
import com.dorvoria.mobilewallet.activities.managestudentqr.ManageStudentQrActivity
import com.dorvoria.mobilewallet.tools.DrawableUtils
import androidx.appcompat.app.AppCompatActivity
import app.binding.GenerateQRBinding

class GenerateQRActivity : AppCompatActivity() {
    lateinit var binding: GenerateQRBinding
    lateinit var toolbar: Toolbar
    lateinit var activity: Activity

    private fun setupViews() {
        binding = GenerateQRBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar = binding.toolbar

        binding.payQrButton.setOnClickListener {
            // The click handlers read activity when tapped, so onCreate assigns it before any tap
            // can happen.
            PayQRGenerateQRCodeActivity.start(activity)
        }

        binding.receiveMoneyButton.setOnClickListener {
            ReceiveMoneyQRCodeActivity.startWithAmount(activity, "0.00")
        }

        binding.studentQrButton.setOnClickListener {
            ManageStudentQrActivity.start(activity)
        }
    }

    private fun closeScreen() {
        finish()
        // Called right after finish so the given enter and exit animations replace the default
        // transition.
        overridePendingTransition(Attr.enterAnim, Attr.exitAnim)
    }

    override fun onBackPressed() {
        // super already finishes the activity. closeScreen is then called so the custom transition
        // still applies.
        super.onBackPressed()

        closeScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity = this
        setupViews()

        // toolbar is assigned inside setupViews, so this step must come after that call.
        val drawable = DrawableUtils.changeDrawableColor(this, Drawable2.CLOSE, Color2.ICON_TINT)
        toolbar.navigationIcon = drawable

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        closeScreen()

        return super.onSupportNavigateUp()
    }

    companion object {
        @JvmStatic
        fun start(context: Activity) {
            val intent = Intent(context, GenerateQRActivity::class.java)
            // SINGLE_TOP reuses an instance that is already on top of the stack instead of
            // stacking a second copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

            context.startActivity(intent)
        }
    }
}
