package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.activities.LandingActivity;
import com.dorvoria.mobilewallet.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankState;

/** Jobs A1-A3: the app's start, the welcome tour and landing hub, logging in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    @Test
    public void firstStartShowsTheTourThenTheLandingHub() {
        phone.start();
        assertTrue(phone.screen(), phone.shows("skipButton"));

        phone.click("skipButton");

        assertEquals(LandingActivity.class, phone.top().getClass());
        assertTrue(phone.shows("loginLink"));
    }

    @Test
    public void loggingInOpensHomeWithTheBalance() {
        phone.logIn();

        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.shows("availableLabel"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        phone.logIn(BankState.SEED_MOBILE, "Wrong2024x");

        assertEquals("Incorrect Password", phone.text("message"));
    }
}
