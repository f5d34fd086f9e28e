/*
 * Ids of array resources that mostly come in pairs, once plain and once with a _codes suffix, such
 * as civil_status and civil_status_codes. Code that matches a shown entry to its code by index
 * needs both arrays in a pair to have the same length and order.
 */
package res;

/** Resource ids. */
public final class ArrayIds {
    public static int civil_status = R.array.civil_status;
    public static int civil_status_codes = R.array.civil_status_codes;
    public static int country = R.array.country;
    public static int country_codes = R.array.country_codes;
    public static int delivery_address = R.array.delivery_address;
    public static int delivery_address_codes = R.array.delivery_address_codes;
    public static int employment_status = R.array.employment_status;
    public static int employment_status_codes = R.array.employment_status_codes;
    public static int employment_type = R.array.employment_type;
    public static int employment_type_codes = R.array.employment_type_codes;
    public static int home_ownership = R.array.home_ownership;
    public static int home_ownership_codes = R.array.home_ownership_codes;
    public static int issuing_bank = R.array.issuing_bank;
    public static int issuing_bank_codes = R.array.issuing_bank_codes;
    public static int landline_company = R.array.landline_company;
    public static int landline_company_codes = R.array.landline_company_codes;
    public static int nature_of_work = R.array.nature_of_work;
    public static int nature_of_work_codes = R.array.nature_of_work_codes;
    public static int rank = R.array.rank;
    public static int rank_codes = R.array.rank_codes;
    /**
     * The only id in this class without a _codes partner.
     */
    public static int work_tel_co = R.array.work_tel_co;
}
