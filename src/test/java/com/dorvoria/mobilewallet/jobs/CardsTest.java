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
        phone.click("cardsLabel");
        phone.click("VIRTUAL MASTERCARD");
        shot("m1");
        phone.click("cvvLayout");
        shot("m2");
    }
}
