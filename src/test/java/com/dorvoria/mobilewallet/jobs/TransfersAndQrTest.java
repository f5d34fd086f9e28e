/*
 * Drives the wallet app in Robolectric through AppDriver to check funds transfers, QR scanning by
 * camera and gallery, the account's own QR codes and merchant payments. Each test logs in, works
 * the screens by view id or visible text, and then checks the top activity, the screen text and
 * the server's balances. Codes the phone scans are built as strings (rosasCode through BankCodes,
 * merchantQr with the local tlv and crc16 helpers), turned into pictures by AppDriver.qr and
 * handed to the camera or the gallery picker. Codes the app shows go the other way: decode reads
 * the ImageView's bitmap with ZXing, and accountOf splits it into QR Ph fields. Native graphics
 * mode makes Bitmap and Canvas draw real pixels, which sideBySide and decode depend on.
 */
package com.dorvoria.mobilewallet.jobs;

import static com.dorvoria.mobilewallet.AppDriver.qr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.activities.ChooseQRCodeActivity;
import com.dorvoria.mobilewallet.activities.ConfirmationActivity;
import com.dorvoria.mobilewallet.activities.FundsTransferActivity;
import com.dorvoria.mobilewallet.activities.PayMerchantActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassConfirmationActivity;
import com.dorvoria.mobilewallet.tools.BankCodes;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import bankserver.Account;
import bankserver.BankState;
import bankserver.TransferState;

/**
 * Funds transfers, scanning QR codes with the camera or from a gallery picture, showing
 * the account's QR codes, paying merchants. The codes the phone scans are real QR pictures (made
 * with ZXing), as a recipient's phone or a store's sticker shows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransfersAndQrTest {

    /**
     * Typed as the account name and carried as the name in rosasCode, so the receipt and the
     * filled form must show exactly this text.
     */
    private static final String ROSA = "Rosa Dela Cruz";

    private AppDriver phone;

    /**
     * Runs before each test: freshServer is called before the AppDriver is built, and every
     * balance assertion below counts from the seed account's 25,000.00, the figure the refusal
     * test shows untouched.
     */
    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    /** Logs in to home; the reminder that the virtual Mastercard runs out soon is put off. */
    private void logIn() {
        phone.logIn();
        // The reminder is recognised as any open dialog whose screen shows "Go to Cards", and OK
        // dismisses it; when no such dialog appears, home is used as it is.
        if (phone.dialog() != null && phone.shows("Go to Cards")) phone.click("OK");
    }

    // ------------------------------------------------------------------ funds transfer

    @Test
    public void sendingMoneyToAnotherWalletAccountMovesItAndShowsTheReceipt() {
        // The expected figures are 25,000.00 less 1,500 for the sender (23,500.00) and 1,500 more
        // than the recipient held before (6,500.00), with no fee for a transfer inside the wallet.
        logIn();
        phone.click("fundsTransferMenu");
        fillTransfer("100087654321", ROSA, "1500");
        confirmWithPassword(BankState.SEED_PASSWORD);

        assertEquals(ResultActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.shows("You have sent PHP 1,500.00 to Rosa Dela Cruz (Dorvoria Mobile Wallet)."));
        assertEquals(new BigDecimal("23500.00"), balance(BankState.SEED_MOBILE));
        assertEquals(new BigDecimal("6500.00"), balance(TransferState.RECIPIENT_MOBILE));
    }

    @Test
    public void aTransferToAnotherBankAlsoPaysTheFee() {
        logIn();
        phone.click("fundsTransferMenu");
        // Choosing another bank before filling the form is what makes the confirmation screen list
        // a 15.00 fee; the debit is 1,000 plus 15, so 25,000.00 falls to 23,985.00.
        phone.choose("bankSpinner", "Pasig Valley Bank");
        fillTransfer("4471-0099-12", "Lito Ramos", "1000");

        assertTrue(phone.screen(), phone.shows("15.00"));
        confirmWithPassword(BankState.SEED_PASSWORD);

        assertEquals(ResultActivity.class, phone.top().getClass());
        assertEquals(new BigDecimal("23985.00"), balance(BankState.SEED_MOBILE));
    }

    @Test
    public void aTransferIsRefusedWithoutAnAccountNumberBeyondTheBalanceOrWithAWrongPassword() {
        logIn();
        phone.click("fundsTransferMenu");
        // An empty account number keeps the app on the form with a dialog; OK closes it so the
        // same form can be filled again.
        fillTransfer("", ROSA, "100");
        assertEquals(FundsTransferActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.shows("Please input the account number."));
        phone.click("OK");

        // 30,000 is more than the 25,000.00 balance; the message shows a 0.00 fee because the
        // recipient is in the wallet, and the app goes back to the form instead of the result
        // screen.
        fillTransfer("100087654321", ROSA, "30000");
        confirmWithPassword(BankState.SEED_PASSWORD);
        assertEquals(FundsTransferActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.shows("Insufficient balance. The transfer of PHP 30,000.00 plus the fee of PHP 0.00 is more than your available balance."));

        // Only the amount is retyped, so the test relies on the account number and name still
        // holding the earlier values; this path does not assert the confirmation screen first, as
        // confirmWithPassword does.
        phone.click("OK");
        phone.type("amountInput", "100");
        phone.click("confirmButton");
        phone.click("checkBox");
        phone.click("confirmButton");
        phone.type("editText", "Wrong2024x");
        phone.click("OK");
        // Both refusals must leave the balance at 25,000.00: neither the over-limit transfer nor
        // the wrong password may debit anything.
        assertTrue(phone.screen(), phone.shows("Incorrect Password"));
        assertEquals(new BigDecimal("25000.00"), balance(BankState.SEED_MOBILE));
    }

    // ------------------------------------------------------------------ scan and route

    @Test
    public void theCameraReadsARecipientsCodeIntoTheTransferForm() {
        logIn();
        openScanner();

        // A code carrying an amount lands straight on the transfer form with the recipient filled
        // in and the amount field disabled, so the payer cannot change what the code fixes.
        phone.cameraSees(qr(rosasCode("250.00")));

        assertEquals(FundsTransferActivity.class, phone.top().getClass());
        assertEquals(TransferState.RECIPIENT_ACCOUNT_NO, phone.text("accountNumberInput"));
        assertEquals(ROSA, phone.text("accountNameInput"));
        assertEquals("250.00", phone.text("amountInput"));
        assertFalse("the code fixes the amount", phone.top().findViewById(res.R.id.amountInput).isEnabled());
    }

    @Test
    public void aCodeScannedFromTheTransferFormFillsIt() {
        logIn();
        phone.click("fundsTransferMenu");
        phone.click("scanButton");
        // The scanner's tutorial may not show every time, so its skip button is pressed only when
        // it is on screen.
        if (phone.shows("skipButton")) phone.click("skipButton");

        // With an empty amount the code sets none, so the form must leave the amount field empty
        // for the payer.
        phone.cameraSees(qr(rosasCode("")));

        assertEquals(FundsTransferActivity.class, phone.top().getClass());
        assertEquals(TransferState.RECIPIENT_ACCOUNT_NO, phone.text("accountNumberInput"));
        assertEquals("", phone.text("amountInput"));
    }

    @Test
    public void aGalleryPictureWithTwoCodesLetsTheUserChooseOne() {
        logIn();
        openScanner();
        phone.click("galleryButton");

        // The two codes sit side by side with a 100-pixel white gap so they do not touch and both
        // can be found in one picture; the wait gives the picture time to be read before the
        // chooser is checked.
        Bitmap picture = sideBySide(qr(rosasCode("")), qr(merchantQr("MPAYPHM1", "MRC0001", "Sari-Sari Store", "")));
        phone.pickImage(picture);
        phone.waitFor(Duration.ofSeconds(3));

        assertEquals(ChooseQRCodeActivity.class, phone.top().getClass());
        // The test does not fix the order in which the chooser lists the two codes, so Rosa's is
        // found by her account number inside the decoded value.
        int rosa = -1;
        for (int i = 0; i < 2; i++) {
            String value = ((ChooseQRCodeActivity) phone.top()).qrCodes.get(i).getValue();
            if (value.contains(TransferState.RECIPIENT_ACCOUNT_NO)) rosa = i;
        }
        phone.clickItem("recyclerView", rosa);
        phone.click("nextButton");

        assertEquals(FundsTransferActivity.class, phone.top().getClass());
        assertEquals(ROSA, phone.text("accountNameInput"));
    }

    @Test
    public void codesThatCannotBePaidAreExplained() {
        logIn();
        openScanner();

        // A plain link reads as a QR code but is not a QR Ph payload, and the app reports this in
        // a dialog.
        phone.cameraSees(qr("https://example.com/menu"));
        assertTrue(phone.screen(), phone.shows("This QR code is not a QR Ph code."));
        phone.click("OK");

        // This code is well formed and only its institution code is unknown, so the message must
        // name that code.
        phone.cameraSees(qr(BankCodes.buildQrString("99964403", "", ROSA, "5550001", "ZZBKPHM1", "Pasig", "")));
        assertTrue(phone.screen(), phone.shows("Unrecognized payment institution (ZZBKPHM1)."));
    }

    // ------------------------------------------------------------------ my QR codes

    @Test
    public void myReceiveMoneyCodePaysIntoMyAccountWithTheAmountSet() throws Exception {
        logIn();
        openScanner();
        phone.click("touchPanel");
        phone.click("generateQrCard");
        phone.click("receiveMoneyButton");

        // In the template of the receive-money code, sub-field 04 must hold the seed account
        // number and 01 the bank name.
        Map<String, String> account = accountOf(decode(phone.image("qrImageView")));
        assertEquals(BankState.SEED_ACCOUNT_NO, account.get("04"));
        assertEquals(BankCodes.BANK_NAME, account.get("01"));

        // Setting an amount redraws the code; typing 750 must give a payload whose parsed amount
        // is "750.00", with two decimals.
        phone.click("amountButton");
        phone.type("amountInput", "750");
        phone.click("okButton");

        String code = decode(phone.image("qrImageView"));
        assertEquals("750.00", BankCodes.parseQrPayload(code).getAmount());
    }

    @Test
    public void myPayCodeCarriesMyAccount() throws Exception {
        logIn();
        openScanner();
        phone.click("touchPanel");
        phone.click("generateQrCard");
        phone.click("payQrButton");

        String code = decode(phone.image("qrImage"));
        assertTrue(code, code.startsWith("18") && code.contains(BankState.SEED_ACCOUNT_NO));
    }

    // ------------------------------------------------------------------ merchant payments

    @Test
    public void payingAMerchantFromItsCodeDebitsTheBalanceAndShowsTheReceipt() {
        logIn();
        openScanner();
        // A merchant code without an amount opens the merchant screen with the name from tag 59
        // and leaves the amount to be typed; paying 350 takes 25,000.00 to 24,650.00.
        phone.cameraSees(qr(merchantQr("MPAYPHM1", "MRC0001", "Sari-Sari Store", "")));
        assertEquals(PayMerchantActivity.class, phone.top().getClass());
        assertEquals("Sari-Sari Store", phone.text("merchantNameTextView"));

        phone.type("amountEditText", "350");
        phone.click("confirmButton");
        assertEquals(ConfirmationActivity.class, phone.top().getClass());
        phone.click("confirmButton");
        phone.type("editText", BankState.SEED_PASSWORD);
        phone.click("OK");

        assertEquals(ResultActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.shows("Your payment to Sari-Sari Store was successful."));
        assertEquals(new BigDecimal("24650.00"), balance(BankState.SEED_MOBILE));
    }

    @Test
    public void aMerchantsPaymentPageIsConfirmedAndPaid() {
        // The merchant's order is opened on the server before login, under the same BankState lock
        // that balance takes; its order number becomes the last path segment of the link scanned
        // next.
        BankState s = AppDriver.server().state();
        String order;
        synchronized (s) {
            order = s.transfers().openPageOrder("MRC0002", "Kape Corner", new BigDecimal("180"), s.localNow()).orderNumber;
        }
        logIn();
        openScanner();
        // The scanned text is a link to the server's swiftpass page for the order, not a QR Ph
        // payload, and it must open SwiftPassActivity.
        phone.cameraSees(qr(AppDriver.server().baseUrl() + "swiftpass/" + order));
        assertEquals(SwiftPassActivity.class, phone.top().getClass());

        // The merchant's page shows the order; accepting it hands the order to the app.
        phone.click("Pay");
        assertEquals(SwiftPassConfirmationActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.shows("Kape Corner"));

        // Paying the 180 order must leave 25,000.00 - 180 = 24,820.00.
        phone.click("payButton");

        assertEquals(ResultActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.shows("Success"));
        assertEquals(new BigDecimal("24820.00"), balance(BankState.SEED_MOBILE));
    }

    // ------------------------------------------------------------------ helpers

    private void fillTransfer(String accountNo, String name, String amount) {
        // Types the three fields and presses confirm; passing "" types an empty text, which is how
        // the missing account number is tested.
        phone.type("accountNumberInput", accountNo);
        phone.type("accountNameInput", name);
        phone.type("amountInput", amount);
        phone.click("confirmButton");
    }

    /** On the confirmation screen: ticks the check, confirms and enters the password. */
    private void confirmWithPassword(String password) {
        // Uses phone.screen() as the failure message, so a form that did not move on to the
        // confirmation screen is reported here with what was showing, not at a later click.
        assertEquals(phone.screen(), ConfirmationActivity.class, phone.top().getClass());
        phone.click("checkBox");
        phone.click("confirmButton");
        phone.type("editText", password);
        phone.click("OK");
    }

    /** Home's Scan QR menu, past the first-time tutorial. */
    private void openScanner() {
        phone.click("Scan QR");
        if (phone.shows("skipButton")) phone.click("skipButton");
    }

    private static BigDecimal balance(String username) {
        // Reads the balance on the server, not on the phone, holding the BankState lock so the
        // read does not overlap a change made under that lock.
        BankState s = AppDriver.server().state();
        synchronized (s) {
            Account a = s.account(username);
            return a.availableBalance;
        }
    }

    /** The code Rosa's phone shows to receive money (her app builds it the same way). */
    private static String rosasCode(String amount) {
        // Carries the wallet's own bank code, so scanning it leads to a transfer inside the
        // wallet; an empty amount leaves the amount open for the payer.
        return BankCodes.buildQrString("99964403", amount, ROSA,
                TransferState.RECIPIENT_ACCOUNT_NO, TransferState.OWN_BANK_CODE, "Makati", TransferState.RECIPIENT_MOBILE);
    }

    /**
     * A QR Ph merchant (person-to-merchant) code as a store shows it: the acquirer's code, the
     * merchant id, name and city; amount "" lets the payer enter it.
     */
    static String merchantQr(String acquirer, String merchantId, String name, String amount) {
        // The account template, tag 28, holds the ph.ppmi.p2m identifier, the acquirer and the
        // merchant id; tag 01 is "11" when the amount is empty and "12" when it is not, and tag 54
        // is added only with an amount.
        String account = tlv("00", "ph.ppmi.p2m") + tlv("01", acquirer) + tlv("03", merchantId);
        String qr = tlv("00", "01") + tlv("01", amount.isEmpty() ? "11" : "12") + tlv("28", account)
                + tlv("52", "5411") + tlv("53", "608") + (amount.isEmpty() ? "" : tlv("54", amount))
                + tlv("58", "PH") + tlv("59", name) + tlv("60", "Pasig") + "6304";
        // "6304" is the checksum field's own id and length, appended before crc16 runs so the
        // checksum covers them; the four hex digits then complete that field.
        return qr + crc16(qr);
    }

    private static String tlv(String id, String value) {
        // The length is the value's char count in two decimal digits, e.g. tlv("59", "Sari-Sari
        // Store") gives "5915Sari-Sari Store"; a value of 100 or more characters would give three
        // digits and shift every later field.
        return id + String.format("%02d", value.length()) + value;
    }

    /** CRC-16/CCITT-FALSE, as QR Ph codes end with it. */
    private static String crc16(String text) {
        // Starts from 0xFFFF and shifts each byte in from the top with polynomial 0x1021, with no
        // reflection and no final XOR; the usual check input "123456789" gives 29B1.
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                // Masking with 0xFFFF after each shift keeps the int at 16 bits, so the 0x8000
                // test stays right in the next round.
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        // Four upper-case hex digits, zero-padded, as the checksum field's value.
        return String.format("%04X", crc);
    }

    /** The account template (id 26-45) of a QR Ph code, by sub-id. */
    private static Map<String, String> accountOf(String code) {
        // Two passes: the first walks the top-level id, length, value fields and keeps the value
        // of the first one with id 26 to 45, and the second splits that value into sub-fields
        // keyed by sub-id, in order. For "2608" + "0104ABCD" the template is "0104ABCD" and the
        // map is {01=ABCD}.
        java.util.LinkedHashMap<String, String> fields = new java.util.LinkedHashMap<>();
        String template = null;
        for (int i = 0; i + 4 <= code.length(); ) {
            String id = code.substring(i, i + 2);
            // An id or length that is not two digits throws NumberFormatException, and a length
            // past the end throws from substring; the loop test only ensures a full four-character
            // header.
            int len = Integer.parseInt(code.substring(i + 2, i + 4));
            int n = Integer.parseInt(id);
            // Only the first template in the range counts; a code with none leaves template null
            // and gives an empty map.
            if (n >= 26 && n <= 45 && template == null) template = code.substring(i + 4, i + 4 + len);
            i += 4 + len;
        }
        for (int i = 0; template != null && i + 4 <= template.length(); ) {
            int len = Integer.parseInt(template.substring(i + 2, i + 4));
            fields.put(template.substring(i, i + 2), template.substring(i + 4, i + 4 + len));
            i += 4 + len;
        }
        return fields;
    }

    private static Bitmap sideBySide(Bitmap left, Bitmap right) {
        // The width is both pictures plus a 100-pixel gap and the height is that of the taller
        // one; the shorter picture is top-aligned, and eraseColor fills the rest with white, since
        // a new ARGB bitmap starts transparent.
        Bitmap b = Bitmap.createBitmap(left.getWidth() + right.getWidth() + 100, Math.max(left.getHeight(), right.getHeight()),
                Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        Canvas c = new Canvas(b);
        c.drawBitmap(left, 0, 0, null);
        c.drawBitmap(right, left.getWidth() + 100, 0, null);
        return b;
    }

    /** Reads a code shown on the screen, as another phone's scanner would. */
    private static String decode(Bitmap picture) throws NotFoundException {
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] pixels = new int[w * h];
        // Copies the pixels row by row, stride w, into one ARGB int array, the layout
        // RGBLuminanceSource takes.
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new java.util.EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing search more thoroughly; decode throws NotFoundException when the
        // bitmap holds no readable code, which fails the calling test.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
    }
}
