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
        phone.type("amountInput", "1200").type("field1Input", "1234567890").click("field2Input2");
        show("dropdown");
        phone.clickRow("Every 15th of the month");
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
        phone.click("Calamity Loan");
        show("calamity loan");
        if (phone.shows("skipButton")) phone.click("skipButton");
        show("prefilled");
        phone.back(); phone.back();
        show("back to home of pagibig");
        phone.click("Loyalty Card Partners");
        show("partners");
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
        phone.back();
        if (phone.shows("skipButton")) phone.click("skipButton");
        show("after tutorial");
        phone.type("amountInput", "3000").click("pickUpCenterInput");
        show("centers");
        phone.clickRow("PARTNER PAWNSHOP");
        phone.type("purposeInput", "Allowance").type("lastNameInput", "Dela Cruz").type("firstNameInput", "Rosa")
                .type("contactNumberInput", "09189876543");
        phone.click("addressInput");
        show("address picker");
        phone.click("province");
        show("provinces");
        phone.clickRow("METRO MANILA");
        show("cities");
        phone.clickRow("CITY OF PASIG");
        phone.type("streetAddress", "5 Rizal St").click("confirm");
        show("address back");
        phone.click("birthDateInput").pickDate(1990, 5, 20);
        phone.click("submitButton");
        show("confirm");
        phone.click("confirmButton").type("editText", "Wallet2024x").click("confirmButton");
        show("result");
        phone.click("doneButton");
        show("done");
    }

    @Test
    public void history() {
        phone.logIn().pullToRefresh().click("Transaction History");
        show("history");
        phone.click("Change");
        show("filter");
        phone.back();
        bankserver.BankState st = AppDriver.server().state();
        st.post(new bankserver.LedgerEntry("100012345678", bankserver.LedgerEntry.Type.DEBIT, new java.math.BigDecimal("500.00"),
                new java.math.BigDecimal("15.00"), "BILLPAY", "Bills Payment - CITY WATER SERVICES", "CITY WATER SERVICES", "June bill"));
        phone.pullToRefresh();
        show("refreshed");
        phone.clickRow("Bills Payment - CITY WATER SERVICES");
        show("details");
        phone.click("disputeButton");
        show("dispute form");
        phone.click("complaintTypeInput");
        show("complaint types");
        phone.clickRow("Payment not posted by the biller");
        show("complaint chosen");
        phone.click("submitButton");
        show("submit dispute");
        if (phone.shows("okButton")) { phone.type("editText", "Wallet2024x").click("okButton"); }
        show("dispute sent");
        System.out.println(AppDriver.server().state().customerRequests());
        phone.swipeRowLeft("Bills Payment - CITY WATER SERVICES");
        show("swiped");
        phone.back();
        phone.click("buttonGeneratePdf");
        show("pdf");
    }

    @Test
    public void rejectedId() {
        AppDriver.server().state().accountByNo("100012345678").status = "rejected_verify_id";
        phone.logIn();
        show("rejected id");
        phone.click("Re-upload");
        show("reupload");
        phone.click("idTypeInput");
        show("id types");
        phone.clickRow("Driver's License");
        phone.click("frontImageContainer");
        show("camera");
        phone.takePhoto();
        show("photo taken");
        phone.click("buttonConfirm");
        show("front done");
        phone.click("backImageContainer").takePhoto().click("buttonConfirm");
        phone.click("submitButton");
        show("submitted");
        System.out.println(AppDriver.server().state().accountByNo("100012345678").status);
    }

    @Test
    public void rejected() {
        AppDriver.server().state().accountByNo("100012345678").status = "account_rejected";
        phone.logIn();
        show("rejected");
    }

    @Test
    public void quickUpdate() {
        AppDriver.server().state().accountByNo("100012345678").placeOfBirthFlag = "N";
        phone.logIn();
        show("prompt");
        phone.click("button1");
        show("quick update");
    }

    @Test
    public void upgradeDocs() {
        AppDriver.server().state().accountByNo("100012345678").upgradeTo = 1;
        phone.logIn().pullToRefresh().click("Profile").click("Account Settings").click("Account Limits");
        show("limits");
        phone.click("upgradeButton");
        show("doc upload");
    }

    @Test
    public void profile() {
        phone.logIn().pullToRefresh().click("Profile");
        show("profile");
        phone.click("Account Settings");
        show("settings");
        phone.click("Account Limits");
        show("limits");
        phone.click("upgradeButton");
        show("increase");
        phone.click("eligibilityEditText");
        show("eligibility");
        phone.clickRow("Employed with payslip");
        phone.type("idNoEditText", "EMP-00123").click("submitButton");
        show("increase sent");
        phone.click("doneButton");
        show("after increase");
        phone.back();
        phone.click("Update Personal Details");
        show("update details");
        phone.click("requestTypeEditText");
        show("request types");
        phone.clickRow("Change of Present Address");
        show("present address");
        phone.click("addressProvinceEditText");
        show("provinces");
        phone.clickRow("METRO MANILA");
        show("province chosen");
        phone.click("addressCityMunicipalityEditText");
        phone.clickRow("CITY OF PASIG");
        phone.click("addressBarangayEditText");
        show("barangays");
    }
}
