/*
 * Five R.layout ids under names of their own; for example, layoutFragmentJaldeTiaSkuList reads
 * R.layout.fragment_buy_load_sku_list.
 */
package res;

/** Resource ids. */
public final class Layout {
    public static int layoutPagIbigServicesLanding = R.layout.activity_pag_ibig_services_landing;
    public static int layoutSecurityRisk = R.layout.activity_security_risk;
    public static int layoutSelectLoadProduct = R.layout.activity_select_load_product;
    public static int layoutCardPagIbigServices = R.layout.card_pag_ibig_services;
    public static int layoutFragmentJaldeTiaSkuList = R.layout.fragment_buy_load_sku_list;
}
