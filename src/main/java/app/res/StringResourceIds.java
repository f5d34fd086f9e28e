/*
 * Holds string resource ids as public, non-final static ints, with no methods. The first block
 * stores literal numbers written into the source. The second copies each value from the R.string
 * member named in its initializer, in declaration order, while the class initializes. Because no
 * field is final, none is a compile-time constant. Readers load each value at run time and see any
 * later assignment. None of them can serve as a switch case label or an annotation value.
 */
package app.res;

/**
 * Final, and all of its state is static fields. The JVM runs every initializer below once, on the
 * first access to any field. Other threads that touch the class wait until that finishes. Until
 * its own initializer runs, a field holds the int default of 0.
 */
public final class StringResourceIds {
    /**
     * The literal block starts here. These values come from the source and not from R, so each
     * stays as written unless some code assigns the field. Every literal lies between 2131951645
     * and 2131953956, below the int maximum of 2147483647, so each one fits without overflow.
     */
    public static int resourceId7f130087 = 2131951751;

    public static int resourceId7f1300fd = 2131951869;

    public static int resourceId7f130159 = 2131951961;

    public static int resourceId7f1301c6 = 2131952070;

    public static int resourceId7f1302cd = 2131952333;

    public static int resourceId7f1303a0 = 2131952544;

    public static int resourceId7f130596 = 2131953046;

    public static int resourceId7f1306b4 = 2131953332;

    public static int resourceId7f13073a = 2131953466;

    public static int resourceId7f1307c8 = 2131953608;

    public static int resourceId7f130826 = 2131953702;

    public static int resourceId7f130884 = 2131953796;

    /**
     * Declaration order does not follow value. The values climb through a run of fields and then
     * fall back: this field's 2131951752 follows 2131953796 just above it. Finding a field by its
     * number therefore means searching the whole block.
     */
    public static int resourceId7f130088 = 2131951752;

    public static int resourceId7f1300fe = 2131951870;

    public static int resourceId7f13015a = 2131951962;

    public static int resourceId7f1301c7 = 2131952071;

    public static int resourceId7f1302ce = 2131952334;

    public static int resourceId7f1303a2 = 2131952546;

    public static int resourceId7f130597 = 2131953047;

    public static int resourceId7f1306b5 = 2131953333;

    public static int resourceId7f13073b = 2131953467;

    public static int resourceId7f1307c9 = 2131953609;

    public static int resourceId7f130827 = 2131953703;

    public static int resourceId7f130885 = 2131953797;

    public static int resourceId7f130089 = 2131951753;

    public static int resourceId7f1300ff = 2131951871;

    public static int resourceId7f13015b = 2131951963;

    public static int resourceId7f1301c8 = 2131952072;

    public static int resourceId7f1302d7 = 2131952343;

    public static int resourceId7f1303a4 = 2131952548;

    public static int resourceId7f130598 = 2131953048;

    public static int resourceId7f1306b6 = 2131953334;

    public static int resourceId7f13073c = 2131953468;

    public static int resourceId7f1307ca = 2131953610;

    public static int resourceId7f130828 = 2131953704;

    public static int resourceId7f130886 = 2131953798;

    public static int resourceId7f13008c = 2131951756;

    public static int resourceId7f130100 = 2131951872;

    public static int resourceId7f13015c = 2131951964;

    public static int resourceId7f1301c9 = 2131952073;

    public static int resourceId7f1302da = 2131952346;

    public static int resourceId7f1303a9 = 2131952553;

    public static int resourceId7f130603 = 2131953155;

    public static int resourceId7f1306b7 = 2131953335;

    public static int resourceId7f13073d = 2131953469;

    public static int resourceId7f1307cb = 2131953611;

    public static int resourceId7f130829 = 2131953705;

    public static int resourceId7f13088e = 2131953806;

    public static int resourceId7f13008f = 2131951759;

    public static int resourceId7f130101 = 2131951873;

    public static int resourceId7f13015d = 2131951965;

    public static int resourceId7f1301ca = 2131952074;

    public static int resourceId7f1302e4 = 2131952356;

    public static int resourceId7f1303aa = 2131952554;

    public static int resourceId7f130606 = 2131953158;

    public static int resourceId7f1306b8 = 2131953336;

    public static int resourceId7f13073e = 2131953470;

    public static int resourceId7f1307cc = 2131953612;

    public static int resourceId7f13082b = 2131953707;

    public static int resourceId7f13088f = 2131953807;

    public static int resourceId7f130090 = 2131951760;

    public static int resourceId7f130102 = 2131951874;

    public static int resourceId7f130163 = 2131951971;

    public static int resourceId7f1301cb = 2131952075;

    public static int resourceId7f1302eb = 2131952363;

    public static int resourceId7f1303ab = 2131952555;

    public static int resourceId7f130607 = 2131953159;

    public static int resourceId7f1306b9 = 2131953337;

    public static int resourceId7f13073f = 2131953471;

    public static int resourceId7f1307cd = 2131953613;

    public static int resourceId7f13082d = 2131953709;

    public static int resourceId7f130896 = 2131953814;

    public static int resourceId7f130092 = 2131951762;

    public static int resourceId7f130103 = 2131951875;

    public static int resourceId7f130173 = 2131951987;

    public static int resourceId7f1301cc = 2131952076;

    public static int resourceId7f1302ec = 2131952364;

    public static int resourceId7f1303ac = 2131952556;

    public static int resourceId7f130608 = 2131953160;

    public static int resourceId7f1306bb = 2131953339;

    public static int resourceId7f130740 = 2131953472;

    public static int resourceId7f1307e0 = 2131953632;

    public static int resourceId7f13082e = 2131953710;

    public static int resourceId7f130897 = 2131953815;

    public static int resourceId7f130094 = 2131951764;

    public static int resourceId7f130104 = 2131951876;

    public static int resourceId7f130174 = 2131951988;

    public static int resourceId7f1301cd = 2131952077;

    public static int resourceId7f1302f8 = 2131952376;

    public static int resourceId7f1303b1 = 2131952561;

    public static int resourceId7f13060a = 2131953162;

    public static int resourceId7f1306bc = 2131953340;

    public static int resourceId7f130741 = 2131953473;

    public static int resourceId7f1307e3 = 2131953635;

    public static int resourceId7f13082f = 2131953711;

    public static int resourceId7f130898 = 2131953816;

    public static int resourceId7f130095 = 2131951765;

    public static int resourceId7f130105 = 2131951877;

    public static int resourceId7f130180 = 2131952000;

    public static int resourceId7f1301ce = 2131952078;

    public static int resourceId7f1302fa = 2131952378;

    public static int resourceId7f1303b2 = 2131952562;

    public static int resourceId7f13060b = 2131953163;

    public static int resourceId7f1306bd = 2131953341;

    public static int resourceId7f130742 = 2131953474;

    public static int resourceId7f1307e4 = 2131953636;

    public static int resourceId7f130832 = 2131953714;

    public static int resourceId7f130899 = 2131953817;

    public static int resourceId7f1300c7 = 2131951815;

    public static int resourceId7f130106 = 2131951878;

    public static int resourceId7f130184 = 2131952004;

    public static int resourceId7f1301d1 = 2131952081;

    public static int resourceId7f130309 = 2131952393;

    public static int resourceId7f1303b5 = 2131952565;

    public static int resourceId7f13060c = 2131953164;

    public static int resourceId7f1306be = 2131953342;

    public static int resourceId7f130743 = 2131953475;

    public static int resourceId7f1307ea = 2131953642;

    public static int resourceId7f130833 = 2131953715;

    public static int resourceId7f13089a = 2131953818;

    public static int resourceId7f1300ca = 2131951818;

    public static int resourceId7f130108 = 2131951880;

    public static int resourceId7f130185 = 2131952005;

    public static int resourceId7f1301d2 = 2131952082;

    public static int resourceId7f13030a = 2131952394;

    public static int resourceId7f1303b6 = 2131952566;

    public static int resourceId7f130625 = 2131953189;

    public static int resourceId7f1306bf = 2131953343;

    public static int resourceId7f130744 = 2131953476;

    public static int resourceId7f1307eb = 2131953643;

    public static int resourceId7f13083a = 2131953722;

    public static int resourceId7f13089c = 2131953820;

    public static int resourceId7f1300cb = 2131951819;

    public static int resourceId7f130109 = 2131951881;

    public static int resourceId7f130186 = 2131952006;

    public static int resourceId7f1301d4 = 2131952084;

    public static int resourceId7f13030c = 2131952396;

    public static int resourceId7f1303b7 = 2131952567;

    public static int resourceId7f13062c = 2131953196;

    public static int resourceId7f1306c0 = 2131953344;

    public static int resourceId7f130749 = 2131953481;

    public static int resourceId7f1307ec = 2131953644;

    public static int resourceId7f13083b = 2131953723;

    public static int resourceId7f13089d = 2131953821;

    public static int resourceId7f1300cc = 2131951820;

    public static int resourceId7f13010a = 2131951882;

    public static int resourceId7f130187 = 2131952007;

    public static int resourceId7f1301d6 = 2131952086;

    public static int resourceId7f13030d = 2131952397;

    public static int resourceId7f1303c6 = 2131952582;

    public static int resourceId7f130631 = 2131953201;

    public static int resourceId7f1306c1 = 2131953345;

    public static int resourceId7f13074a = 2131953482;

    public static int resourceId7f1307ed = 2131953645;

    public static int resourceId7f13083c = 2131953724;

    public static int resourceId7f13089e = 2131953822;

    public static int resourceId7f1300cd = 2131951821;

    public static int resourceId7f13010f = 2131951887;

    public static int resourceId7f13018e = 2131952014;

    public static int resourceId7f1301d7 = 2131952087;

    public static int resourceId7f13030e = 2131952398;

    public static int resourceId7f1303cf = 2131952591;

    public static int resourceId7f130632 = 2131953202;

    public static int resourceId7f1306c2 = 2131953346;

    public static int resourceId7f13074b = 2131953483;

    public static int resourceId7f1307f1 = 2131953649;

    public static int resourceId7f13083d = 2131953725;

    public static int resourceId7f13089f = 2131953823;

    public static int resourceId7f1300ce = 2131951822;

    public static int resourceId7f130110 = 2131951888;

    public static int resourceId7f130194 = 2131952020;

    public static int resourceId7f1301e3 = 2131952099;

    public static int resourceId7f13030f = 2131952399;

    public static int resourceId7f1303d2 = 2131952594;

    public static int resourceId7f130633 = 2131953203;

    public static int resourceId7f1306c3 = 2131953347;

    public static int resourceId7f13074d = 2131953485;

    public static int resourceId7f1307f4 = 2131953652;

    public static int resourceId7f130844 = 2131953732;

    public static int resourceId7f1308a6 = 2131953830;

    public static int resourceId7f1300cf = 2131951823;

    public static int resourceId7f130111 = 2131951889;

    public static int resourceId7f130195 = 2131952021;

    public static int resourceId7f1301e9 = 2131952105;

    public static int resourceId7f130310 = 2131952400;

    public static int resourceId7f1304ef = 2131952879;

    public static int resourceId7f13067c = 2131953276;

    public static int resourceId7f1306c4 = 2131953348;

    public static int resourceId7f13074e = 2131953486;

    public static int resourceId7f1307f6 = 2131953654;

    public static int resourceId7f13084c = 2131953740;

    public static int resourceId7f1308af = 2131953839;

    public static int resourceId7f1300d0 = 2131951824;

    public static int resourceId7f130112 = 2131951890;

    public static int resourceId7f130196 = 2131952022;

    public static int resourceId7f1301eb = 2131952107;

    public static int resourceId7f130312 = 2131952402;

    public static int resourceId7f1304f0 = 2131952880;

    public static int resourceId7f130680 = 2131953280;

    public static int resourceId7f1306c6 = 2131953350;

    public static int resourceId7f13074f = 2131953487;

    public static int resourceId7f1307f8 = 2131953656;

    public static int resourceId7f13084f = 2131953743;

    public static int resourceId7f1308b4 = 2131953844;

    public static int resourceId7f1300d1 = 2131951825;

    public static int resourceId7f130113 = 2131951891;

    public static int resourceId7f130197 = 2131952023;

    public static int resourceId7f1301ec = 2131952108;

    public static int resourceId7f13031a = 2131952410;

    public static int resourceId7f1304f1 = 2131952881;

    public static int resourceId7f130681 = 2131953281;

    public static int resourceId7f1306d3 = 2131953363;

    public static int resourceId7f130773 = 2131953523;

    public static int resourceId7f1307f9 = 2131953657;

    public static int resourceId7f130850 = 2131953744;

    public static int resourceId7f1308b7 = 2131953847;

    public static int resourceId7f1300d2 = 2131951826;

    public static int resourceId7f130114 = 2131951892;

    public static int resourceId7f130198 = 2131952024;

    public static int resourceId7f1301ee = 2131952110;

    public static int resourceId7f130330 = 2131952432;

    public static int resourceId7f130506 = 2131952902;

    public static int resourceId7f130682 = 2131953282;

    public static int resourceId7f1306d5 = 2131953365;

    public static int resourceId7f130774 = 2131953524;

    public static int resourceId7f1307fa = 2131953658;

    public static int resourceId7f130851 = 2131953745;

    public static int resourceId7f1308b8 = 2131953848;

    public static int resourceId7f1300d3 = 2131951827;

    public static int resourceId7f130115 = 2131951893;

    public static int resourceId7f13019d = 2131952029;

    public static int resourceId7f1301ef = 2131952111;

    public static int resourceId7f130331 = 2131952433;

    public static int resourceId7f130507 = 2131952903;

    public static int resourceId7f130683 = 2131953283;

    public static int resourceId7f1306d6 = 2131953366;

    public static int resourceId7f130775 = 2131953525;

    public static int resourceId7f1307fb = 2131953659;

    public static int resourceId7f130853 = 2131953747;

    public static int resourceId7f1308b9 = 2131953849;

    public static int resourceId7f1300d4 = 2131951828;

    public static int resourceId7f130116 = 2131951894;

    public static int resourceId7f13019e = 2131952030;

    public static int resourceId7f1301f3 = 2131952115;

    public static int resourceId7f13033a = 2131952442;

    public static int resourceId7f130509 = 2131952905;

    public static int resourceId7f130684 = 2131953284;

    public static int resourceId7f1306dc = 2131953372;

    public static int resourceId7f130776 = 2131953526;

    public static int resourceId7f1307fc = 2131953660;

    public static int resourceId7f130854 = 2131953748;

    public static int resourceId7f1308ba = 2131953850;

    public static int resourceId7f1300d5 = 2131951829;

    public static int resourceId7f130117 = 2131951895;

    public static int resourceId7f13019f = 2131952031;

    public static int resourceId7f1301f4 = 2131952116;

    public static int resourceId7f13033b = 2131952443;

    public static int resourceId7f13050c = 2131952908;

    public static int resourceId7f130688 = 2131953288;

    public static int resourceId7f1306dd = 2131953373;

    public static int resourceId7f130779 = 2131953529;

    public static int resourceId7f1307fe = 2131953662;

    public static int resourceId7f130855 = 2131953749;

    public static int resourceId7f1308bc = 2131953852;

    public static int resourceId7f1300d6 = 2131951830;

    public static int resourceId7f130118 = 2131951896;

    public static int resourceId7f1301a0 = 2131952032;

    public static int resourceId7f1301f6 = 2131952118;

    public static int resourceId7f13033e = 2131952446;

    public static int resourceId7f130510 = 2131952912;

    public static int resourceId7f130689 = 2131953289;

    public static int resourceId7f1306e1 = 2131953377;

    public static int resourceId7f13077b = 2131953531;

    public static int resourceId7f1307ff = 2131953663;

    public static int resourceId7f130856 = 2131953750;

    public static int resourceId7f1308ed = 2131953901;

    public static int resourceId7f1300d7 = 2131951831;

    public static int resourceId7f130119 = 2131951897;

    public static int resourceId7f1301a1 = 2131952033;

    public static int resourceId7f1301f7 = 2131952119;

    public static int resourceId7f130343 = 2131952451;

    public static int resourceId7f130512 = 2131952914;

    public static int resourceId7f13068a = 2131953290;

    public static int resourceId7f1306e2 = 2131953378;

    public static int resourceId7f130784 = 2131953540;

    public static int resourceId7f130800 = 2131953664;

    public static int resourceId7f130857 = 2131953751;

    public static int resourceId7f1308f6 = 2131953910;

    public static int resourceId7f1300d8 = 2131951832;

    public static int resourceId7f13011a = 2131951898;

    public static int resourceId7f1301a2 = 2131952034;

    public static int resourceId7f1301f8 = 2131952120;

    public static int resourceId7f130348 = 2131952456;

    public static int resourceId7f130513 = 2131952915;

    public static int resourceId7f13068b = 2131953291;

    public static int resourceId7f1306e3 = 2131953379;

    public static int resourceId7f130785 = 2131953541;

    public static int resourceId7f130801 = 2131953665;

    public static int resourceId7f130858 = 2131953752;

    public static int resourceId7f1308f7 = 2131953911;

    public static int resourceId7f1300dc = 2131951836;

    public static int resourceId7f13011b = 2131951899;

    public static int resourceId7f1301a3 = 2131952035;

    public static int resourceId7f1301f9 = 2131952121;

    public static int resourceId7f13034a = 2131952458;

    public static int resourceId7f130516 = 2131952918;

    public static int resourceId7f13068c = 2131953292;

    public static int resourceId7f1306e7 = 2131953383;

    public static int resourceId7f130786 = 2131953542;

    public static int resourceId7f130802 = 2131953666;

    public static int resourceId7f130859 = 2131953753;

    public static int resourceId7f130910 = 2131953936;

    /**
     * At 2131951645 this is the smallest literal in the class. Every run from here to the end of
     * the literal block starts below 2131951751, the first run's opening value.
     */
    public static int resourceId7f13001d = 2131951645;

    public static int resourceId7f1300dd = 2131951837;

    public static int resourceId7f13011c = 2131951900;

    public static int resourceId7f1301a4 = 2131952036;

    public static int resourceId7f1301fa = 2131952122;

    public static int resourceId7f13034b = 2131952459;

    public static int resourceId7f13051a = 2131952922;

    public static int resourceId7f13068d = 2131953293;

    public static int resourceId7f1306e8 = 2131953384;

    public static int resourceId7f130787 = 2131953543;

    public static int resourceId7f130803 = 2131953667;

    public static int resourceId7f13085a = 2131953754;

    public static int resourceId7f130911 = 2131953937;

    public static int resourceId7f13001e = 2131951646;

    public static int resourceId7f1300de = 2131951838;

    public static int resourceId7f13011d = 2131951901;

    public static int resourceId7f1301a5 = 2131952037;

    public static int resourceId7f1301fd = 2131952125;

    public static int resourceId7f13034e = 2131952462;

    public static int resourceId7f130529 = 2131952937;

    public static int resourceId7f13068e = 2131953294;

    public static int resourceId7f1306e9 = 2131953385;

    public static int resourceId7f130788 = 2131953544;

    public static int resourceId7f130804 = 2131953668;

    public static int resourceId7f13085b = 2131953755;

    public static int resourceId7f130919 = 2131953945;

    public static int resourceId7f13001f = 2131951647;

    public static int resourceId7f1300df = 2131951839;

    public static int resourceId7f13011e = 2131951902;

    public static int resourceId7f1301a6 = 2131952038;

    public static int resourceId7f130200 = 2131952128;

    public static int resourceId7f130351 = 2131952465;

    public static int resourceId7f13052c = 2131952940;

    public static int resourceId7f130696 = 2131953302;

    public static int resourceId7f1306ea = 2131953386;

    public static int resourceId7f130789 = 2131953545;

    public static int resourceId7f130805 = 2131953669;

    public static int resourceId7f13085c = 2131953756;

    public static int resourceId7f13091a = 2131953946;

    public static int resourceId7f130020 = 2131951648;

    public static int resourceId7f1300e0 = 2131951840;

    public static int resourceId7f13011f = 2131951903;

    public static int resourceId7f1301a7 = 2131952039;

    public static int resourceId7f130224 = 2131952164;

    public static int resourceId7f130356 = 2131952470;

    public static int resourceId7f13052d = 2131952941;

    public static int resourceId7f130697 = 2131953303;

    public static int resourceId7f1306eb = 2131953387;

    public static int resourceId7f13078b = 2131953547;

    public static int resourceId7f130806 = 2131953670;

    public static int resourceId7f130860 = 2131953760;

    public static int resourceId7f13091b = 2131953947;

    public static int resourceId7f130022 = 2131951650;

    public static int resourceId7f1300e2 = 2131951842;

    public static int resourceId7f130120 = 2131951904;

    public static int resourceId7f1301a8 = 2131952040;

    public static int resourceId7f130234 = 2131952180;

    public static int resourceId7f130359 = 2131952473;

    public static int resourceId7f13052e = 2131952942;

    public static int resourceId7f13069b = 2131953307;

    public static int resourceId7f1306ec = 2131953388;

    public static int resourceId7f13078c = 2131953548;

    public static int resourceId7f13080c = 2131953676;

    public static int resourceId7f130861 = 2131953761;

    public static int resourceId7f13091c = 2131953948;

    public static int resourceId7f130023 = 2131951651;

    public static int resourceId7f1300e4 = 2131951844;

    public static int resourceId7f130121 = 2131951905;

    public static int resourceId7f1301a9 = 2131952041;

    public static int resourceId7f130235 = 2131952181;

    public static int resourceId7f13035d = 2131952477;

    public static int resourceId7f13052f = 2131952943;

    public static int resourceId7f13069e = 2131953310;

    public static int resourceId7f1306ed = 2131953389;

    public static int resourceId7f130797 = 2131953559;

    public static int resourceId7f13080d = 2131953677;

    public static int resourceId7f130862 = 2131953762;

    public static int resourceId7f13091d = 2131953949;

    public static int resourceId7f130024 = 2131951652;

    public static int resourceId7f1300e5 = 2131951845;

    public static int resourceId7f130122 = 2131951906;

    public static int resourceId7f1301aa = 2131952042;

    public static int resourceId7f130236 = 2131952182;

    public static int resourceId7f13035e = 2131952478;

    public static int resourceId7f130530 = 2131952944;

    public static int resourceId7f1306a0 = 2131953312;

    public static int resourceId7f1306ee = 2131953390;

    public static int resourceId7f13079d = 2131953565;

    public static int resourceId7f13080f = 2131953679;

    public static int resourceId7f130863 = 2131953763;

    public static int resourceId7f130921 = 2131953953;

    public static int resourceId7f130025 = 2131951653;

    public static int resourceId7f1300e6 = 2131951846;

    public static int resourceId7f130124 = 2131951908;

    public static int resourceId7f1301ab = 2131952043;

    public static int resourceId7f130241 = 2131952193;

    public static int resourceId7f13035f = 2131952479;

    public static int resourceId7f130534 = 2131952948;

    public static int resourceId7f1306a1 = 2131953313;

    public static int resourceId7f1306f6 = 2131953398;

    public static int resourceId7f13079e = 2131953566;

    public static int resourceId7f130810 = 2131953680;

    public static int resourceId7f130864 = 2131953764;

    public static int resourceId7f130922 = 2131953954;

    public static int resourceId7f130026 = 2131951654;

    public static int resourceId7f1300e7 = 2131951847;

    public static int resourceId7f130125 = 2131951909;

    public static int resourceId7f1301ac = 2131952044;

    public static int resourceId7f130244 = 2131952196;

    public static int resourceId7f130378 = 2131952504;

    public static int resourceId7f130537 = 2131952951;

    public static int resourceId7f1306a2 = 2131953314;

    public static int resourceId7f1306f9 = 2131953401;

    public static int resourceId7f13079f = 2131953567;

    public static int resourceId7f130811 = 2131953681;

    public static int resourceId7f130865 = 2131953765;

    public static int resourceId7f130923 = 2131953955;

    public static int resourceId7f130027 = 2131951655;

    public static int resourceId7f1300eb = 2131951851;

    public static int resourceId7f130126 = 2131951910;

    public static int resourceId7f1301ad = 2131952045;

    public static int resourceId7f130248 = 2131952200;

    public static int resourceId7f130379 = 2131952505;

    public static int resourceId7f130539 = 2131952953;

    public static int resourceId7f1306a3 = 2131953315;

    public static int resourceId7f130702 = 2131953410;

    public static int resourceId7f1307a0 = 2131953568;

    public static int resourceId7f130812 = 2131953682;

    public static int resourceId7f130866 = 2131953766;

    /**
     * At 2131953956 this is the largest literal in the class. The next field drops back to
     * 2131951656.
     */
    public static int resourceId7f130924 = 2131953956;

    public static int resourceId7f130028 = 2131951656;

    public static int resourceId7f1300ec = 2131951852;

    public static int resourceId7f130127 = 2131951911;

    public static int resourceId7f1301ae = 2131952046;

    public static int resourceId7f130249 = 2131952201;

    public static int resourceId7f13037a = 2131952506;

    public static int resourceId7f13053a = 2131952954;

    public static int resourceId7f1306a4 = 2131953316;

    public static int resourceId7f130703 = 2131953411;

    public static int resourceId7f1307a1 = 2131953569;

    public static int resourceId7f130814 = 2131953684;

    public static int resourceId7f130867 = 2131953767;

    public static int resourceId7f130029 = 2131951657;

    public static int resourceId7f1300ed = 2131951853;

    public static int resourceId7f13012a = 2131951914;

    public static int resourceId7f1301af = 2131952047;

    public static int resourceId7f13024a = 2131952202;

    public static int resourceId7f13037b = 2131952507;

    public static int resourceId7f130547 = 2131952967;

    public static int resourceId7f1306a5 = 2131953317;

    public static int resourceId7f130704 = 2131953412;

    public static int resourceId7f1307a2 = 2131953570;

    public static int resourceId7f130815 = 2131953685;

    public static int resourceId7f130869 = 2131953769;

    public static int resourceId7f13002a = 2131951658;

    public static int resourceId7f1300ee = 2131951854;

    public static int resourceId7f13012b = 2131951915;

    public static int resourceId7f1301b0 = 2131952048;

    public static int resourceId7f13024b = 2131952203;

    public static int resourceId7f13037c = 2131952508;

    public static int resourceId7f130548 = 2131952968;

    public static int resourceId7f1306a6 = 2131953318;

    public static int resourceId7f13072b = 2131953451;

    public static int resourceId7f1307a3 = 2131953571;

    public static int resourceId7f130816 = 2131953686;

    public static int resourceId7f13086c = 2131953772;

    public static int resourceId7f13002d = 2131951661;

    public static int resourceId7f1300ef = 2131951855;

    public static int resourceId7f13012c = 2131951916;

    public static int resourceId7f1301b1 = 2131952049;

    public static int resourceId7f130279 = 2131952249;

    public static int resourceId7f13037f = 2131952511;

    public static int resourceId7f130560 = 2131952992;

    public static int resourceId7f1306a7 = 2131953319;

    public static int resourceId7f13072c = 2131953452;

    public static int resourceId7f1307a8 = 2131953576;

    public static int resourceId7f130817 = 2131953687;

    public static int resourceId7f13086d = 2131953773;

    public static int resourceId7f13005f = 2131951711;

    public static int resourceId7f1300f1 = 2131951857;

    public static int resourceId7f13012d = 2131951917;

    public static int resourceId7f1301b4 = 2131952052;

    public static int resourceId7f13027f = 2131952255;

    public static int resourceId7f130380 = 2131952512;

    public static int resourceId7f13056a = 2131953002;

    public static int resourceId7f1306a8 = 2131953320;

    public static int resourceId7f13072d = 2131953453;

    public static int resourceId7f1307ab = 2131953579;

    public static int resourceId7f130818 = 2131953688;

    public static int resourceId7f13086e = 2131953774;

    public static int resourceId7f13006c = 2131951724;

    public static int resourceId7f1300f2 = 2131951858;

    public static int resourceId7f13012e = 2131951918;

    public static int resourceId7f1301b6 = 2131952054;

    public static int resourceId7f130280 = 2131952256;

    public static int resourceId7f130381 = 2131952513;

    public static int resourceId7f13057f = 2131953023;

    public static int resourceId7f1306a9 = 2131953321;

    public static int resourceId7f13072e = 2131953454;

    public static int resourceId7f1307ac = 2131953580;

    public static int resourceId7f130819 = 2131953689;

    public static int resourceId7f13086f = 2131953775;

    public static int resourceId7f13006f = 2131951727;

    public static int resourceId7f1300f3 = 2131951859;

    public static int resourceId7f13012f = 2131951919;

    public static int resourceId7f1301b8 = 2131952056;

    public static int resourceId7f130283 = 2131952259;

    public static int resourceId7f130383 = 2131952515;

    public static int resourceId7f130586 = 2131953030;

    public static int resourceId7f1306aa = 2131953322;

    public static int resourceId7f13072f = 2131953455;

    public static int resourceId7f1307ad = 2131953581;

    public static int resourceId7f13081a = 2131953690;

    public static int resourceId7f130871 = 2131953777;

    public static int resourceId7f130073 = 2131951731;

    public static int resourceId7f1300f4 = 2131951860;

    public static int resourceId7f130130 = 2131951920;

    public static int resourceId7f1301ba = 2131952058;

    public static int resourceId7f13029a = 2131952282;

    public static int resourceId7f130386 = 2131952518;

    public static int resourceId7f130588 = 2131953032;

    public static int resourceId7f1306ab = 2131953323;

    public static int resourceId7f130730 = 2131953456;

    public static int resourceId7f1307b1 = 2131953585;

    public static int resourceId7f13081b = 2131953691;

    public static int resourceId7f130876 = 2131953782;

    public static int resourceId7f130074 = 2131951732;

    public static int resourceId7f1300f5 = 2131951861;

    public static int resourceId7f130131 = 2131951921;

    public static int resourceId7f1301bb = 2131952059;

    public static int resourceId7f13029b = 2131952283;

    public static int resourceId7f130390 = 2131952528;

    public static int resourceId7f13058e = 2131953038;

    public static int resourceId7f1306ac = 2131953324;

    public static int resourceId7f130731 = 2131953457;

    public static int resourceId7f1307b2 = 2131953586;

    public static int resourceId7f13081e = 2131953694;

    public static int resourceId7f130878 = 2131953784;

    public static int resourceId7f13007e = 2131951742;

    public static int resourceId7f1300f6 = 2131951862;

    public static int resourceId7f130132 = 2131951922;

    public static int resourceId7f1301bc = 2131952060;

    public static int resourceId7f13029f = 2131952287;

    public static int resourceId7f130391 = 2131952529;

    public static int resourceId7f13058f = 2131953039;

    public static int resourceId7f1306ad = 2131953325;

    public static int resourceId7f130732 = 2131953458;

    public static int resourceId7f1307b3 = 2131953587;

    public static int resourceId7f13081f = 2131953695;

    public static int resourceId7f130879 = 2131953785;

    public static int resourceId7f130080 = 2131951744;

    public static int resourceId7f1300f7 = 2131951863;

    public static int resourceId7f130136 = 2131951926;

    public static int resourceId7f1301be = 2131952062;

    public static int resourceId7f1302aa = 2131952298;

    public static int resourceId7f130392 = 2131952530;

    public static int resourceId7f130590 = 2131953040;

    public static int resourceId7f1306ae = 2131953326;

    public static int resourceId7f130733 = 2131953459;

    public static int resourceId7f1307b7 = 2131953591;

    public static int resourceId7f130820 = 2131953696;

    public static int resourceId7f13087e = 2131953790;

    public static int resourceId7f130081 = 2131951745;

    public static int resourceId7f1300f8 = 2131951864;

    public static int resourceId7f13013e = 2131951934;

    public static int resourceId7f1301bf = 2131952063;

    public static int resourceId7f1302ab = 2131952299;

    public static int resourceId7f130393 = 2131952531;

    public static int resourceId7f130591 = 2131953041;

    public static int resourceId7f1306af = 2131953327;

    public static int resourceId7f130734 = 2131953460;

    public static int resourceId7f1307b8 = 2131953592;

    public static int resourceId7f130821 = 2131953697;

    public static int resourceId7f13087f = 2131953791;

    public static int resourceId7f130082 = 2131951746;

    public static int resourceId7f1300f9 = 2131951865;

    public static int resourceId7f13014f = 2131951951;

    public static int resourceId7f1301c2 = 2131952066;

    public static int resourceId7f1302ad = 2131952301;

    public static int resourceId7f130394 = 2131952532;

    public static int resourceId7f130592 = 2131953042;

    public static int resourceId7f1306b0 = 2131953328;

    public static int resourceId7f130735 = 2131953461;

    public static int resourceId7f1307b9 = 2131953593;

    public static int resourceId7f130822 = 2131953698;

    public static int resourceId7f130880 = 2131953792;

    public static int resourceId7f130083 = 2131951747;

    public static int resourceId7f1300fa = 2131951866;

    public static int resourceId7f130151 = 2131951953;

    public static int resourceId7f1301c3 = 2131952067;

    public static int resourceId7f1302b8 = 2131952312;

    public static int resourceId7f130396 = 2131952534;

    public static int resourceId7f130593 = 2131953043;

    public static int resourceId7f1306b1 = 2131953329;

    public static int resourceId7f130737 = 2131953463;

    public static int resourceId7f1307c4 = 2131953604;

    public static int resourceId7f130823 = 2131953699;

    public static int resourceId7f130881 = 2131953793;

    public static int resourceId7f130084 = 2131951748;

    public static int resourceId7f1300fb = 2131951867;

    public static int resourceId7f130152 = 2131951954;

    public static int resourceId7f1301c4 = 2131952068;

    public static int resourceId7f1302bf = 2131952319;

    public static int resourceId7f13039d = 2131952541;

    public static int resourceId7f130594 = 2131953044;

    public static int resourceId7f1306b2 = 2131953330;

    public static int resourceId7f130738 = 2131953464;

    public static int resourceId7f1307c6 = 2131953606;

    public static int resourceId7f130824 = 2131953700;

    public static int resourceId7f130882 = 2131953794;

    public static int resourceId7f130086 = 2131951750;

    public static int resourceId7f1300fc = 2131951868;

    public static int resourceId7f130158 = 2131951960;

    public static int resourceId7f1301c5 = 2131952069;

    public static int resourceId7f1302c1 = 2131952321;

    public static int resourceId7f13039f = 2131952543;

    public static int resourceId7f130595 = 2131953045;

    public static int resourceId7f1306b3 = 2131953331;

    public static int resourceId7f130739 = 2131953465;

    public static int resourceId7f1307c7 = 2131953607;

    public static int resourceId7f130825 = 2131953701;

    /**
     * This is the last literal. Every field after it takes its value from R.string.
     */
    public static int resourceId7f130883 = 2131953795;

    /**
     * Each field from here on copies the int held by its R.string member during class
     * initialization. If evaluating any of these initializers throws, initialization fails with
     * ExceptionInInitializerError. Any later use of the class then gets NoClassDefFoundError.
     */
    public static int accept = R.string.accept;

    /**
     * This block is kept in the character-code order of the field names, so capitals sort before
     * underscore and underscore sorts before lower-case letters. For example, accountNameHint
     * precedes account_logged_out_message because N (78) comes before _ (95).
     */
    public static int accountForApproval = R.string.accountForApproval;

    public static int accountForApprovalMessage = R.string.accountForApprovalMessage;

    public static int accountNameHint = R.string.accountNameHint;

    public static int account_logged_out_message = R.string.account_logged_out_message;

    public static int account_logged_out_title = R.string.account_logged_out_title;

    public static int action_privacy_policy = R.string.action_privacy_policy;

    public static int adaOnboardingDescription = R.string.adaOnboardingDescription;

    public static int adaOnboardingTitle = R.string.adaOnboardingTitle;

    public static int add_middle_name = R.string.add_middle_name;

    public static int addressOutsidePhRequiredError = R.string.addressOutsidePhRequiredError;

    public static int addressOutsidePhRequiredMessage = R.string.addressOutsidePhRequiredMessage;

    public static int advisoriesTopic = R.string.advisoriesTopic;

    public static int advisories_channel_id = R.string.advisories_channel_id;

    public static int agree = R.string.agree;

    public static int alertNoInternet = R.string.alertNoInternet;

    public static int alipayTitle = R.string.alipayTitle;

    public static int amountFormat = R.string.amountFormat;

    public static int amountInPhpLabel = R.string.amountInPhpLabel;

    public static int amountLabel = R.string.amountLabel;

    public static int amountRequired = R.string.amountRequired;

    public static int amount_required_error = R.string.amount_required_error;

    public static int appName = R.string.appName;

    public static int atmCardInfoHighlight = R.string.atmCardInfoHighlight;

    public static int atmCardInfoMessage = R.string.atmCardInfoMessage;

    public static int atmCardInfoTitle = R.string.atmCardInfoTitle;

    public static int atmCardNumberPrefix = R.string.atmCardNumberPrefix;

    public static int atmCardNumberRequiredMessage = R.string.atmCardNumberRequiredMessage;

    public static int atmCardPrefix = R.string.atmCardPrefix;

    public static int atmPinRequiredMessage = R.string.atmPinRequiredMessage;

    public static int atm_card_prefix = R.string.atm_card_prefix;

    public static int authTokenProgressMessage = R.string.authTokenProgressMessage;

    public static int auth_token_retry_message = R.string.auth_token_retry_message;

    public static int backDocumentRequired = R.string.backDocumentRequired;

    public static int bankLabel = R.string.bankLabel;

    public static int billerFeeFormat = R.string.billerFeeFormat;

    public static int birthDateTitle = R.string.birthDateTitle;

    public static int birthdayPickerTitle = R.string.birthdayPickerTitle;

    public static int birthdayRequiredMessage = R.string.birthdayRequiredMessage;

    public static int buildProcessingRequest = R.string.buildProcessingRequest;

    public static int button_cancel = R.string.button_cancel;

    public static int button_yes = R.string.button_yes;

    public static int cameraPermissionRationale = R.string.cameraPermissionRationale;

    public static int camera_permission_denied_message = R.string.camera_permission_denied_message;

    /**
     * cancel, cancelButton, cancelLabel, button_cancel and cancel_request_dismiss each read a
     * different R.string member. Nothing here makes their values equal, so swapping one for
     * another can change which resource is used.
     */
    public static int cancel = R.string.cancel;

    public static int cancelApplicationLabel = R.string.cancelApplicationLabel;

    public static int cancelButton = R.string.cancelButton;

    public static int cancelLabel = R.string.cancelLabel;

    public static int cancelRecoveryMessage = R.string.cancelRecoveryMessage;

    public static int cancelRecoveryNegative = R.string.cancelRecoveryNegative;

    public static int cancelRecoveryPositive = R.string.cancelRecoveryPositive;

    public static int cancelRecoveryTitle = R.string.cancelRecoveryTitle;

    public static int cancel_recovery_confirm = R.string.cancel_recovery_confirm;

    public static int cancel_recovery_dismiss = R.string.cancel_recovery_dismiss;

    public static int cancel_recovery_message = R.string.cancel_recovery_message;

    public static int cancel_recovery_title = R.string.cancel_recovery_title;

    public static int cancel_request_confirm = R.string.cancel_request_confirm;

    public static int cancel_request_dismiss = R.string.cancel_request_dismiss;

    public static int cancel_request_message_2 = R.string.cancel_request_message_2;

    public static int cancel_request_message_3 = R.string.cancel_request_message_3;

    public static int cancel_request_success_2 = R.string.cancel_request_success_2;

    public static int cancel_request_success_3 = R.string.cancel_request_success_3;

    public static int cancel_request_success_title = R.string.cancel_request_success_title;

    public static int cancel_request_title_2 = R.string.cancel_request_title_2;

    public static int cancel_request_title_3 = R.string.cancel_request_title_3;

    public static int capture_failed = R.string.capture_failed;

    public static int cardExpiredMessage = R.string.cardExpiredMessage;

    public static int cardExpiresTodayMessage = R.string.cardExpiresTodayMessage;

    public static int cardExpiringMessage = R.string.cardExpiringMessage;

    public static int cardNoRequiredMessage = R.string.cardNoRequiredMessage;

    public static int cardPrefixTitle = R.string.cardPrefixTitle;

    public static int cardTypeRequired = R.string.cardTypeRequired;

    public static int card_linked_message = R.string.card_linked_message;

    public static int card_linked_refresh = R.string.card_linked_refresh;

    public static int cashInOnboardingDescription = R.string.cashInOnboardingDescription;

    public static int cashInOnboardingTitle = R.string.cashInOnboardingTitle;

    public static int cash_in_barcode_instructions = R.string.cash_in_barcode_instructions;

    public static int cash_in_done_confirmation = R.string.cash_in_done_confirmation;

    public static int check_your_network_connection = R.string.check_your_network_connection;

    public static int cityMunicipalityPickerTitle = R.string.cityMunicipalityPickerTitle;

    public static int cityMunicipalityRequiredMessage = R.string.cityMunicipalityRequiredMessage;

    public static int civilStatusRequiredMessage = R.string.civilStatusRequiredMessage;

    public static int civilStatusTitle = R.string.civilStatusTitle;

    public static int clearSelection = R.string.clearSelection;

    public static int clientUnavailableMessage = R.string.clientUnavailableMessage;

    public static int closeButton = R.string.closeButton;

    public static int closeButtonLabel = R.string.closeButtonLabel;

    public static int closeLabel = R.string.closeLabel;

    public static int codeExpired = R.string.codeExpired;

    public static int codeExpiresIn = R.string.codeExpiresIn;

    public static int codeResentMessage = R.string.codeResentMessage;

    public static int codeSentMessage = R.string.codeSentMessage;

    public static int commonTitle = R.string.commonTitle;

    public static int complaintListError = R.string.complaintListError;

    public static int concernSubmittedMessage = R.string.concernSubmittedMessage;

    public static int confirmButton = R.string.confirmButton;

    public static int confirmLabel = R.string.confirmLabel;

    public static int confirmPasswordMessage = R.string.confirmPasswordMessage;

    public static int confirmationTitle = R.string.confirmationTitle;

    public static int connectionError = R.string.connectionError;

    public static int connectionErrorMessage = R.string.connectionErrorMessage;

    public static int connectionFailed = R.string.connectionFailed;

    public static int connectionFailedMessage = R.string.connectionFailedMessage;

    public static int connection_error_message = R.string.connection_error_message;

    public static int contactNumberRequired = R.string.contactNumberRequired;

    public static int contactPrivacyNotice = R.string.contactPrivacyNotice;

    public static int continueLabel = R.string.continueLabel;

    public static int continue_without_middle_name = R.string.continue_without_middle_name;

    public static int convenienceFeeLabel = R.string.convenienceFeeLabel;

    public static int conversionConfirmMessage = R.string.conversionConfirmMessage;

    public static int conversionRejectedMessage = R.string.conversionRejectedMessage;

    public static int convertedAmountFormat = R.string.convertedAmountFormat;

    public static int countryPickerTitle = R.string.countryPickerTitle;

    public static int customerAccountIsInvalid = R.string.customerAccountIsInvalid;

    public static int cvv_expired = R.string.cvv_expired;

    public static int cvv_remaining = R.string.cvv_remaining;

    public static int dataPrivacyMessage = R.string.dataPrivacyMessage;

    public static int dataPrivacySubtitle = R.string.dataPrivacySubtitle;

    public static int dataPrivacyTitle = R.string.dataPrivacyTitle;

    public static int detailsUnavailable = R.string.detailsUnavailable;

    /**
     * These names show the ordering rule: devTopic, then dev_channel_id, then
     * developerOptionsEnabledMessage, because T (84) sorts before _ (95), and _ sorts before e
     * (101).
     */
    public static int devTopic = R.string.devTopic;

    public static int dev_channel_id = R.string.dev_channel_id;

    public static int developerOptionsEnabledMessage = R.string.developerOptionsEnabledMessage;

    public static int dialogCloseLabel = R.string.dialogCloseLabel;

    public static int dialogPositiveLabel = R.string.dialogPositiveLabel;

    public static int dialog_invalid_email_address = R.string.dialog_invalid_email_address;

    public static int dialog_ok = R.string.dialog_ok;

    public static int disclaimerLink = R.string.disclaimerLink;

    public static int documentBackLabel = R.string.documentBackLabel;

    public static int documentBackRequiredMessage = R.string.documentBackRequiredMessage;

    public static int documentBackUploadErrorTitle = R.string.documentBackUploadErrorTitle;

    public static int documentFrontLabel = R.string.documentFrontLabel;

    public static int documentFrontRequiredMessage = R.string.documentFrontRequiredMessage;

    public static int documentFrontUploadErrorTitle = R.string.documentFrontUploadErrorTitle;

    public static int documentImageError = R.string.documentImageError;

    public static int documentTypeRequired = R.string.documentTypeRequired;

    public static int documentsUpdatedMessage = R.string.documentsUpdatedMessage;

    public static int done = R.string.done;

    public static int downloading_message = R.string.downloading_message;

    public static int emailCopiedMessage = R.string.emailCopiedMessage;

    public static int emailHeader = R.string.emailHeader;

    public static int emailInstructionPrefix = R.string.emailInstructionPrefix;

    public static int emailRequiredMessage = R.string.emailRequiredMessage;

    public static int employeeIdRequired = R.string.employeeIdRequired;

    public static int employmentStatusPrimaryFund = R.string.employmentStatusPrimaryFund;

    public static int employmentStatusPrimaryFundAlt = R.string.employmentStatusPrimaryFundAlt;

    public static int employmentStatusSecondaryFund = R.string.employmentStatusSecondaryFund;

    public static int emptyFieldError = R.string.emptyFieldError;

    public static int emptyResponse = R.string.emptyResponse;

    public static int emptyResponseError = R.string.emptyResponseError;

    public static int emptyResponseMessage = R.string.emptyResponseMessage;

    public static int empty_response = R.string.empty_response;

    public static int enterNewPasswordMessage = R.string.enterNewPasswordMessage;

    public static int enterOtpMessage = R.string.enterOtpMessage;

    public static int enterPassword = R.string.enterPassword;

    public static int enterVerificationCode = R.string.enterVerificationCode;

    public static int enter_referral_code_msg = R.string.enter_referral_code_msg;

    public static int errorCaption = R.string.errorCaption;

    public static int errorCodeEmpty = R.string.errorCodeEmpty;

    public static int errorCodeMessage = R.string.errorCodeMessage;

    public static int errorCodeTooShort = R.string.errorCodeTooShort;

    public static int errorConnection = R.string.errorConnection;

    public static int errorDialogTitle = R.string.errorDialogTitle;

    public static int errorEmptyBirthday = R.string.errorEmptyBirthday;

    public static int errorEmptyEmail = R.string.errorEmptyEmail;

    public static int errorEmptyFirstName = R.string.errorEmptyFirstName;

    public static int errorEmptyLastName = R.string.errorEmptyLastName;

    public static int errorEmptyMiddleName = R.string.errorEmptyMiddleName;

    public static int errorEmptyResponse = R.string.errorEmptyResponse;

    public static int errorFieldRequired = R.string.errorFieldRequired;

    public static int errorGeneric = R.string.errorGeneric;

    public static int errorRequestFailed = R.string.errorRequestFailed;

    public static int errorResponseCode = R.string.errorResponseCode;

    public static int errorResponseWithMessage = R.string.errorResponseWithMessage;

    public static int errorTimeout = R.string.errorTimeout;

    /**
     * errorTitle, error_title, errorDialogTitle and text_error_title are separate fields with
     * separate R.string sources. A caller using one of them is not affected by an assignment to
     * another.
     */
    public static int errorTitle = R.string.errorTitle;

    public static int error_analytics_prefix_server = R.string.error_analytics_prefix_server;

    public static int error_empty_atm_pin = R.string.error_empty_atm_pin;

    public static int error_empty_response = R.string.error_empty_response;

    public static int error_empty_token = R.string.error_empty_token;

    public static int error_first_name_is_emtpy = R.string.error_first_name_is_emtpy;

    public static int error_invalid_atm_pin = R.string.error_invalid_atm_pin;

    public static int error_invalid_email_address = R.string.error_invalid_email_address;

    public static int error_invalid_fields = R.string.error_invalid_fields;

    public static int error_invalid_mobile_length = R.string.error_invalid_mobile_length;

    public static int error_invalid_mobile_number = R.string.error_invalid_mobile_number;

    public static int error_last_name_is_empty = R.string.error_last_name_is_empty;

    public static int error_mandatory = R.string.error_mandatory;

    public static int error_middle_is_empty = R.string.error_middle_is_empty;

    public static int error_missing_title = R.string.error_missing_title;

    public static int error_mobile_number_is_empty = R.string.error_mobile_number_is_empty;

    public static int error_network = R.string.error_network;

    public static int error_no_connection = R.string.error_no_connection;

    public static int error_no_details = R.string.error_no_details;

    public static int error_no_response = R.string.error_no_response;

    public static int error_password_not_match = R.string.error_password_not_match;

    public static int error_provide_email_or_facebook_id = R.string.error_provide_email_or_facebook_id;

    public static int error_reason_required = R.string.error_reason_required;

    public static int error_request_failed = R.string.error_request_failed;

    public static int error_save_image = R.string.error_save_image;

    public static int error_server = R.string.error_server;

    public static int error_title = R.string.error_title;

    public static int existingAccountNegative = R.string.existingAccountNegative;

    public static int existingAccountPositive = R.string.existingAccountPositive;

    public static int exitDialogCancel = R.string.exitDialogCancel;

    public static int exitDialogConfirm = R.string.exitDialogConfirm;

    public static int exitDialogMessage = R.string.exitDialogMessage;

    public static int exitDialogNegative = R.string.exitDialogNegative;

    public static int exitDialogPositive = R.string.exitDialogPositive;

    public static int exitDialogTitle = R.string.exitDialogTitle;

    public static int exitSignUpCancel = R.string.exitSignUpCancel;

    public static int exitSignUpConfirm = R.string.exitSignUpConfirm;

    public static int exitSignUpMessage = R.string.exitSignUpMessage;

    public static int exitSignUpTitle = R.string.exitSignUpTitle;

    public static int favoriteAdded = R.string.favoriteAdded;

    /**
     * feeRow10 sorts ahead of feeRow3 because names compare one character at a time and 1 precedes
     * 3. Numbered names in this block are therefore not in numeric order.
     */
    public static int feeRow10 = R.string.feeRow10;

    public static int feeRow10Type3 = R.string.feeRow10Type3;

    public static int feeRow3 = R.string.feeRow3;

    public static int feeRow3Type3 = R.string.feeRow3Type3;

    public static int feeRow4Types01 = R.string.feeRow4Types01;

    public static int feeRow4Types23 = R.string.feeRow4Types23;

    public static int feeRow5Types01 = R.string.feeRow5Types01;

    public static int feeRow5Types23 = R.string.feeRow5Types23;

    public static int feeTitleType0 = R.string.feeTitleType0;

    public static int feeTitleType1 = R.string.feeTitleType1;

    public static int feeTitleType2 = R.string.feeTitleType2;

    public static int feeTitleType3 = R.string.feeTitleType3;

    public static int fieldRequired = R.string.fieldRequired;

    public static int fieldRequiredError = R.string.fieldRequiredError;

    public static int fieldRequiredSuffix = R.string.fieldRequiredSuffix;

    public static int finishLabel = R.string.finishLabel;

    public static int firstChannelId = R.string.firstChannelId;

    public static int firstChannelName = R.string.firstChannelName;

    public static int firstNameRequired = R.string.firstNameRequired;

    public static int frequencyRequired = R.string.frequencyRequired;

    public static int fromHomeTitle = R.string.fromHomeTitle;

    public static int frontDocumentRequired = R.string.frontDocumentRequired;

    public static int generalConnectionProblem = R.string.generalConnectionProblem;

    public static int generalNotice = R.string.generalNotice;

    public static int genericErrorMessage = R.string.genericErrorMessage;

    public static int genericFailure = R.string.genericFailure;

    public static int genericTransactionFailureNull = R.string.genericTransactionFailureNull;

    public static int generic_error_message = R.string.generic_error_message;

    public static int homeCountryName = R.string.homeCountryName;

    public static int homeNationality = R.string.homeNationality;

    public static int hrisCompanyCodeRequired = R.string.hrisCompanyCodeRequired;

    public static int hrisCompanyCodeTooShort = R.string.hrisCompanyCodeTooShort;

    public static int httpErrorMessage = R.string.httpErrorMessage;

    public static int httpErrorTitle = R.string.httpErrorTitle;

    public static int http_error_code_msg = R.string.http_error_code_msg;

    public static int idBackHint = R.string.idBackHint;

    public static int idBackLabel = R.string.idBackLabel;

    public static int idBackRequired = R.string.idBackRequired;

    public static int idBackRequiredMessage = R.string.idBackRequiredMessage;

    public static int idBackUploadErrorTitle = R.string.idBackUploadErrorTitle;

    public static int idBackUploadFailed = R.string.idBackUploadFailed;

    public static int idFrontHint = R.string.idFrontHint;

    public static int idFrontLabel = R.string.idFrontLabel;

    public static int idFrontRequired = R.string.idFrontRequired;

    public static int idFrontRequiredMessage = R.string.idFrontRequiredMessage;

    public static int idFrontUploadErrorTitle = R.string.idFrontUploadErrorTitle;

    public static int idFrontUploadFailed = R.string.idFrontUploadFailed;

    public static int idPhotoInfoMessage = R.string.idPhotoInfoMessage;

    public static int idPhotoInfoTitle = R.string.idPhotoInfoTitle;

    public static int idStepInfo = R.string.idStepInfo;

    public static int idStepLabel = R.string.idStepLabel;

    public static int idSupportUploadFailed = R.string.idSupportUploadFailed;

    public static int idTypePickerTitle = R.string.idTypePickerTitle;

    public static int idTypeRequired = R.string.idTypeRequired;

    public static int idTypeRequiredMessage = R.string.idTypeRequiredMessage;

    /**
     * A capital S precedes a lower-case o, which is why idTypeWithSupportOption comes before
     * idTypeWithoutSupportOption.
     */
    public static int idTypeWithSupportOption = R.string.idTypeWithSupportOption;

    public static int idTypeWithoutSupportOption = R.string.idTypeWithoutSupportOption;

    public static int idUploadHelpMessage = R.string.idUploadHelpMessage;

    public static int id_type_value_mpu = R.string.id_type_value_mpu;

    public static int id_type_value_nrc = R.string.id_type_value_nrc;

    public static int incompleteVerificationCode = R.string.incompleteVerificationCode;

    public static int initial_mobile_value = R.string.initial_mobile_value;

    public static int invalidAtmCardNumberLengthMessage = R.string.invalidAtmCardNumberLengthMessage;

    public static int invalidBirthdayMessage = R.string.invalidBirthdayMessage;

    public static int invalidCardNoError = R.string.invalidCardNoError;

    public static int invalidEmailError = R.string.invalidEmailError;

    public static int invalidEmailMessage = R.string.invalidEmailMessage;

    public static int invalidMidNumberLengthMessage = R.string.invalidMidNumberLengthMessage;

    public static int invalidMobileNumberError = R.string.invalidMobileNumberError;

    public static int invalidMobileNumberLengthMessage = R.string.invalidMobileNumberLengthMessage;

    public static int invalidOtpMessage = R.string.invalidOtpMessage;

    public static int invalidPassword = R.string.invalidPassword;

    public static int label_date = R.string.label_date;

    public static int label_merchant_name = R.string.label_merchant_name;

    public static int label_reference_no = R.string.label_reference_no;

    public static int label_remarks = R.string.label_remarks;

    public static int label_source_account = R.string.label_source_account;

    public static int lastNameRequired = R.string.lastNameRequired;

    public static int lastNameRequiredMessage = R.string.lastNameRequiredMessage;

    public static int lastStepButtonLabel = R.string.lastStepButtonLabel;

    public static int link_card_cancel = R.string.link_card_cancel;

    public static int link_card_message = R.string.link_card_message;

    public static int link_card_proceed = R.string.link_card_proceed;

    public static int link_card_title = R.string.link_card_title;

    /**
     * loading, loadingMessage, loading_msg and resourceIdLoading each copy their own R.string
     * member. Their similar names say nothing about their values being equal.
     */
    public static int loading = R.string.loading;

    public static int loadingMessage = R.string.loadingMessage;

    public static int loading_msg = R.string.loading_msg;

    public static int locationPermissionMessage = R.string.locationPermissionMessage;

    public static int logoutLabel = R.string.logoutLabel;

    public static int logoutProgressMessage = R.string.logoutProgressMessage;

    public static int loyaltyCardPhotoLoadFailed = R.string.loyaltyCardPhotoLoadFailed;

    public static int loyaltyCardPhotoRequired = R.string.loyaltyCardPhotoRequired;

    public static int loyaltyCardUploadFailedTitle = R.string.loyaltyCardUploadFailedTitle;

    public static int merchantDialogTitle = R.string.merchantDialogTitle;

    public static int merchantLabel = R.string.merchantLabel;

    public static int messageDialogButton = R.string.messageDialogButton;

    public static int messageDialogTitle = R.string.messageDialogTitle;

    public static int message_privacy_policy_consent = R.string.message_privacy_policy_consent;

    public static int midNumberInfoHighlight = R.string.midNumberInfoHighlight;

    public static int midNumberInfoMessage = R.string.midNumberInfoMessage;

    public static int midNumberInfoTitle = R.string.midNumberInfoTitle;

    public static int midNumberRequiredMessage = R.string.midNumberRequiredMessage;

    public static int missingTokenMessage = R.string.missingTokenMessage;

    public static int missingTokenTitle = R.string.missingTokenTitle;

    public static int mobileNumberHeader = R.string.mobileNumberHeader;

    public static int mobileNumberLeadingZeroMessage = R.string.mobileNumberLeadingZeroMessage;

    public static int mobileNumberPrefix = R.string.mobileNumberPrefix;

    public static int mobileNumberRequired = R.string.mobileNumberRequired;

    public static int mobileNumberRequiredMessage = R.string.mobileNumberRequiredMessage;

    public static int mobile_no_empty_message = R.string.mobile_no_empty_message;

    public static int mobile_no_invalid_message = R.string.mobile_no_invalid_message;

    public static int mobile_number_prefix = R.string.mobile_number_prefix;

    public static int msHash = R.string.msHash;

    public static int nationalIdDialogMessage = R.string.nationalIdDialogMessage;

    public static int nationalIdHint = R.string.nationalIdHint;

    public static int networkError = R.string.networkError;

    public static int networkErrorMessage = R.string.networkErrorMessage;

    public static int networkErrorTitle = R.string.networkErrorTitle;

    public static int network_error = R.string.network_error;

    public static int network_error_message = R.string.network_error_message;

    public static int newEmailDialogMessage = R.string.newEmailDialogMessage;

    public static int newEmailDialogNegative = R.string.newEmailDialogNegative;

    public static int newEmailDialogPositive = R.string.newEmailDialogPositive;

    public static int newEmailDialogTitle = R.string.newEmailDialogTitle;

    public static int newMobileNumberAndEmailDialogMessage = R.string.newMobileNumberAndEmailDialogMessage;

    public static int newMobileNumberAndEmailDialogNegative = R.string.newMobileNumberAndEmailDialogNegative;

    public static int newMobileNumberAndEmailDialogPositive = R.string.newMobileNumberAndEmailDialogPositive;

    public static int newMobileNumberAndEmailDialogTitle = R.string.newMobileNumberAndEmailDialogTitle;

    public static int newMobileNumberDialogMessage = R.string.newMobileNumberDialogMessage;

    public static int newMobileNumberDialogNegative = R.string.newMobileNumberDialogNegative;

    public static int newMobileNumberDialogPositive = R.string.newMobileNumberDialogPositive;

    public static int newMobileNumberDialogTitle = R.string.newMobileNumberDialogTitle;

    public static int next = R.string.next;

    public static int nextLabel = R.string.nextLabel;

    public static int nextStepButtonLabel = R.string.nextStepButtonLabel;

    public static int noConnection = R.string.noConnection;

    public static int noConnectionMessage = R.string.noConnectionMessage;

    public static int noInternetConnection = R.string.noInternetConnection;

    public static int noInternetMessage = R.string.noInternetMessage;

    public static int noMerchantsMessage = R.string.noMerchantsMessage;

    public static int noMessageReturned = R.string.noMessageReturned;

    public static int noOtpReferenceReturned = R.string.noOtpReferenceReturned;

    public static int noRecordsFound = R.string.noRecordsFound;

    public static int noResponse = R.string.noResponse;

    public static int noResponseMessage = R.string.noResponseMessage;

    public static int noSessionMessage = R.string.noSessionMessage;

    public static int no_api_response = R.string.no_api_response;

    public static int no_password_provided = R.string.no_password_provided;

    public static int no_response_message = R.string.no_response_message;

    public static int nullResponseMessage = R.string.nullResponseMessage;

    public static int okButton = R.string.okButton;

    public static int onboardJaldeTiaDescription = R.string.onboardJaldeTiaDescription;

    public static int onboardJaldeTiaTitle = R.string.onboardJaldeTiaTitle;

    public static int onboardingCardsMessage = R.string.onboardingCardsMessage;

    public static int onboardingCardsTitle = R.string.onboardingCardsTitle;

    public static int onboarding_cash_pickup_message = R.string.onboarding_cash_pickup_message;

    public static int onboarding_cash_pickup_title = R.string.onboarding_cash_pickup_title;

    public static int onboarding_link_atm_description = R.string.onboarding_link_atm_description;

    public static int onboarding_link_atm_title = R.string.onboarding_link_atm_title;

    public static int openSettingsLabel = R.string.openSettingsLabel;

    public static int open_settings = R.string.open_settings;

    public static int otherIdTypeWithSupportOption = R.string.otherIdTypeWithSupportOption;

    public static int otherSupportedIdBackLabel = R.string.otherSupportedIdBackLabel;

    public static int otherSupportedIdFrontLabel = R.string.otherSupportedIdFrontLabel;

    public static int otpEmailPrompt = R.string.otpEmailPrompt;

    public static int otpIncompleteMessage = R.string.otpIncompleteMessage;

    public static int otpInvalidError = R.string.otpInvalidError;

    public static int otpRequiredError = R.string.otpRequiredError;

    public static int otpRequiredMessage = R.string.otpRequiredMessage;

    public static int otpSentMessage = R.string.otpSentMessage;

    public static int pagIbigPaymentsTitle = R.string.pagIbigPaymentsTitle;

    public static int passportBackHint = R.string.passportBackHint;

    public static int passportBackLabel = R.string.passportBackLabel;

    public static int passportFrontHint = R.string.passportFrontHint;

    public static int passportFrontLabel = R.string.passportFrontLabel;

    public static int passwordAlphanumericError = R.string.passwordAlphanumericError;

    public static int passwordContainsWordHeader = R.string.passwordContainsWordHeader;

    public static int passwordContainsWordMessage = R.string.passwordContainsWordMessage;

    public static int passwordLengthError = R.string.passwordLengthError;

    public static int passwordMismatchMessage = R.string.passwordMismatchMessage;

    public static int passwordRepeatingError = R.string.passwordRepeatingError;

    public static int passwordRequired = R.string.passwordRequired;

    public static int passwordRequiredMessage = R.string.passwordRequiredMessage;

    public static int passwordRequirementsMessage = R.string.passwordRequirementsMessage;

    public static int passwordResetSuccessMessage = R.string.passwordResetSuccessMessage;

    public static int passwordReverseSequenceError = R.string.passwordReverseSequenceError;

    public static int passwordRulesHeader = R.string.passwordRulesHeader;

    public static int passwordSequenceError = R.string.passwordSequenceError;

    public static int password_contains_password_error = R.string.password_contains_password_error;

    public static int password_empty_error = R.string.password_empty_error;

    public static int password_insecure_error = R.string.password_insecure_error;

    public static int password_required = R.string.password_required;

    public static int payBillsOnboardingMessage = R.string.payBillsOnboardingMessage;

    public static int payBillsOnboardingTitle = R.string.payBillsOnboardingTitle;

    public static int paymentDayRequired = R.string.paymentDayRequired;

    public static int permissionDeniedMessage = R.string.permissionDeniedMessage;

    public static int permission_cancel = R.string.permission_cancel;

    public static int permission_continue = R.string.permission_continue;

    public static int permission_denied_message = R.string.permission_denied_message;

    public static int permission_rationale_title = R.string.permission_rationale_title;

    public static int permission_title = R.string.permission_title;

    /**
     * permission_title sorts before permissionsDisabledMessage because _ (95) precedes s (115).
     */
    public static int permissionsDisabledMessage = R.string.permissionsDisabledMessage;

    public static int phCountryCode = R.string.phCountryCode;

    public static int philSysDetailsError = R.string.philSysDetailsError;

    public static int philSysVerifiedInstruction = R.string.philSysVerifiedInstruction;

    public static int philsysProceedLabel = R.string.philsysProceedLabel;

    public static int philsysRestartLabel = R.string.philsysRestartLabel;

    public static int philsysVerifyFailedMessage = R.string.philsysVerifyFailedMessage;

    public static int philsysVerifyFinalFailMessage = R.string.philsysVerifyFinalFailMessage;

    public static int philsysVerifySecondFailMessage = R.string.philsysVerifySecondFailMessage;

    public static int philsysVerifyTitle = R.string.philsysVerifyTitle;

    public static int photoCapturePermissionMessage = R.string.photoCapturePermissionMessage;

    public static int pickUpCenterRequired = R.string.pickUpCenterRequired;

    public static int pickUpMoneyInfoMessage = R.string.pickUpMoneyInfoMessage;

    public static int pickUpMoneyInfoTitle = R.string.pickUpMoneyInfoTitle;

    public static int pickUpMoneyOnboardingMessage = R.string.pickUpMoneyOnboardingMessage;

    public static int pickUpMoneyOnboardingTitle = R.string.pickUpMoneyOnboardingTitle;

    public static int pickUpMoneyTitle = R.string.pickUpMoneyTitle;

    public static int pinRequired = R.string.pinRequired;

    public static int placeOfBirthRequiredMessage = R.string.placeOfBirthRequiredMessage;

    public static int placeOfBirthTitle = R.string.placeOfBirthTitle;

    /**
     * pleaseWait and please_wait read two distinct R.string members. Code that reads one does not
     * see an assignment made to the other.
     */
    public static int pleaseWait = R.string.pleaseWait;

    public static int please_contact_customer_service = R.string.please_contact_customer_service;

    public static int please_wait = R.string.please_wait;

    public static int privacyConsentDeclaration = R.string.privacyConsentDeclaration;

    public static int privacyNotice = R.string.privacyNotice;

    public static int privacyNoticeDismiss = R.string.privacyNoticeDismiss;

    public static int privacyNoticeMessage = R.string.privacyNoticeMessage;

    public static int privacyNoticePositiveButton = R.string.privacyNoticePositiveButton;

    public static int privacyPolicy = R.string.privacyPolicy;

    public static int privacyPolicyButton = R.string.privacyPolicyButton;

    public static int privacyPolicyButtonLabel = R.string.privacyPolicyButtonLabel;

    public static int privacyPolicyLabel = R.string.privacyPolicyLabel;

    public static int privacyWarningMessage = R.string.privacyWarningMessage;

    public static int proceed = R.string.proceed;

    public static int proceedButton = R.string.proceedButton;

    public static int progressMessage = R.string.progressMessage;

    public static int progress_message = R.string.progress_message;

    public static int promosTopic = R.string.promosTopic;

    public static int promos_channel_id = R.string.promos_channel_id;

    public static int prompt_select_a_value = R.string.prompt_select_a_value;

    public static int provinceListHeader = R.string.provinceListHeader;

    public static int provincePickerTitle = R.string.provincePickerTitle;

    public static int provinceRequiredMessage = R.string.provinceRequiredMessage;

    public static int publicitySurveyEmployer = R.string.publicitySurveyEmployer;

    public static int publicitySurveyReferral = R.string.publicitySurveyReferral;

    public static int publicitySurveyRequired = R.string.publicitySurveyRequired;

    public static int publicitySurveyTitle = R.string.publicitySurveyTitle;

    public static int purposeLabel = R.string.purposeLabel;

    public static int purposeRequired = R.string.purposeRequired;

    public static int rateAppPrompt = R.string.rateAppPrompt;

    public static int reauthenticateMessage = R.string.reauthenticateMessage;

    public static int receiveMoneyOnboardingDescription = R.string.receiveMoneyOnboardingDescription;

    public static int receiveMoneyOnboardingTitle = R.string.receiveMoneyOnboardingTitle;

    public static int receiveMoneyTitle = R.string.receiveMoneyTitle;

    public static int reconsiderSuccessAction = R.string.reconsiderSuccessAction;

    public static int reconsiderSuccessHeading = R.string.reconsiderSuccessHeading;

    public static int reconsiderSuccessMessage = R.string.reconsiderSuccessMessage;

    public static int reconsiderSuccessTitle = R.string.reconsiderSuccessTitle;

    public static int recordVideoLabel = R.string.recordVideoLabel;

    public static int recordVideoTitle = R.string.recordVideoTitle;

    public static int recoverAccountText = R.string.recoverAccountText;

    public static int recoverySuccessMessage = R.string.recoverySuccessMessage;

    public static int recoverySuccessTitle = R.string.recoverySuccessTitle;

    public static int referenceLabel = R.string.referenceLabel;

    public static int referralCodeRequired = R.string.referralCodeRequired;

    public static int referralSurveyOption = R.string.referralSurveyOption;

    public static int registering = R.string.registering;

    public static int registeringAccount = R.string.registeringAccount;

    public static int registeringMessage = R.string.registeringMessage;

    public static int registrationSuccessMessage = R.string.registrationSuccessMessage;

    public static int registrationSuccessTitle = R.string.registrationSuccessTitle;

    public static int relationshipLabel = R.string.relationshipLabel;

    public static int renewConfirmMessage = R.string.renewConfirmMessage;

    public static int renewSuccessMessage = R.string.renewSuccessMessage;

    public static int renewal_before_expiry = R.string.renewal_before_expiry;

    public static int renewal_fee = R.string.renewal_fee;

    public static int renewal_on_expiry = R.string.renewal_on_expiry;

    public static int requestErrorMessage = R.string.requestErrorMessage;

    public static int requestFailed = R.string.requestFailed;

    public static int requestFailedError = R.string.requestFailedError;

    public static int requestFailedMessage = R.string.requestFailedMessage;

    public static int requestFailedTitle = R.string.requestFailedTitle;

    public static int requestFailedWithCodeMessage = R.string.requestFailedWithCodeMessage;

    public static int request_cvv_confirm = R.string.request_cvv_confirm;

    public static int request_cvv_message = R.string.request_cvv_message;

    public static int request_cvv_title = R.string.request_cvv_title;

    public static int request_failed = R.string.request_failed;

    public static int request_failed_message = R.string.request_failed_message;

    public static int requiredField = R.string.requiredField;

    public static int requiredFieldError = R.string.requiredFieldError;

    public static int requiredFieldPrefix = R.string.requiredFieldPrefix;

    public static int resend = R.string.resend;

    public static int resendAvailableMessage = R.string.resendAvailableMessage;

    public static int resendButton = R.string.resendButton;

    public static int resendCodeMessage = R.string.resendCodeMessage;

    public static int resendCodeTitle = R.string.resendCodeTitle;

    public static int resendCountdownPrefix = R.string.resendCountdownPrefix;

    public static int resendDialogMessage = R.string.resendDialogMessage;

    public static int resendDialogNegative = R.string.resendDialogNegative;

    public static int resendDialogPositive = R.string.resendDialogPositive;

    public static int resend_code = R.string.resend_code;

    /**
     * resourceId556 through resourceId_changeEmailTitle share the prefix of the literal fields,
     * but like their neighbours they take their values from R.string. Digits sort before capitals,
     * so resourceId592 comes before resourceIdCityRequired. Capitals sort before underscore, so
     * resourceIdReceiveMoneyTitle comes before resourceId_changeEmailMessage.
     */
    public static int resourceId556 = R.string.resourceId556;

    public static int resourceId567 = R.string.resourceId567;

    public static int resourceId568 = R.string.resourceId568;

    public static int resourceId592 = R.string.resourceId592;

    public static int resourceIdCityRequired = R.string.resourceIdCityRequired;

    public static int resourceIdCityTitle = R.string.resourceIdCityTitle;

    public static int resourceIdLoading = R.string.resourceIdLoading;

    public static int resourceIdProvinceTitle = R.string.resourceIdProvinceTitle;

    public static int resourceIdReceiveMoneyMessage = R.string.resourceIdReceiveMoneyMessage;

    public static int resourceIdReceiveMoneyTitle = R.string.resourceIdReceiveMoneyTitle;

    public static int resourceId_changeEmailMessage = R.string.resourceId_changeEmailMessage;

    public static int resourceId_changeEmailTitle = R.string.resourceId_changeEmailTitle;

    public static int response_incorrect_format = R.string.response_incorrect_format;

    public static int restore_account = R.string.restore_account;

    public static int restore_account_message = R.string.restore_account_message;

    public static int restrictedAccountMessage = R.string.restrictedAccountMessage;

    public static int resultStatusMessage = R.string.resultStatusMessage;

    public static int resultStatusName = R.string.resultStatusName;

    public static int resultToolbarTitle = R.string.resultToolbarTitle;

    public static int retrieving_subscription_list_failed = R.string.retrieving_subscription_list_failed;

    /**
     * retry, retryButton, retryButtonLabel, retryLabel and scan_retry each copy a separate
     * R.string member. Choosing among them is the caller's decision, since this class links them
     * in no way.
     */
    public static int retry = R.string.retry;

    public static int retryButton = R.string.retryButton;

    public static int retryButtonLabel = R.string.retryButtonLabel;

    public static int retryLabel = R.string.retryLabel;

    public static int scanPayOnboardingDescription = R.string.scanPayOnboardingDescription;

    public static int scanPayOnboardingTitle = R.string.scanPayOnboardingTitle;

    public static int scan_retry = R.string.scan_retry;

    public static int scan_to_pay_enable_message = R.string.scan_to_pay_enable_message;

    public static int scannerUnavailable = R.string.scannerUnavailable;

    public static int secondChannelId = R.string.secondChannelId;

    public static int secondChannelName = R.string.secondChannelName;

    public static int selectAmountTitle = R.string.selectAmountTitle;

    public static int selectCardTypeTitle = R.string.selectCardTypeTitle;

    public static int selectDocumentType = R.string.selectDocumentType;

    public static int selectFrequencyTitle = R.string.selectFrequencyTitle;

    public static int selectIdTypeTitle = R.string.selectIdTypeTitle;

    public static int selectOptionTitle = R.string.selectOptionTitle;

    public static int selectPaymentDayTitle = R.string.selectPaymentDayTitle;

    public static int selectProvinceFirstMessage = R.string.selectProvinceFirstMessage;

    public static int selfieCameraScript = R.string.selfieCameraScript;

    public static int selfieHelpMessage = R.string.selfieHelpMessage;

    public static int selfieInfoMessage = R.string.selfieInfoMessage;

    public static int selfieReminderMessage = R.string.selfieReminderMessage;

    public static int selfieReminders = R.string.selfieReminders;

    public static int selfieRemindersMessage = R.string.selfieRemindersMessage;

    public static int selfieRequiredMessage = R.string.selfieRequiredMessage;

    public static int selfieScript = R.string.selfieScript;

    public static int selfieStepLabel = R.string.selfieStepLabel;

    public static int selfieUploadFailed = R.string.selfieUploadFailed;

    public static int selfieUploadFailedTitle = R.string.selfieUploadFailedTitle;

    public static int selfieVideoUploadFailed = R.string.selfieVideoUploadFailed;

    public static int selfie_reminders = R.string.selfie_reminders;

    public static int selfie_required = R.string.selfie_required;

    public static int selfie_script = R.string.selfie_script;

    public static int serverErrorCode = R.string.serverErrorCode;

    public static int serverErrorDetail = R.string.serverErrorDetail;

    public static int serverErrorMessage = R.string.serverErrorMessage;

    public static int serverErrorTitle = R.string.serverErrorTitle;

    public static int server_error_format = R.string.server_error_format;

    public static int server_error_message = R.string.server_error_message;

    public static int server_error_title = R.string.server_error_title;

    public static int serviceFeeLabel = R.string.serviceFeeLabel;

    public static int serviceUnavailable = R.string.serviceUnavailable;

    public static int sessionExpiredMessage = R.string.sessionExpiredMessage;

    public static int sessionExpiredTitle = R.string.sessionExpiredTitle;

    public static int sessionTimeoutMessage = R.string.sessionTimeoutMessage;

    public static int sessionTimeoutTitle = R.string.sessionTimeoutTitle;

    public static int session_expired_message = R.string.session_expired_message;

    public static int session_expired_title = R.string.session_expired_title;

    public static int signUpInfoMessage = R.string.signUpInfoMessage;

    public static int signUpInfoTitle = R.string.signUpInfoTitle;

    public static int signUpSuccessButton = R.string.signUpSuccessButton;

    public static int signUpSuccessMessage = R.string.signUpSuccessMessage;

    public static int signUpSuccessNote = R.string.signUpSuccessNote;

    public static int signUpSuccessTitle = R.string.signUpSuccessTitle;

    public static int signatureEncodingFailed = R.string.signatureEncodingFailed;

    public static int signatureInstruction = R.string.signatureInstruction;

    public static int signatureLoadError = R.string.signatureLoadError;

    public static int signatureLoadFailed = R.string.signatureLoadFailed;

    public static int signatureMissingMessage = R.string.signatureMissingMessage;

    public static int signatureRequired = R.string.signatureRequired;

    public static int signatureSaveFailed = R.string.signatureSaveFailed;

    public static int signatureStepLabel = R.string.signatureStepLabel;

    public static int signatureUploadFailed = R.string.signatureUploadFailed;

    public static int signatureUploadFailedTitle = R.string.signatureUploadFailedTitle;

    public static int singlifeInitFailedMessage = R.string.singlifeInitFailedMessage;

    public static int sirvBackLabel = R.string.sirvBackLabel;

    public static int sirvFrontLabel = R.string.sirvFrontLabel;

    public static int somethingWentWrong = R.string.somethingWentWrong;

    public static int sourceOfFundDefault = R.string.sourceOfFundDefault;

    public static int sourceOfFundPrimary = R.string.sourceOfFundPrimary;

    public static int sourceOfFundSecondary = R.string.sourceOfFundSecondary;

    public static int sourceOfFundsLabel = R.string.sourceOfFundsLabel;

    public static int srrvBackLabel = R.string.srrvBackLabel;

    public static int srrvFrontLabel = R.string.srrvFrontLabel;

    public static int step1InfoNote = R.string.step1InfoNote;

    public static int storagePermissionDeniedMessage = R.string.storagePermissionDeniedMessage;

    public static int submitErrorMessage = R.string.submitErrorMessage;

    public static int submitErrorTitle = R.string.submitErrorTitle;

    public static int submitLabel = R.string.submitLabel;

    public static int submitSuccessMessage = R.string.submitSuccessMessage;

    public static int submitSuccessTitle = R.string.submitSuccessTitle;

    public static int submittingMessage = R.string.submittingMessage;

    public static int subscriberNoHint = R.string.subscriberNoHint;

    public static int successAction = R.string.successAction;

    public static int successHeader = R.string.successHeader;

    public static int successLabel = R.string.successLabel;

    public static int successMessage = R.string.successMessage;

    public static int successNote = R.string.successNote;

    public static int successSubtitle = R.string.successSubtitle;

    public static int successTitle = R.string.successTitle;

    public static int suffix_none = R.string.suffix_none;

    public static int supplementaryIdRequired = R.string.supplementaryIdRequired;

    public static int supportedIdBackLabel = R.string.supportedIdBackLabel;

    public static int supportedIdFrontLabel = R.string.supportedIdFrontLabel;

    public static int supportingDocumentRequiredMessage = R.string.supportingDocumentRequiredMessage;

    public static int supportingDocumentUploadErrorTitle = R.string.supportingDocumentUploadErrorTitle;

    public static int surveyIntroText = R.string.surveyIntroText;

    public static int surveyTitle = R.string.surveyTitle;

    public static int tell_us_your_first_name = R.string.tell_us_your_first_name;

    public static int tell_us_your_last_name = R.string.tell_us_your_last_name;

    public static int tell_us_your_middle_name = R.string.tell_us_your_middle_name;

    public static int termsAndConditionWithLink = R.string.termsAndConditionWithLink;

    public static int termsAndConditions = R.string.termsAndConditions;

    public static int termsAndConditionsRequired = R.string.termsAndConditionsRequired;

    public static int termsNotAccepted = R.string.termsNotAccepted;

    public static int termsNotAcceptedMessage = R.string.termsNotAcceptedMessage;

    public static int termsPrefix = R.string.termsPrefix;

    public static int termsSubtitle = R.string.termsSubtitle;

    public static int termsTitle = R.string.termsTitle;

    public static int text_confirmation_message = R.string.text_confirmation_message;

    public static int text_confirmation_title = R.string.text_confirmation_title;

    public static int text_disable_scan_to_pay = R.string.text_disable_scan_to_pay;

    public static int text_disable_scan_to_pay_question = R.string.text_disable_scan_to_pay_question;

    public static int text_enter_password = R.string.text_enter_password;

    public static int text_error_title = R.string.text_error_title;

    public static int text_referral_code_already = R.string.text_referral_code_already;

    public static int text_restricted_access_message = R.string.text_restricted_access_message;

    public static int text_unable_to_reach_api = R.string.text_unable_to_reach_api;

    public static int thirdChannelId = R.string.thirdChannelId;

    public static int thirdChannelName = R.string.thirdChannelName;

    /**
     * time_remaining precedes timeoutMessage because _ (95) sorts before o (111). timeoutMessage
     * in turn precedes timeout_dialog_message because M (77) sorts before _.
     */
    public static int time_remaining = R.string.time_remaining;

    public static int timeoutMessage = R.string.timeoutMessage;

    public static int timeout_dialog_message = R.string.timeout_dialog_message;

    public static int tokenMissingMessage = R.string.tokenMissingMessage;

    public static int tokenMissingTitle = R.string.tokenMissingTitle;

    public static int transactionFailed = R.string.transactionFailed;

    public static int transferQrOnboardingDescription = R.string.transferQrOnboardingDescription;

    public static int transferQrOnboardingTitle = R.string.transferQrOnboardingTitle;

    public static int unauthorizedErrorMessage = R.string.unauthorizedErrorMessage;

    public static int unexpectedErrorMessage = R.string.unexpectedErrorMessage;

    public static int unexpectedResponseMessage = R.string.unexpectedResponseMessage;

    public static int updateNowLabel = R.string.updateNowLabel;

    public static int updatePersonalDetailsTitle = R.string.updatePersonalDetailsTitle;

    public static int updatePlaceOfBirthMessage = R.string.updatePlaceOfBirthMessage;

    public static int uploadErrorMessage = R.string.uploadErrorMessage;

    public static int uploadErrorTitle = R.string.uploadErrorTitle;

    public static int uploadFailedTitle = R.string.uploadFailedTitle;

    public static int uploadProgressMessage = R.string.uploadProgressMessage;

    public static int upload_error_title = R.string.upload_error_title;

    public static int uploadingDocumentBackMessage = R.string.uploadingDocumentBackMessage;

    public static int uploadingDocumentFrontMessage = R.string.uploadingDocumentFrontMessage;

    public static int uploadingDocumentMessage = R.string.uploadingDocumentMessage;

    public static int uploadingIdBack = R.string.uploadingIdBack;

    public static int uploadingIdBackMessage = R.string.uploadingIdBackMessage;

    public static int uploadingIdFront = R.string.uploadingIdFront;

    public static int uploadingIdFrontMessage = R.string.uploadingIdFrontMessage;

    public static int uploadingIdSupport = R.string.uploadingIdSupport;

    public static int uploadingLoyaltyCardMessage = R.string.uploadingLoyaltyCardMessage;

    public static int uploadingMessage = R.string.uploadingMessage;

    public static int uploadingSelfie = R.string.uploadingSelfie;

    public static int uploadingSelfieMessage = R.string.uploadingSelfieMessage;

    public static int uploadingSelfieVideo = R.string.uploadingSelfieVideo;

    public static int uploadingSignature = R.string.uploadingSignature;

    public static int uploadingSignatureMessage = R.string.uploadingSignatureMessage;

    public static int uploadingSupportingDocumentMessage = R.string.uploadingSupportingDocumentMessage;

    public static int uploading_selfie = R.string.uploading_selfie;

    public static int uploading_video = R.string.uploading_video;

    public static int validationErrorTitle = R.string.validationErrorTitle;

    public static int validation_error_title = R.string.validation_error_title;

    public static int verificationCodeSent = R.string.verificationCodeSent;

    public static int verificationCodeSentMessage = R.string.verificationCodeSentMessage;

    public static int verificationCodeSentTo = R.string.verificationCodeSentTo;

    public static int verification_code_sent = R.string.verification_code_sent;

    public static int verifiedActionLabel = R.string.verifiedActionLabel;

    public static int verify_account_sheet_heading = R.string.verify_account_sheet_heading;

    public static int verify_msisdn_email_sent = R.string.verify_msisdn_email_sent;

    public static int videoCaptureTitle = R.string.videoCaptureTitle;

    public static int videoPermissionDenied = R.string.videoPermissionDenied;

    public static int videoPrivacyNotice = R.string.videoPrivacyNotice;

    public static int videoRecordedHeading = R.string.videoRecordedHeading;

    public static int videoRecordedTitle = R.string.videoRecordedTitle;

    public static int videoStepDoneLabel = R.string.videoStepDoneLabel;

    public static int videoStepInfo = R.string.videoStepInfo;

    public static int videoStepLabel = R.string.videoStepLabel;

    public static int video_permission_rationale = R.string.video_permission_rationale;

    public static int video_recorded = R.string.video_recorded;

    public static int video_tips = R.string.video_tips;

    public static int viewPrivacyPolicyButton = R.string.viewPrivacyPolicyButton;

    public static int viewTerms = R.string.viewTerms;

    public static int wait_for_account_approval = R.string.wait_for_account_approval;

    /**
     * This is the last field in name order, so a new name that sorts after it goes below it. The
     * class has no static block or methods, so nothing runs during initialization beyond these
     * field initializers.
     */
    public static int whatIsMinimumAmountDue = R.string.whatIsMinimumAmountDue;
}
