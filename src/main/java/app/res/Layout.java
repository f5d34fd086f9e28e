/*
 * Holds resource identifiers as public static int fields that can be reassigned. The layout_ plus
 * hex fields get literal ints equal to their hex suffix, and each shares the 7f03 prefix. The
 * named fields copy values from R.array, apart from the last two, which read R.layout. All are set
 * in declaration order when the class first initializes. Several array fields come in name/code or
 * amount/day pairs, but each member of a pair is a separate field, and reading one does not give
 * the other.
 */
package app.res;

/** Resource ids. */
public final class Layout {
  /**
   * 0x7f03001d is 2130706432 + 196637, giving 2130903069; the literals from here rise with their
   * hex suffix.
   */
  public static int layout_7f03001d=2130903069;
  public static int layout_7f03001e=2130903070;
  public static int layout_7f03001f=2130903071;
  public static int layout_7f030020=2130903072;
  public static int layout_7f030021=2130903073;
  public static int layout_7f030022=2130903074;
  public static int layout_7f030023=2130903075;
  public static int layout_7f030024=2130903076;
  public static int layout_7f030025=2130903077;
  public static int layout_7f030026=2130903078;
  public static int layout_7f030027=2130903079;
  public static int layout_7f030028=2130903080;
  public static int layout_7f030029=2130903081;
  public static int layout_7f03002a=2130903082;
  public static int layout_7f03002b=2130903083;
  public static int layout_7f03002c=2130903084;
  public static int layout_7f03002d=2130903085;
  public static int layout_7f030032=2130903090;
  public static int layout_7f030033=2130903091;
  public static int layout_7f030034=2130903092;
  public static int layout_7f030035=2130903093;
  public static int layout_7f030036=2130903094;
  public static int layout_7f030037=2130903095;
  public static int layout_7f03003a=2130903098;
  public static int layout_7f03003b=2130903099;
  public static int layout_7f03003c=2130903100;
  /**
   * 0x7f030001 (2130903041) starts a lower run that alternates line by line with the continuing
   * 0x7f03003d run, so the file is not sorted by value.
   */
  public static int layout_7f030001=2130903041;
  public static int layout_7f03003d=2130903101;
  public static int layout_7f030002=2130903042;
  public static int layout_7f03003e=2130903102;
  public static int layout_7f030003=2130903043;
  public static int layout_7f03003f=2130903103;
  public static int layout_7f030004=2130903044;
  public static int layout_7f030040=2130903104;
  public static int layout_7f030005=2130903045;
  public static int layout_7f030041=2130903105;
  public static int layout_7f030006=2130903046;
  public static int layout_7f030042=2130903106;
  public static int layout_7f030007=2130903047;
  public static int layout_7f030043=2130903107;
  public static int layout_7f030008=2130903048;
  public static int layout_7f030044=2130903108;
  public static int layout_7f030009=2130903049;
  public static int layout_7f030045=2130903109;
  public static int layout_7f03000a=2130903050;
  public static int layout_7f030046=2130903110;
  public static int layout_7f03000b=2130903051;
  public static int layout_7f030047=2130903111;
  public static int layout_7f03000c=2130903052;
  public static int layout_7f030048=2130903112;
  public static int layout_7f03000d=2130903053;
  public static int layout_7f030049=2130903113;
  public static int layout_7f03000e=2130903054;
  public static int layout_7f03004a=2130903114;
  public static int layout_7f03000f=2130903055;
  public static int layout_7f03004b=2130903115;
  public static int layout_7f030010=2130903056;
  public static int layout_7f03004c=2130903116;
  public static int layout_7f030011=2130903057;
  public static int layout_7f03004f=2130903119;
  public static int layout_7f030012=2130903058;
  public static int layout_7f030050=2130903120;
  public static int layout_7f030013=2130903059;
  public static int layout_7f030051=2130903121;
  public static int layout_7f030014=2130903060;
  public static int layout_7f030052=2130903122;
  public static int layout_7f030015=2130903061;
  public static int layout_7f030053=2130903123;
  public static int layout_7f030016=2130903062;
  /**
   * When the upper run ends at 0x7f030053, the fields for 0x7f030017 to 0x7f03001c close out the
   * lower run, just below the 0x7f03001d that the class opens with.
   */
  public static int layout_7f030017=2130903063;
  public static int layout_7f030018=2130903064;
  public static int layout_7f03001b=2130903067;
  public static int layout_7f03001c=2130903068;
    /**
     * Named fields begin here, each copying an R.array entry rather than an R.layout one when the
     * class initializes.
     */
    public static int OTHER_TYPE_CODES = R.array.OTHER_TYPE_CODES;
    public static int OTHER_TYPE_NAMES = R.array.OTHER_TYPE_NAMES;
    public static int PH_TYPE_CODES = R.array.PH_TYPE_CODES;
    public static int PH_TYPE_NAMES = R.array.PH_TYPE_NAMES;
    /**
     * alienIdTypeNames and alienIdTypeValues, like OTHER_TYPE_NAMES and OTHER_TYPE_CODES, are
     * separate array ids; any index alignment between them is set by the arrays themselves, not
     * here.
     */
    public static int alienIdTypeNames = R.array.alienIdTypeNames;
    public static int alienIdTypeValues = R.array.alienIdTypeValues;
    public static int cardPrefixes = R.array.cardPrefixes;
    public static int cardTypeCodes = R.array.cardTypeCodes;
    public static int cardTypes = R.array.cardTypes;
    /**
     * The amount and payment-day arrays come in pairs for each plan and frequency (classic and
     * easy in monthly, semi-monthly and weekly forms, then gold and platinum), and each pair is
     * two separate R.array ids.
     */
    public static int classicMonthlyAmounts = R.array.classicMonthlyAmounts;
    public static int classicMonthlyPaymentDays = R.array.classicMonthlyPaymentDays;
    public static int classicSemiMonthlyAmounts = R.array.classicSemiMonthlyAmounts;
    public static int classicSemiMonthlyPaymentDays = R.array.classicSemiMonthlyPaymentDays;
    public static int classicWeeklyAmounts = R.array.classicWeeklyAmounts;
    public static int classicWeeklyPaymentDays = R.array.classicWeeklyPaymentDays;
    public static int documentTypeValues = R.array.documentTypeValues;
    public static int documentTypes = R.array.documentTypes;
    public static int easyMonthlyAmounts = R.array.easyMonthlyAmounts;
    public static int easyMonthlyPaymentDays = R.array.easyMonthlyPaymentDays;
    public static int easySemiMonthlyAmounts = R.array.easySemiMonthlyAmounts;
    public static int easySemiMonthlyPaymentDays = R.array.easySemiMonthlyPaymentDays;
    public static int easyWeeklyAmounts = R.array.easyWeeklyAmounts;
    public static int easyWeeklyPaymentDays = R.array.easyWeeklyPaymentDays;
    public static int goldAmounts = R.array.goldAmounts;
    public static int goldPaymentDays = R.array.goldPaymentDays;
    /**
     * idTypeNameResources and idTypeValueResources are entries apart from idTypeNames and
     * idTypeCodes, and each is read from its own R.array field.
     */
    public static int idTypeCodes = R.array.idTypeCodes;
    public static int idTypeNameResources = R.array.idTypeNameResources;
    public static int idTypeNames = R.array.idTypeNames;
    public static int idTypeValueResources = R.array.idTypeValueResources;
    public static int pagIbigServiceIcons = R.array.pagIbigServiceIcons;
    public static int pagIbigServiceLabels = R.array.pagIbigServiceLabels;
    public static int paymentFrequencies = R.array.paymentFrequencies;
    public static int platinumAmounts = R.array.platinumAmounts;
    public static int platinumPaymentDays = R.array.platinumPaymentDays;
    public static int serviceIconsArray = R.array.serviceIconsArray;
    public static int serviceNamesArray = R.array.serviceNamesArray;
    public static int suffixOptions = R.array.suffixOptions;
    public static int suffixValues = R.array.suffixValues;
    /**
     * The last two fields read R.layout instead of R.array.
     */
    public static int activityReportedConcerns = R.layout.activity_reported_concerns;
    public static int listItemConcernType = R.layout.list_item_concern_type;
}
