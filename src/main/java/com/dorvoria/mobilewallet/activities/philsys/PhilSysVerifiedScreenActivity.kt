/*
 * Presents verified identity fields passed in by the caller for confirmation and reports the
 * user's choice back as an activity result. onCreate reads parallel lists of field names and
 * values from the intent. It then either shows a non-cancelable error dialog or binds both lists
 * to a vertical RecyclerView. Confirm copies the first four values into preferences and sets
 * RESULT_OK. Every exit except the error dialog goes through onBackPressed, which posts
 * mResultCode with an empty intent.
 */
package com.dorvoria.mobilewallet.activities.philsys

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FieldsAdapter
import app.binding.PhilSysVerifiedScreenBinding
import app.res.Color2
import app.res.Drawable2
import app.res.StringResourceIds
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.PreferenceUtils

class PhilSysVerifiedScreenActivity : BaseActivity() {

    lateinit var mActivity: Activity

    lateinit var binding: PhilSysVerifiedScreenBinding
    lateinit var mToolbar: Toolbar
    lateinit var mRecyclerView: RecyclerView

    lateinit var mFieldNamesArrayList: ArrayList<String>
    lateinit var mFieldValuesArrayList: ArrayList<String>

    /**
     * Starts at 0, which equals Activity.RESULT_CANCELED, so back, cancel and the toolbar arrow
     * all report cancellation unless confirm ran first.
     */
    var mResultCode: Int = 0

    private fun setupViews() {
        binding = PhilSysVerifiedScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mToolbar = binding.toolbarLayout.toolbar
        mRecyclerView = binding.recyclerView

        binding.buttonConfirm.setOnClickListener { onConfirmClick(it) }
        binding.buttonCancel.setOnClickListener { onCancelClick(it) }

        val icon1: Drawable = DrawableUtils.getTintedDrawable(this, Drawable2.backArrow, Color2.toolbarIcon)
        mToolbar.setNavigationIcon(icon1)

        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setTitle(null)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun onConfirmClick(view: View) {
        // Values are read by position as first, middle and last name and then birthday; with only
        // three values nothing is stored, but the result is still RESULT_OK.
        if (mFieldValuesArrayList.size >= 4) {
            PreferenceUtils.putString(mActivity, "first_name_ws_value", mFieldValuesArrayList[0])
            PreferenceUtils.putString(mActivity, "middle_name_ws_value", mFieldValuesArrayList[1])
            PreferenceUtils.putString(mActivity, "last_name_ws_value", mFieldValuesArrayList[2])
            PreferenceUtils.putString(mActivity, "birthday", mFieldValuesArrayList[3])
        }

        mResultCode = Activity.RESULT_OK
        onBackPressed()
    }

    private fun onCancelClick(view: View) {
        onBackPressed()
    }

    private fun onErrorDialogOk(di: DialogInterface, i: Int) {
        finish()
    }

    /**
     * All results flow through here: whatever mResultCode holds when this runs is what the caller
     * receives.
     */
    override fun onBackPressed() {
        val intent = Intent()
        setResult(mResultCode, intent)
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Assigned before setupViews so the click handlers that use mActivity find it initialized.
        mActivity = this

        setupViews()

        if (intent != null) {
            mFieldNamesArrayList = intent.getStringArrayListExtra("field_names_key")!!
            mFieldValuesArrayList = intent.getStringArrayListExtra("field_values_key")!!
        }

        // Names and values are shown side by side and must pair one to one; for example, 5 names
        // with 4 values, or no names at all, leads to the error dialog instead of the list.
        if (mFieldNamesArrayList.isEmpty() || (mFieldNamesArrayList.size != mFieldValuesArrayList.size)) {

            val builder = AlertDialog.Builder(this)
            builder.setMessage(mActivity.getString(StringResourceIds.philSysDetailsError))
                    .setPositiveButton(android.R.string.ok) { di, i -> onErrorDialogOk(di, i) }
                    .setCancelable(false)
                    .create()
                    .show()
        }
        else {
            //Show Confirmed Verified Details screen
            val rtlLayoutManager: LinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            mRecyclerView.layoutManager = rtlLayoutManager

            val fieldsAdapter = FieldsAdapter(this, mFieldNamesArrayList, mFieldValuesArrayList, 0)
            fieldsAdapter.notifyDataSetChanged()
            mRecyclerView.adapter = fieldsAdapter
            mRecyclerView.setHasFixedSize(false)
            mRecyclerView.isNestedScrollingEnabled = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    companion object
}
