/*
 * Checks Validators with a Robolectric Activity that supplies the string resources behind the
 * password errors, and checks the adult test on both sides of an eighteenth birthday.
 */
package com.dorvoria.mobilewallet.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.res.StringResourceIds;

@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {

    @Test
    public void passwordRulesReportEachBrokenRule() {
        // The bare Activity serves only getString, so the expected messages are the same resource
        // text the validator returns.
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        assertTrue(Validators.validatePassword(activity, "wallet2024x").isEmpty());
        assertEquals(List.of(activity.getString(StringResourceIds.passwordLengthError)),
                Validators.validatePassword(activity, "ab19x"));
        assertEquals(List.of(activity.getString(StringResourceIds.passwordAlphanumericError)),
                Validators.validatePassword(activity, "walletonly"));
        // One password breaks three rules at once, and the list must hold the repeating, sequence
        // and reverse-sequence errors in that order, since assertEquals compares lists in order.
        ArrayList<String> repeatsAndRuns = Validators.validatePassword(activity, "Aaa-xyz-Cba-x9");
        assertEquals(List.of(activity.getString(StringResourceIds.passwordRepeatingError),
                activity.getString(StringResourceIds.passwordSequenceError),
                activity.getString(StringResourceIds.passwordReverseSequenceError)), repeatsAndRuns);
    }

    @Test
    public void adultFromEighteenthBirthday() {
        // Both dates count back from today: exactly 18 years ago must count as adult, and one day
        // later must not.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -18);
        String eighteenToday = DateUtils.formatDate(cal.getTime(), "MM/dd/yyyy");
        cal.add(Calendar.DAY_OF_MONTH, 1);
        String eighteenTomorrow = DateUtils.formatDate(cal.getTime(), "MM/dd/yyyy");

        assertTrue(Validators.isAdult(eighteenToday, "MM/dd/yyyy"));
        assertFalse(Validators.isAdult(eighteenTomorrow, "MM/dd/yyyy"));
    }
}
