/*
 * Shows a static layout whose close button finishes the activity; the idle logout timer comes from
 * the base class.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import databinding.ActivityHowToScanToPayBinding;

public class HowToScanToPayActivity extends IdleLogoutActivity {

    public Activity activity;
    public ActivityHowToScanToPayBinding binding;

    /**
     * Sets the content view before wiring the close button, which only calls finish.
     */
    private void initiateBinding(){
        binding = ActivityHowToScanToPayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the instance already at the top of the task instead of
     * stacking a second copy.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, HowToScanToPayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initiateBinding();
    }
}
