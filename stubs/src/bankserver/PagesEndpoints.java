package bankserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the bank's server: the web pages and files the app opens in its web views, the
 * browser or a download (pages/*, support, files/*.pdf, swiftpass/*, alipay/*, and the PhilSys
 * check page philsys-verify/everify). Plain pages: a title, one line, and where a screen waits for
 * one, the link it watches for; the merchant's payment page and the insurance page read the state.
 */
public final class PagesEndpoints {

    private static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put("home", "Dorvoria Bank");
        TITLES.put("help", "Help");
        TITLES.put("faq", "Frequently asked questions");
        TITLES.put("terms-and-conditions", "Terms and conditions");
        TITLES.put("privacy-notice", "Privacy notice");
        TITLES.put("data-privacy-notice", "Data privacy notice");
        TITLES.put("credit-cards", "Credit cards");
        TITLES.put("credit-card-terms", "Credit card terms");
        TITLES.put("singlife", "Insurance");
        TITLES.put("return", "Done");
        TITLES.put("privacy-policy", "Privacy policy");
    }

    private PagesEndpoints() {
    }

    public static void register(BankServer server) {
        server.pages("pages", (r, name) -> "singlife".equals(name) ? insurance(r) : TITLES.containsKey(name)
                ? html(TITLES.get(name), "This page stands in for the bank's " + TITLES.get(name).toLowerCase()
                + " page.", "return".equals(name) ? null : "pages/return", "Back to the app")
                : null);
        server.pages("support", (r, name) -> html("Support", "Write to support@example.com.", null, null));
        server.pages("files", PagesEndpoints::file);
        server.pages("swiftpass", PagesEndpoints::merchantOrder);
        server.pages("alipay", (r, name) -> html("Alipay+", "Payment code " + name + ".", "pages/return", "Done"));
        server.pages("philsys-verify/everify", PagesEndpoints::everify);
    }

    /** The national ID check: its "Verify" link ends on the URL that the app reads the result from. */
    static BankServer.Page everify(ApiRequest r, String name) {
        if (!r.query("status").isEmpty()) {
            return html("National ID check", "Verification " + r.query("status").toLowerCase() + ".", null, null);
        }
        String session = "PSV" + r.state().nextReferenceNo();
        synchronized (r.state()) {
            r.state().signUp().issuedSessions.add(session);
        }
        return html("National ID check", "Hold your national ID in front of the camera, then verify.",
                "philsys-verify/everify/result?status=COMPLETED&session_id=" + session + "&docid=DOC" + session,
                "Verify");
    }

    /**
     * A merchant's payment page for an order it holds (TransferState.openPageOrder): its "Pay" link
     * hands the order to the app's scheme (the setting "wallet.app.scheme", which the app's runner
     * sets from SwiftPassActivity.scheme), as SwiftPassActivity.dispatchUrl reads it.
     */
    static BankServer.Page merchantOrder(ApiRequest r, String name) {
        TransferState.MerchantOrder o;
        TransferState.OrderStatus status;
        synchronized (r.state()) {
            o = r.state().transfers().orders.get(name);
            if (o == null || !o.accountNo.isEmpty()) {
                return html("SwiftPass", "There is no order " + name + ".", null, null);
            }
            status = r.state().transfers().statusOf(o, r.state().localNow());
        }
        if (status != TransferState.OrderStatus.OPEN) {
            return html("SwiftPass", "Order " + name + " is " + status.name().toLowerCase(Locale.ROOT) + ".",
                    null, null);
        }
        String amount = Reply.money(o.amount).toPlainString();
        return html("SwiftPass", "Order " + name + ": PHP " + TransferEndpoints.php(o.amount) + " to "
                + o.merchantName + ".",
                System.getProperty("wallet.app.scheme", "") + "pay?orderNo=" + encode(name) + "&merchantID=" + encode(o.merchantId)
                        + "&merchantName=" + encode(o.merchantName) + "&transactionAmount=" + amount
                        + "&transactionRefNo=" + encode(o.merchantReference) + "&signature="
                        + encode(Secrets.hash(o.merchantId, name + "|" + amount)) + "&acquirerID=0", "Pay");
    }

    /** The partner insurance page of the customer that singlife/init set the id up for. */
    static BankServer.Page insurance(ApiRequest r) {
        String id = r.query("customerId").replace(' ', '+'); // the app appends the Base64 id unescaped
        synchronized (r.state()) {
            for (Map.Entry<String, String> e : r.state().settings().insuranceCustomerIds.entrySet()) {
                Account a = e.getValue().equals(id) ? r.state().accountByNo(e.getKey()) : null;
                if (a != null) {
                    return html(TITLES.get("singlife"), "Insurance for " + a.fullName() + ", account "
                            + a.accountNo + ".", "pages/return", "Back to the app");
                }
            }
        }
        return html(TITLES.get("singlife"), "This customer id was not set up.", null, null);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static BankServer.Page file(ApiRequest r, String name) {
        if (!name.endsWith(".pdf")) return null;
        String title = TITLES.getOrDefault(name.substring(0, name.length() - 4), name);
        return new BankServer.Page("application/pdf", pdf(title));
    }

    static BankServer.Page html(String title, String line, String link, String linkText) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(title)
                .append("</title></head><body><h1>").append(title).append("</h1><p>").append(line).append("</p>");
        if (link != null) {
            b.append("<p><a id=\"next\" href=\"").append(link.contains("://") ? link : "/" + link).append("\">")
                    .append(linkText).append("</a></p>");
        }
        b.append("</body></html>");
        return new BankServer.Page("text/html; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF that shows the title. */
    static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 72 720 Td (" + title.replace("(", "").replace(")", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            b.append(String.format("%010d 00000 n \n", offset));
        }
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
