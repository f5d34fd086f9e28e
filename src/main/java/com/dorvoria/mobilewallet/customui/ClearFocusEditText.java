/*
 * An edit text that drops its focus when the back key is released while the keyboard is up, or
 * when the keyboard's Done action is pressed.
 */
package com.dorvoria.mobilewallet.customui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;

public class ClearFocusEditText extends AppCompatEditText {
    public ClearFocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            DebugLog.logWithTag("AutoClearFocusEditText", "KEYCODE_BACK && ACTION_UP");
            // Returning false leaves the event unhandled, so the input method still processes the
            // back key after focus is cleared.
            return false;
        }
        else return super.dispatchKeyEvent(event);
    }

    /**
     * The listener keeps the activity and uses it to hide the keyboard each time Done is pressed.
     */
    public void setImeOptionDone(final Activity activity){
        this.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    clearFocus();
                    KeyboardUtils.hideKeyboard(activity, ClearFocusEditText.this);
                    DebugLog.logWithTag("AutoClearFocusEditText", "IME_ACTION_DONE");
                    // Consumes Done; any other action returns false and keeps its default
                    // handling.
                    return true;
                }
                return false;
            }
        });

    }

}
