package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the bank's server: buying prepaid mobile load and the customer's favourite loads
 * (network.api.ELoadingApi; app/jaldetia/JaldeTiaRepository and the buy-load screens). All with
 * the bearer client.
 * <ul>
 * <li>GET eloading/get-sku-list: the load products, their categories and the convenience fee.</li>
 * <li>POST eloading/buy-load: checks the product and its price, the mobile number, the password
 * and the balance, debits price plus fee, writes a ledger row; {refNo, transactionDate}.</li>
 * <li>GET favorites/eloading/get-favorites, POST favorites/eloading/add, POST
 * favorites/eloading/delete/{sku}.</li>
 * <li>GET eloading/icons/{provider}.png: the network's logo (a plain coloured disc).</li>
 * </ul>
 */
public final class LoadEndpoints {

    private LoadEndpoints() {
    }

    public static void register(BankServer server) {
        server.get("eloading/get-sku-list", LoadEndpoints::skuList);
        server.post("eloading/buy-load", LoadEndpoints::buy);
        server.get("favorites/eloading/get-favorites", LoadEndpoints::favorites);
        server.post("favorites/eloading/add", LoadEndpoints::addFavorite);
        // The app puts the product code in the path; favourites are kept one per product, so one
        // route per product of the catalogue.
        List<String> skus;
        synchronized (server.state()) {
            skus = List.copyOf(server.state().loadLoanQr().skus.keySet());
        }
        for (String sku : skus) {
            server.post("favorites/eloading/delete/" + sku, r -> deleteFavorite(r, sku));
        }
        server.pages("eloading/icons", LoadEndpoints::icon);
    }

    /**
     * {} -> 0 with {convenienceFee, eloadingSkuList[{sku, name, description, srp, provider,
     * category, iconUrl}], categoryList[]}.
     */
    static JsonObject skuList(ApiRequest r) {
        r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            LoadLoanQrState l = s.loadLoanQr();
            JsonArray categories = new JsonArray();
            for (String c : l.categories) categories.add(c);
            JsonObject o = Reply.ok("Success");
            o.addProperty("convenienceFee", Reply.money(l.loadConvenienceFee).toPlainString());
            o.add("eloadingSkuList", l.skuJson(serverAddress(r)));
            o.add("categoryList", categories);
            return o;
        }
    }

    /**
     * {celNo, eloadingSku{sku, srp}, password, remarks} -> 0 with {refNo, transactionDate}. -1 an
     * unknown product, a price that is not the product's, or a mobile number that is not 639 and
     * nine digits; -110 "Incorrect Password"; -114 locked; -160 the balance does not cover the
     * price plus the convenience fee.
     */
    static JsonObject buy(ApiRequest r) {
        Account a = r.requireAccount();
        JsonObject product = r.obj("eloadingSku");
        String code = Codes.required(ApiRequest.text(product, "sku"), "Choose a load product.");
        String mobile = BankState.normalizeMobile(Codes.required(r.str("celNo"), "Enter the mobile number."));
        BankState s = r.state();
        synchronized (s) {
            LoadLoanQrState l = s.loadLoanQr();
            LoadLoanQrState.Sku sku = l.skus.get(code);
            if (sku == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "Unknown load product " + code + ".");
            }
            BigDecimal price = PaymentsState.amount(ApiRequest.text(product, "srp"));
            if (price == null || price.compareTo(Reply.money(sku.srp)) != 0) {
                return Reply.fail(Codes.INVALID_REQUEST, "The price of " + sku.name + " is PHP "
                        + Reply.money(sku.srp).toPlainString() + ". Choose the product again.");
            }
            if (!mobile.matches("639[0-9]{9}")) {
                return Reply.fail(Codes.INVALID_REQUEST, "Enter a valid mobile number (09XXXXXXXXX).");
            }
            Codes.requirePassword(s, a, r.raw("password"));

            BigDecimal fee = Reply.money(l.loadConvenienceFee);
            if (price.add(fee).compareTo(a.availableBalance) > 0) {
                return Reply.fail(PaymentsState.INSUFFICIENT_BALANCE, "Insufficient balance. The load of PHP "
                        + price.toPlainString() + " plus the fee of PHP " + fee.toPlainString()
                        + " is more than your available balance.");
            }
            LedgerEntry e = new LedgerEntry(a.accountNo, LedgerEntry.Type.DEBIT, price, fee, "ELOAD",
                    "Buy Load - " + sku.name, sku.provider, r.str("remarks"));
            e.details.add(new LedgerEntry.Detail("Mobile number", "+" + mobile));
            e.details.add(new LedgerEntry.Detail("Load product", sku.name));
            s.post(e);

            JsonObject o = Reply.ok("Load Purchase Successful");
            o.addProperty("refNo", e.refNo);
            o.addProperty("transactionDate", e.date.format(BankState.DATE_TIME));
            return o;
        }
    }

    /** {} -> 0 with {maxCount, favorites[{templateName, sku, celno}]}. */
    static JsonObject favorites(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            LoadLoanQrState l = s.loadLoanQr();
            JsonArray list = new JsonArray();
            for (LoadLoanQrState.FavoriteLoad f : l.favoriteLoadsOf(a.accountNo)) {
                list.add(f.toJson());
            }
            JsonObject o = Reply.ok("Success");
            o.addProperty("maxCount", l.maxFavoriteLoads);
            o.add("favorites", list);
            return o;
        }
    }

    /**
     * {favoriteLoadName, mobileNumber, sku} -> 0. -1 no name, a name over 30 characters, an unknown
     * product or a bad mobile number; -162 the product is already a favourite, or the list is full
     * (maxCount).
     */
    static JsonObject addFavorite(ApiRequest r) {
        Account a = r.requireAccount();
        String name = Codes.required(r.str("favoriteLoadName"), "Enter a name for this favorite.");
        if (name.length() > 30) {
            return Reply.fail(Codes.INVALID_REQUEST, "The name of a favorite can have at most 30 characters.");
        }
        String mobile = BankState.normalizeMobile(Codes.required(r.str("mobileNumber"), "Enter the mobile number."));
        if (!mobile.matches("639[0-9]{9}")) {
            return Reply.fail(Codes.INVALID_REQUEST, "Enter a valid mobile number (09XXXXXXXXX).");
        }
        String code = Codes.required(r.str("sku"), "Choose a load product.");
        BankState s = r.state();
        synchronized (s) {
            LoadLoanQrState l = s.loadLoanQr();
            LoadLoanQrState.Sku sku = l.skus.get(code);
            if (sku == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "Unknown load product " + code + ".");
            }
            List<LoadLoanQrState.FavoriteLoad> list = l.favoriteLoadsOf(a.accountNo);
            for (LoadLoanQrState.FavoriteLoad f : list) {
                if (f.sku.equals(sku.sku)) {
                    return Reply.fail(PaymentsState.NOT_ALLOWED, sku.name + " is already among your favorite loads as \""
                            + f.templateName + "\".");
                }
            }
            if (list.size() >= l.maxFavoriteLoads) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "You can keep at most " + l.maxFavoriteLoads
                        + " favorite loads. Remove one first.");
            }
            list.add(new LoadLoanQrState.FavoriteLoad(name, sku.sku, mobile));
            return Reply.ok("Successfully added to favorite load products.");
        }
    }

    /** {} -> 0 when the customer's favourite of that product is removed; -161 when there is none. */
    static JsonObject deleteFavorite(ApiRequest r, String sku) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            List<LoadLoanQrState.FavoriteLoad> list = s.loadLoanQr().favoriteLoadsOf(a.accountNo);
            if (!list.removeIf(f -> f.sku.equals(sku))) {
                return Reply.fail(PaymentsState.NOT_FOUND, "This load product is not among your favorites.");
            }
            return Reply.ok("The favorite load was removed.");
        }
    }

    /** The logo of a network: a disc in a colour of its own (48 x 48 PNG); null for an unknown name. */
    static BankServer.Page icon(ApiRequest r, String name) {
        if (!name.endsWith(".png")) return null;
        String provider;
        synchronized (r.state()) {
            provider = r.state().loadLoanQr().providerOfIcon(name.substring(0, name.length() - 4));
        }
        if (provider == null) return null;
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        float hue = (provider.hashCode() & 0xffff) / 65535f;
        g.setColor(Color.getHSBColor(hue, 0.65f, 0.8f));
        g.fillOval(2, 2, 44, 44);
        g.setColor(Color.getHSBColor(hue, 0.25f, 1f));
        g.fillOval(16, 16, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return null;
        }
        return new BankServer.Page("image/png", out.toByteArray());
    }

    /** "http://host:port/" as the app reached this server (its Host header, else the local address). */
    static String serverAddress(ApiRequest r) {
        String host = r.exchange().getRequestHeaders().getFirst("Host");
        if (host == null || host.trim().isEmpty()) {
            InetSocketAddress local = r.exchange().getLocalAddress();
            host = local.getAddress().getHostAddress() + ":" + local.getPort();
        }
        return "http://" + host.trim() + "/";
    }
}
