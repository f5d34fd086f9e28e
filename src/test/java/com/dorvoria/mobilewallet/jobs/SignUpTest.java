package com.dorvoria.mobilewallet.jobs;

import com.dorvoria.mobilewallet.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankserver.SignUpState;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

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
        phone.click("signUpButton");
        phone.click("consentCheckBox");
        phone.back();
        phone.click("continueButton");
        phone.click("OK");
        phone.click("continueButton");
        phone.click("captureButton");
        phone.click("proceedButton");
        phone.takePhoto().click("buttonConfirm");
        phone.click("takePhotoButton").click("confirmButton");
        phone.takePhoto().click("buttonConfirm");
        phone.click("nextButton");
        phone.type("lastNameField", "Santos");
        phone.type("mobileNumberField", "9181112222");
        phone.type("emailField", "maria.santos@example.com");
        phone.click("birthdayField");
        phone.pickDate(1988, 7, 21);
        phone.click("editTextAddressProvince").clickRow("CEBU");
        phone.clickRow("CEBU CITY").click("submitButton");
        phone.type("midNumberField", SignUpState.SEED_MEMBER_MID);
        phone.type("atmCardField", SignUpState.SEED_MEMBER_CARD.substring(6));
        phone.type("passwordField", "Maria2024x");
        phone.type("confirmPasswordField", "Maria2024x");
        System.out.println(phone.screen());
        phone.click("submitButton");
        phone.type("mobileNumberInput", AppDriver.server().state().lastOtp("639181112222"));
        phone.click("verifyButton");
        phone.type("codeInput", AppDriver.server().state().lastOtp("maria.santos@example.com"));
        phone.click("actionButton");
        phone.click("signaturePlaceholder").draw("signature_pad").click("secondary_button");
        phone.click("termsAndConditionsCheckBox");
        phone.click("publicitySurveyEditText").clickRow("Facebook");
        System.out.println(phone.screen());
        phone.click("submitButton");
        System.out.println(phone.screen());
    }
}
