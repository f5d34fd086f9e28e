package com.dorvoria.mobilewallet.jobs;

import com.dorvoria.mobilewallet.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpDebugTest {

    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    @Test
    public void debug() {
        phone.start();
        phone.click("skipButton");
        phone.click("registerExistingButton");
        phone.type("firstNameInput", "Ramon").type("middleNameInput", "Aquino").type("lastNameInput", "Cruz");
        phone.click("birthdayInput").pickDate(1985, 1, 30);
        phone.type("emailInput", "ramon.cruz@example.com");
        phone.click("submitButton");
        System.out.println(phone.screen());
        phone.click("recordButton");
        System.out.println(phone.screen());
        phone.click("confirmButton");
        System.out.println(phone.screen());
        phone.click("locateButton");
        phone.gpsFix(14.5547, 121.0244);
        System.out.println(phone.screen());
        phone.waitFor(java.time.Duration.ofSeconds(5));
        System.out.println(phone.screen());
        phone.film(java.time.Duration.ofSeconds(8));
        phone.click("placeholderImage");
        System.out.println(phone.screen());
        phone.click("saveButton");
        System.out.println(phone.screen());
        phone.click("recordButton");
        System.out.println(phone.screen());
    }
}
