package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvoria.mobilewallet.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import bankserver.BankState;

/** Jobs G1-G4: the cards screen, the virtual Mastercard, card conversion, the credit-card application. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsTest {

    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    private void shot(String name) {
        try {
            phone.screenshot(new File("/tmp/rDG-shots/" + name + ".png"));
        } catch (Exception e) {
            System.out.println("no shot " + e);
        }
        System.out.println("EXPLORE " + name + " " + phone.screen());
    }

    @Test
    public void explore() {
        phone.logIn();
        phone.click("Apply for a Card");
        shot("a1");
        phone.click("closeButton");
        phone.click("optionTitle2");
        phone.click("nextButton");
        shot("b1");
        phone.click("cardTypeInput");
        shot("b2");
        phone.clickRow("CLASSIC MASTERCARD");
        phone.click("frequencyInput");
        shot("b3");
        phone.clickRow("MONTHLY");
        shot("b4");
        phone.click("amountInput");
        shot("b5");
        phone.clickRow("5,000.00");
        shot("b6");
        if (phone.dialog() != null) phone.back();
        phone.click("paymentDayInput");
        shot("b7");
        phone.clickRow("15");
        phone.click("nextButton");
        shot("c1");
        phone.type("cardNameInput", "ANA L REYES");
        phone.click("civilStatusInput").clickRow("SINGLE");
        phone.type("placeOfBirthInput", "Pasig");
        phone.type("fatherLastNameInput", "Reyes");
        phone.type("fatherFirstNameInput", "Jose");
        phone.type("fatherMiddleNameInput", "Cruz");
        phone.click("homeOwnershipInput").clickRow("OWNED");
        phone.click("presentAddressInput");
        phone.click("provinceInput");
        shot("c3");
        phone.clickRow("METRO MANILA");
        phone.clickRow("CITY OF PASIG").clickRow("KAPITOLYO");
        phone.type("streetInput", "5 Rizal St");
        phone.type("buildingInput", "Unit 3");
        phone.click("confirmButton");
        shot("c4");
        phone.click("sameAsPresentAddressCheck");
        phone.type("noOfDependentsInput", "0");
        phone.type("tinNoInput", "123-456-789-000");
        phone.click("breadwinnerNoRadio");
        phone.type("grossMonthlyIncomeInput", "60000");
        phone.click("employmentTypeInput").clickRow("RETIRED");
        phone.click("sourceFund3Check");
        phone.click("aubClientNoRadio");
        phone.click("existingCardNoRadio");
        phone.click("deliveryAddressInput");
        shot("c5");
        phone.clickRow("PRESENT ADDRESS");
        phone.click("nextButton");
        shot("d1");
        phone.click("documentTypeInput");
        shot("d2");
        phone.clickRow("PASSPORT");
        phone.click("frontCardLayout");
        shot("d3");
        phone.takePhoto();
        shot("d4");
        phone.click("buttonConfirm");
        shot("d5");
        phone.click("backCardLayout");
        phone.takePhoto();
        phone.click("buttonConfirm");
        phone.click("nextButton");
        shot("e1");
        phone.click("acknowledgementCheckBox");
        phone.click("dataPrivacyCheckBox");
        phone.click("termsCheckBox");
        phone.click("nextButton");
        shot("e2");
        phone.waitFor(java.time.Duration.ofSeconds(2));
        shot("e3");
    }
}
