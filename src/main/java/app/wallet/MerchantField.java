/*
 * Builds the dropdown once in the constructor and hands it out directly, so callers share the same
 * map and can modify it.
 */
package app.wallet;

import com.dorvoria.mobilewallet.network.models.BillerMerchantDropdown;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One field an auto-debit merchant asks for: its label and, for a dropdown field, its options
 * keyed by upper-cased code in the order the merchant lists them. A field without options has a
 * null dropdown.
 */
public class MerchantField {

    private final String name;
    private final Map<String, BillerMerchantDropdown> dropdown;

    public MerchantField(String name, List<BillerMerchantDropdown> options) {
        this.name = name;
        if (options == null) {
            this.dropdown = null;
        } else {
            // An empty list gives an empty, non-null map. Entries with a null option or a null
            // code are skipped.
            this.dropdown = new LinkedHashMap<>();
            for (BillerMerchantDropdown option : options) {
                if (option != null && option.getCode() != null) {
                    // Locale.US keeps upper-casing independent of the device locale. Codes that
                    // match after upper-casing, e.g. "ab" then "AB", keep the first one's position
                    // but hold the later option.
                    dropdown.put(option.getCode().toUpperCase(Locale.US), option);
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public Map<String, BillerMerchantDropdown> getDropdown() {
        return dropdown;
    }
}
