package com.dorvoria.mobilewallet.jobs;

import com.dorvoria.mobilewallet.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scratch: walks the area's screens and prints them (deleted when done). */
@RunWith(RobolectricTestRunner.class)
public class ExploreEFHITest {

    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    private void show(String label) {
        System.out.println("#### " + label + " toasts=" + phone.newToasts() + " external=" + phone.external);
        System.out.println(phone.screen());
    }

    @Test
    public void ada() {
        phone.logIn().pullToRefresh().click("Pay Bills").click("enrollAdaButton");
        show("ada form");
        phone.click("merchantInput");
        show("merchant click");
        phone.clickRow("STATE LIFE INSURANCE");
        show("merchant chosen");
        phone.type("field1Input", "1234567890").click("field2Input2");
        show("dropdown");
        phone.clickRow("Every 15th of the month");
        phone.type("amountInput", "1200");
        show("filled");
        phone.click("submitButton");
        show("submitted");
        phone.click("acceptButton");
        show("terms accepted");
        phone.click("confirmButton").type("editText", "Wallet2024x").click("confirmButton");
        show("result");
        System.out.println(AppDriver.server().state().payments().adaEnrollments.size());
    }

    @Test
    public void pagibig() {
        phone.logIn().pullToRefresh().click("Pag-IBIG Services");
        show("pagibig");
        phone.click("Pay Savings and Loans");
        show("payments");
        phone.click("Housing Loan");
        show("housing loan");
    }

    @Test
    public void cashIn() {
        phone.logIn().pullToRefresh().click("Cash In");
        show("cash in");
        if (phone.shows("skipButton")) phone.click("skipButton");
        show("cash in list");
        phone.clickRow("7-Eleven");
        show("cash in form");
        phone.type("amountInput", "2000").click("submitButton");
        show("cash in submitted");
    }

    @Test
    public void pickup() {
        phone.logIn().pullToRefresh().click("Cash Pick-up");
        show("pickup");
        if (phone.shows("skipButton")) phone.click("skipButton");
        show("pickup list");
        phone.click("pickUpButton");
        show("new pickup");
    }

    @Test
    public void history() {
        phone.logIn().pullToRefresh().click("Transaction History");
        show("history");
        phone.click("Change");
        show("filter");
    }

    @Test
    public void profile() {
        phone.logIn().pullToRefresh().click("Profile");
        show("profile");
        phone.click("Account Settings");
        show("settings");
    }
}
