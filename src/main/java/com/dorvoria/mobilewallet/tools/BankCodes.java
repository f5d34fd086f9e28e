/*
 * buildQrString nests the account fields in id 27, adds the header, amount, country, name and city
 * objects, and closes with a checksum. parseQrPayload reverses this: readObjects splits the text,
 * then the format indicator and the checksum are checked, and the first account template and the
 * optional id 62 block are picked out. crc16 serves both directions, so a built code passes the
 * parse check. unreadableMessage is a single static shared by all callers, so read it right after
 * the call that returned null.
 */
package com.dorvoria.mobilewallet.tools;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import app.wallet.QrPayload;

/**
 * Builds and reads QR Ph codes: EMV merchant-presented QR data objects (two-digit id, two-digit
 * length, value) ending in a CRC-16 checksum (id 63). The account template of a
 * person-to-person code has the id 27 and the unique id "com.p2pqrpay"; merchant codes carry
 * their own unique id, e.g. "ph.ppmi.p2m".
 */
public class BankCodes {

    /** Code of this wallet's bank, as the receiving-bank lookup expects it. */
    public static final String BANK_NAME = "DORVPHM1";

    /** Why the last code given to parseQrPayload could not be read; "" after a good code. */
    public static String unreadableMessage = "";

    /**
     * Only buildQrString writes this value; parseQrPayload accepts any template whose sub-id 00 is
     * present, so merchant codes are read too.
     */
    private static final String P2P_ID = "com.p2pqrpay";

    /**
     * A person-to-person code that pays into the given account: static without an amount,
     * dynamic with one (commas in the amount are dropped).
     */
    public static String buildQrString(String paymentType, String amount, String accountName,
                                       String accountNo, String bankCodeOrBic, String city,
                                       String mobileNo) {
        // A null amount counts as empty, so id 54 is left out and id 01 gets "11"; "1,250.00"
        // becomes "1250.00" and is written as "54071250.00".
        String plainAmount = amount == null ? "" : amount.replace(",", "").trim();
        StringBuilder account = new StringBuilder();
        append(account, "00", P2P_ID);
        append(account, "01", bankCodeOrBic);
        append(account, "02", paymentType);
        append(account, "04", accountNo);
        append(account, "05", mobileNo);

        StringBuilder qr = new StringBuilder();
        append(qr, "00", "01");
        append(qr, "01", plainAmount.isEmpty() ? "11" : "12");
        // The nested template goes in as one value whose length counts the whole inner text;
        // "0012com.p2pqrpay" alone would be written as "2716" followed by that text.
        append(qr, "27", account.toString());
        append(qr, "52", "6016");
        append(qr, "53", "608");
        append(qr, "54", plainAmount);
        append(qr, "58", "PH");
        append(qr, "59", accountName);
        append(qr, "60", city);
        // The checksum covers the text up to and including "6304", which is id 63 with length 4,
        // so the four hex digits appended next complete that object.
        qr.append("6304");
        qr.append(crc16(qr.toString()));
        return qr.toString();
    }

    /**
     * Reads a QR Ph code. Returns null, with the reason in unreadableMessage, when the text is not
     * such a code, its checksum is wrong or it has no account template.
     */
    public static QrPayload parseQrPayload(String value) {
        unreadableMessage = "";
        if (value == null) {
            unreadableMessage = "The QR code is empty.";
            return null;
        }
        Map<String, String> data = readObjects(value);
        // An empty string yields an empty map, so it fails here with "not a QR Ph code", not with
        // the empty-code message.
        if (data == null || !"01".equals(data.get("00"))) {
            unreadableMessage = "This QR code is not a QR Ph code.";
            return null;
        }
        String crc = data.get("63");
        // The checksum object must be the last 8 characters, "6304" plus four hex digits. For a
        // 100-character code it starts at 92, and the CRC is taken over the first 96 characters.
        int crcStart = value.length() - 8;
        if (crc == null || crcStart < 0 || !value.startsWith("6304", crcStart)
                || !crc.equalsIgnoreCase(crc16(value.substring(0, crcStart + 4)))) {
            unreadableMessage = "The QR code is damaged: its checksum does not match.";
            return null;
        }
        Map<String, String> account = null;
        // Ids 26 to 45 are tried in ascending order, and the first template that parses and has a
        // sub-id 00 wins; a template that does not parse is skipped, not rejected.
        for (int id = 26; id <= 45 && account == null; id++) {
            String template = data.get(String.format("%02d", id));
            if (template != null) {
                Map<String, String> fields = readObjects(template);
                if (fields != null && fields.get("00") != null) {
                    account = fields;
                }
            }
        }
        if (account == null) {
            unreadableMessage = "The QR code names no receiving account.";
            return null;
        }
        // A missing or unreadable id 62 gives an empty map instead of failing the parse.
        Map<String, String> additional = new LinkedHashMap<>();
        if (data.get("62") != null) {
            Map<String, String> fields = readObjects(data.get("62"));
            if (fields != null) {
                additional = fields;
            }
        }
        return new QrPayload(value, data, account, additional);
    }

    /**
     * A null or empty value writes nothing, so optional fields drop out; "ABC" under id "59"
     * becomes "5903ABC".
     */
    private static void append(StringBuilder out, String id, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        out.append(id).append(String.format("%02d", value.length())).append(value);
    }

    /** The data objects of a string, by id; null when the string is not a run of data objects. */
    private static Map<String, String> readObjects(String text) {
        Map<String, String> objects = new LinkedHashMap<>();
        int i = 0;
        // Each step reads a two-digit id and a two-digit length, then that many characters;
        // "000201" gives "00" mapped to "01". A repeated id keeps only its last value.
        while (i < text.length()) {
            if (i + 4 > text.length()) {
                return null;
            }
            String id = text.substring(i, i + 2);
            int length;
            try {
                length = Integer.parseInt(text.substring(i + 2, i + 4));
            } catch (NumberFormatException e) {
                return null;
            }
            if (!id.matches("\\d\\d") || i + 4 + length > text.length()) {
                return null;
            }
            objects.put(id, text.substring(i + 4, i + 4 + length));
            i += 4 + length;
        }
        return objects;
    }

    /** CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) as four upper-case hex digits. */
    private static String crc16(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                crc &= 0xFFFF;
            }
        }
        // Padded to four digits, so 0xA1 gives "00A1"; parseQrPayload compares ignoring case, so
        // lower-case digits in a scanned code still match.
        return String.format("%04X", crc);
    }
}
