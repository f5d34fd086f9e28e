package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvoria.mobilewallet.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs E1-E4 and F1-F2: bills, favourite billers, auto-debit, housing-fund services, cash in, cash pick-up. */
@RunWith(RobolectricTestRunner.class)
public class BillsAndCashTest {

    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    @Test
    public void payABill() {
        phone.logIn().pullToRefresh().click("Pay Bills").click("addFavoriteButton");
        System.out.println(phone.screen());
        if (phone.shows("skipButton")) phone.click("skipButton");
        phone.click("billerInstitutionEditText").clickRow("METRO ELECTRIC COMPANY");
        System.out.println(phone.screen());
        phone.type("edittextOne", "1234567890").type("edittextTwo", "Ana Reyes").type("amountEditText", "1500");
        phone.click("payButton");
        System.out.println(phone.screen());
        phone.click("confirmButton").type("editText", "Wallet2024x").click("confirmButton");
        System.out.println(phone.screen());
        System.out.println(AppDriver.server().state().accountByNo("100012345678").availableBalance);
        phone.click("favoriteButton");
        System.out.println(phone.screen());
        phone.type("editText", "Home power").click("confirmButton");
        System.out.println(phone.screen());
        if (phone.dialog() != null) phone.click("OK");
        System.out.println(phone.screen());
        System.out.println(AppDriver.server().state().payments().favoritesOf("100012345678").size());
    }
}
