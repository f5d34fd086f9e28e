/*
 * Holds resource identifiers as public static int fields that can be reassigned and are read by
 * name elsewhere. The str_ plus hex fields get literal ints equal to their hex suffix, and each
 * shares the 7f0c prefix. They are laid out as several ascending runs interleaved four at a time,
 * so file order says little about value. The named fields at the end are set at class
 * initialization from R.string for the message and title fields and from R.layout for the item and
 * dialog fields, despite the class name.
 */
package app.res;

/** Resource ids. */
public final class Str {
  /**
   * 0x7f0c0042 is 2130706432 + 786498, giving 2131492930. From here the lines cycle through four
   * interleaved runs, starting at 0x7f0c0042, 0x7f0c0079, 0x7f0c00b3 and 0x7f0c00fc, so
   * neighbouring lines are not neighbouring ids.
   */
  public static int str_7f0c0042=2131492930;
  public static int str_7f0c0079=2131492985;
  public static int str_7f0c00b3=2131493043;
  public static int str_7f0c00fc=2131493116;
  public static int str_7f0c0043=2131492931;
  public static int str_7f0c007a=2131492986;
  public static int str_7f0c00b4=2131493044;
  public static int str_7f0c00fd=2131493117;
  public static int str_7f0c0044=2131492932;
  public static int str_7f0c007b=2131492987;
  public static int str_7f0c00b6=2131493046;
  public static int str_7f0c00ff=2131493119;
  public static int str_7f0c0045=2131492933;
  public static int str_7f0c007c=2131492988;
  public static int str_7f0c00c6=2131493062;
  /**
   * The fourth run jumps here from 0x7f0c00ff to 0x7f0c016c (786432 + 364 above 2130706432, giving
   * 2131493228) and then rises by one per group.
   */
  public static int str_7f0c016c=2131493228;
  public static int str_7f0c0046=2131492934;
  public static int str_7f0c007d=2131492989;
  public static int str_7f0c00c7=2131493063;
  public static int str_7f0c016d=2131493229;
  public static int str_7f0c0047=2131492935;
  public static int str_7f0c007e=2131492990;
  public static int str_7f0c00c8=2131493064;
  public static int str_7f0c016e=2131493230;
  public static int str_7f0c0048=2131492936;
  public static int str_7f0c007f=2131492991;
  public static int str_7f0c00c9=2131493065;
  public static int str_7f0c016f=2131493231;
  public static int str_7f0c0049=2131492937;
  public static int str_7f0c0080=2131492992;
  public static int str_7f0c00ca=2131493066;
  public static int str_7f0c0170=2131493232;
  public static int str_7f0c004a=2131492938;
  public static int str_7f0c0081=2131492993;
  public static int str_7f0c00cb=2131493067;
  public static int str_7f0c0171=2131493233;
  public static int str_7f0c004b=2131492939;
  public static int str_7f0c0082=2131492994;
  public static int str_7f0c00cc=2131493068;
  public static int str_7f0c0172=2131493234;
  public static int str_7f0c004c=2131492940;
  public static int str_7f0c0083=2131492995;
  public static int str_7f0c00cd=2131493069;
  public static int str_7f0c0173=2131493235;
  /**
   * In the first run, 0x7f0c004c is followed directly by 0x7f0c004e, so a step of one in value
   * does not hold for every run or every group.
   */
  public static int str_7f0c004e=2131492942;
  public static int str_7f0c0084=2131492996;
  public static int str_7f0c00ce=2131493070;
  public static int str_7f0c0174=2131493236;
  public static int str_7f0c004f=2131492943;
  public static int str_7f0c0085=2131492997;
  public static int str_7f0c00d0=2131493072;
  public static int str_7f0c0175=2131493237;
  public static int str_7f0c0050=2131492944;
  public static int str_7f0c0086=2131492998;
  public static int str_7f0c00d1=2131493073;
  public static int str_7f0c0176=2131493238;
  public static int str_7f0c0051=2131492945;
  public static int str_7f0c0087=2131492999;
  public static int str_7f0c00d2=2131493074;
  public static int str_7f0c0177=2131493239;
  public static int str_7f0c0052=2131492946;
  public static int str_7f0c0088=2131493000;
  public static int str_7f0c00d3=2131493075;
  public static int str_7f0c0178=2131493240;
  public static int str_7f0c0053=2131492947;
  public static int str_7f0c0089=2131493001;
  public static int str_7f0c00d4=2131493076;
  public static int str_7f0c0179=2131493241;
  public static int str_7f0c0054=2131492948;
  public static int str_7f0c008a=2131493002;
  public static int str_7f0c00d5=2131493077;
  public static int str_7f0c017a=2131493242;
  public static int str_7f0c0055=2131492949;
  public static int str_7f0c008b=2131493003;
  public static int str_7f0c00d6=2131493078;
  public static int str_7f0c017b=2131493243;
  public static int str_7f0c0056=2131492950;
  public static int str_7f0c008c=2131493004;
  public static int str_7f0c00d7=2131493079;
  public static int str_7f0c017c=2131493244;
  public static int str_7f0c0057=2131492951;
  public static int str_7f0c008d=2131493005;
  public static int str_7f0c00d8=2131493080;
  public static int str_7f0c017d=2131493245;
  public static int str_7f0c0058=2131492952;
  public static int str_7f0c008e=2131493006;
  public static int str_7f0c00d9=2131493081;
  public static int str_7f0c017f=2131493247;
  public static int str_7f0c0059=2131492953;
  public static int str_7f0c008f=2131493007;
  public static int str_7f0c00da=2131493082;
  public static int str_7f0c0180=2131493248;
  public static int str_7f0c005a=2131492954;
  public static int str_7f0c0090=2131493008;
  public static int str_7f0c00db=2131493083;
  /**
   * The fourth run's steps widen from here, through 0x7f0c0197 and 0x7f0c01e0, up to 0x7f0c01ee
   * (2131493358), its last value.
   */
  public static int str_7f0c0197=2131493271;
  public static int str_7f0c005b=2131492955;
  public static int str_7f0c0091=2131493009;
  public static int str_7f0c00dc=2131493084;
  public static int str_7f0c01e0=2131493344;
  public static int str_7f0c005c=2131492956;
  public static int str_7f0c0092=2131493010;
  public static int str_7f0c00de=2131493086;
  public static int str_7f0c01ee=2131493358;
  /**
   * Once the fourth run is done, a run from 0x7f0c0027 (786471 above 2130706432, giving
   * 2131492903) takes over; it now leads each group of four lines, and the other three runs shift
   * one place later.
   */
  public static int str_7f0c0027=2131492903;
  public static int str_7f0c005d=2131492957;
  public static int str_7f0c0093=2131493011;
  public static int str_7f0c00df=2131493087;
  public static int str_7f0c0028=2131492904;
  public static int str_7f0c005e=2131492958;
  public static int str_7f0c0094=2131493012;
  public static int str_7f0c00e1=2131493089;
  public static int str_7f0c0029=2131492905;
  public static int str_7f0c005f=2131492959;
  public static int str_7f0c0095=2131493013;
  public static int str_7f0c00e3=2131493091;
  public static int str_7f0c002a=2131492906;
  public static int str_7f0c0060=2131492960;
  public static int str_7f0c0096=2131493014;
  public static int str_7f0c00e5=2131493093;
  public static int str_7f0c002b=2131492907;
  public static int str_7f0c0061=2131492961;
  public static int str_7f0c0097=2131493015;
  public static int str_7f0c00e6=2131493094;
  public static int str_7f0c002c=2131492908;
  public static int str_7f0c0062=2131492962;
  public static int str_7f0c0098=2131493016;
  public static int str_7f0c00e7=2131493095;
  public static int str_7f0c002d=2131492909;
  public static int str_7f0c0063=2131492963;
  public static int str_7f0c0099=2131493017;
  public static int str_7f0c00e8=2131493096;
  public static int str_7f0c002e=2131492910;
  public static int str_7f0c0064=2131492964;
  public static int str_7f0c009a=2131493018;
  public static int str_7f0c00e9=2131493097;
  public static int str_7f0c002f=2131492911;
  public static int str_7f0c0066=2131492966;
  public static int str_7f0c009b=2131493019;
  public static int str_7f0c00ea=2131493098;
  public static int str_7f0c0030=2131492912;
  public static int str_7f0c0067=2131492967;
  public static int str_7f0c009c=2131493020;
  public static int str_7f0c00eb=2131493099;
  public static int str_7f0c0031=2131492913;
  public static int str_7f0c0068=2131492968;
  public static int str_7f0c009d=2131493021;
  public static int str_7f0c00ec=2131493100;
  public static int str_7f0c0032=2131492914;
  public static int str_7f0c0069=2131492969;
  public static int str_7f0c009e=2131493022;
  public static int str_7f0c00ed=2131493101;
  public static int str_7f0c0033=2131492915;
  public static int str_7f0c006a=2131492970;
  public static int str_7f0c009f=2131493023;
  public static int str_7f0c00ee=2131493102;
  public static int str_7f0c0034=2131492916;
  public static int str_7f0c006b=2131492971;
  public static int str_7f0c00a0=2131493024;
  public static int str_7f0c00ef=2131493103;
  public static int str_7f0c0035=2131492917;
  public static int str_7f0c006d=2131492973;
  public static int str_7f0c00a1=2131493025;
  public static int str_7f0c00f0=2131493104;
  public static int str_7f0c0036=2131492918;
  public static int str_7f0c006e=2131492974;
  public static int str_7f0c00a2=2131493026;
  public static int str_7f0c00f1=2131493105;
  public static int str_7f0c0038=2131492920;
  public static int str_7f0c006f=2131492975;
  public static int str_7f0c00a3=2131493027;
  public static int str_7f0c00f2=2131493106;
  public static int str_7f0c0039=2131492921;
  public static int str_7f0c0070=2131492976;
  public static int str_7f0c00a4=2131493028;
  public static int str_7f0c00f3=2131493107;
  public static int str_7f0c003a=2131492922;
  public static int str_7f0c0071=2131492977;
  public static int str_7f0c00a5=2131493029;
  public static int str_7f0c00f4=2131493108;
  public static int str_7f0c003b=2131492923;
  public static int str_7f0c0072=2131492978;
  public static int str_7f0c00a6=2131493030;
  public static int str_7f0c00f5=2131493109;
  public static int str_7f0c003c=2131492924;
  public static int str_7f0c0073=2131492979;
  public static int str_7f0c00a7=2131493031;
  public static int str_7f0c00f6=2131493110;
  public static int str_7f0c003d=2131492925;
  public static int str_7f0c0074=2131492980;
  public static int str_7f0c00a8=2131493032;
  public static int str_7f0c00f7=2131493111;
  public static int str_7f0c003e=2131492926;
  public static int str_7f0c0075=2131492981;
  public static int str_7f0c00a9=2131493033;
  public static int str_7f0c00f8=2131493112;
  public static int str_7f0c003f=2131492927;
  public static int str_7f0c0076=2131492982;
  public static int str_7f0c00aa=2131493034;
  public static int str_7f0c00f9=2131493113;
  public static int str_7f0c0040=2131492928;
  public static int str_7f0c0077=2131492983;
  public static int str_7f0c00af=2131493039;
  public static int str_7f0c00fa=2131493114;
  /**
   * In this last group the leading run reaches 0x7f0c0041, one below the 0x7f0c0042 the class
   * opens with, and its value 2131492929 is one less than 2131492930.
   */
  public static int str_7f0c0041=2131492929;
  public static int str_7f0c0078=2131492984;
  public static int str_7f0c00b1=2131493041;
  public static int str_7f0c00fb=2131493115;
    /**
     * Named fields start here and are set during class initialization from two sources:
     * billerDataItem, previousTransactionItem and the five fields from atmPinInfoDialog to the end
     * read R.layout, and the rest read R.string.
     */
    public static int billerDataItem = R.layout.biller_data_item;
    public static int clientUnavailableMessage = R.string.clientUnavailableMessage;
    public static int connectionFailedMessage = R.string.connectionFailedMessage;
    public static int emptyResponseMessage = R.string.emptyResponseMessage;
    public static int failedResponseMessage = R.string.failedResponseMessage;
    /**
     * merchantListItem reads R.string, not R.layout as billerListItem, pickUpCenterItem and
     * listItem do.
     */
    public static int merchantListItem = R.string.merchantListItem;
    /**
     * missingTokenTitle and missingTokenMessage, like requestErrorTitle and requestErrorMessage,
     * are each a title and message pair held in two separate R.string fields.
     */
    public static int missingTokenMessage = R.string.missingTokenMessage;
    public static int missingTokenTitle = R.string.missingTokenTitle;
    public static int previousTransactionItem = R.layout.previous_transaction_item;
    public static int requestErrorMessage = R.string.requestErrorMessage;
    public static int requestErrorTitle = R.string.requestErrorTitle;
    /**
     * Every field from here to the end of the class reads R.layout.
     */
    public static int atmPinInfoDialog = R.layout.atm_pin_info_dialog;
    public static int cardNoInfoDialog = R.layout.card_no_info_dialog;
    public static int billerListItem = R.layout.biller_list_item;
    public static int pickUpCenterItem = R.layout.pick_up_center_item;
    public static int listItem = R.layout.list_item;
}
