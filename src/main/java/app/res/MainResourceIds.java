/*
 * Collects string resource identifiers, plus one id resource, as public static int fields that
 * other code reads by name. Two kinds are mixed: fields set to literal integers, most named after
 * the number they hold, and fields that copy a value from the R class when this class is first
 * initialized. There are no methods, and no initializer reads another field of this class, so
 * declaration order affects readability only. The class is final and declares no constructor, so
 * Java supplies a public no-argument one; an instance carries nothing, because every field is
 * static. The fields are not final, so they are not compile-time constants, and any code in the
 * program may reassign them.
 */
package app.res;

import ru.renrevo.app.R;

// Android resource identifiers.
public final class MainResourceIds
{
	/**
	 * In this group each res-prefixed field holds the number written in its name, and values rise
	 * from top to bottom, from 2131951710 to 2131953020. The name repeats the value, so changing
	 * one without the other makes them disagree. Keeping them matched lets a search for the number
	 * find its field.
	 */
	public static int res2131951710 = 2131951710;
	public static int res2131951817 = 2131951817;
	public static int res2131951907 = 2131951907;
	public static int res2131952003 = 2131952003;
	public static int res2131952144 = 2131952144;

	/**
	 * This is one of the few literal fields given a descriptive name instead of its number. Its
	 * value, 2131952234, keeps the group's rising order between 2131952144 and 2131952426. It is a
	 * separate field from selectedCountTitle further down, which reads R.string, so assigning one
	 * leaves the other unchanged.
	 */
	public static int selectedCountFormat = 2131952234;

	public static int res2131952426 = 2131952426;
	public static int res2131952577 = 2131952577;
	public static int res2131952655 = 2131952655;
	public static int res2131952757 = 2131952757;
	public static int res2131953020 = 2131953020;

	/**
	 * Each group lists one value per position, and each position climbs a little from group to
	 * group. The first entries run 2131951710, 2131951714, 2131951716 across successive groups,
	 * and the last entries run 2131953020, 2131953026, 2131953029. The blank lines between groups
	 * are layout only and mean nothing to Java.
	 */
	public static int res2131951714 = 2131951714;
	public static int res2131951819 = 2131951819;
	public static int res2131951908 = 2131951908;
	public static int res2131952004 = 2131952004;
	public static int res2131952145 = 2131952145;
	public static int res2131952235 = 2131952235;
	public static int res2131952427 = 2131952427;
	public static int res2131952578 = 2131952578;
	public static int res2131952658 = 2131952658;
	public static int res2131952758 = 2131952758;
	public static int res2131953026 = 2131953026;

	public static int res2131951716 = 2131951716;
	public static int res2131951820 = 2131951820;
	public static int res2131951909 = 2131951909;
	public static int res2131952005 = 2131952005;
	public static int res2131952148 = 2131952148;
	public static int res2131952236 = 2131952236;
	public static int res2131952428 = 2131952428;
	public static int res2131952579 = 2131952579;
	public static int res2131952666 = 2131952666;
	public static int res2131952759 = 2131952759;
	public static int res2131953029 = 2131953029;

	/**
	 * These fields are not final, so their values are not copied into the classes that read them.
	 * Every read fetches the field's current value at run time, so a changed value here reaches
	 * readers without recompiling them. For the same reason, the fields cannot be case labels in a
	 * switch or element values in an annotation, because both need constant expressions.
	 */
	public static int res2131951717 = 2131951717;
	public static int res2131951821 = 2131951821;
	public static int res2131951910 = 2131951910;
	public static int res2131952006 = 2131952006;
	public static int res2131952149 = 2131952149;
	public static int res2131952237 = 2131952237;
	public static int res2131952429 = 2131952429;
	public static int res2131952583 = 2131952583;
	public static int res2131952667 = 2131952667;
	public static int res2131952767 = 2131952767;
	public static int res2131953035 = 2131953035;

	/**
	 * This group and the several after it hold ten entries instead of eleven, and the per-position
	 * rise continues. For example, the ninth entries of the five groups so far are 2131952655,
	 * 2131952658, 2131952666, 2131952667 and 2131952668.
	 */
	public static int res2131951718 = 2131951718;
	public static int res2131951822 = 2131951822;
	public static int res2131951913 = 2131951913;
	public static int res2131952007 = 2131952007;
	public static int res2131952150 = 2131952150;
	public static int res2131952240 = 2131952240;
	public static int res2131952432 = 2131952432;
	public static int res2131952584 = 2131952584;
	public static int res2131952668 = 2131952668;
	public static int res2131952769 = 2131952769;

	/**
	 * Writes to these fields are plain: they are neither volatile nor guarded by a lock. If code
	 * reassigns one on one thread, another thread is only certain to see the new value through
	 * some other happens-before link, such as a shared lock or the start of that thread.
	 */
	public static int res2131951719 = 2131951719;
	public static int res2131951824 = 2131951824;
	public static int res2131951914 = 2131951914;
	public static int res2131952008 = 2131952008;
	public static int res2131952151 = 2131952151;
	public static int res2131952242 = 2131952242;
	public static int res2131952433 = 2131952433;
	public static int res2131952585 = 2131952585;
	public static int res2131952669 = 2131952669;
	public static int res2131952773 = 2131952773;

	/**
	 * A literal value picks a resource only by numeric equality when it is passed to a lookup such
	 * as Resources.getString. So a field keeps naming the same resource only while the packaged
	 * resource table gives that resource the same number.
	 */
	public static int res2131951723 = 2131951723;
	public static int res2131951825 = 2131951825;
	public static int res2131951915 = 2131951915;
	public static int res2131952009 = 2131952009;
	public static int res2131952152 = 2131952152;
	public static int res2131952255 = 2131952255;
	public static int res2131952434 = 2131952434;
	public static int res2131952586 = 2131952586;
	public static int res2131952670 = 2131952670;
	public static int res2131952774 = 2131952774;

	/**
	 * In this group the last position jumps from 2131952774 in the previous group to 2131952931.
	 * The following groups continue from there with 2131952933 and 2131952938, so each position
	 * still rises even though the gaps vary.
	 */
	public static int res2131951724 = 2131951724;
	public static int res2131951826 = 2131951826;
	public static int res2131951916 = 2131951916;
	public static int res2131952010 = 2131952010;
	public static int res2131952153 = 2131952153;
	public static int res2131952256 = 2131952256;
	public static int res2131952435 = 2131952435;
	public static int res2131952587 = 2131952587;
	public static int res2131952675 = 2131952675;
	public static int res2131952931 = 2131952931;

	public static int res2131951726 = 2131951726;
	public static int res2131951827 = 2131951827;
	public static int res2131951917 = 2131951917;
	public static int res2131952011 = 2131952011;
	public static int res2131952154 = 2131952154;
	public static int res2131952257 = 2131952257;
	public static int res2131952436 = 2131952436;
	public static int res2131952591 = 2131952591;
	public static int res2131952678 = 2131952678;
	public static int res2131952933 = 2131952933;

	public static int res2131951729 = 2131951729;
	public static int res2131951834 = 2131951834;
	public static int res2131951918 = 2131951918;
	public static int res2131952014 = 2131952014;
	public static int res2131952155 = 2131952155;
	public static int res2131952258 = 2131952258;
	public static int res2131952437 = 2131952437;
	public static int res2131952592 = 2131952592;
	public static int res2131952682 = 2131952682;
	public static int res2131952938 = 2131952938;

	/**
	 * The res prefix is what makes these names legal, because a Java identifier cannot start with
	 * a digit.
	 */
	public static int res2131951730 = 2131951730;
	public static int res2131951835 = 2131951835;
	public static int res2131951919 = 2131951919;
	public static int res2131952016 = 2131952016;
	public static int res2131952156 = 2131952156;
	public static int res2131952259 = 2131952259;
	public static int res2131952500 = 2131952500;
	public static int res2131952593 = 2131952593;
	public static int res2131952684 = 2131952684;
	public static int res2131952939 = 2131952939;

	public static int res2131951731 = 2131951731;
	public static int res2131951836 = 2131951836;
	public static int res2131951920 = 2131951920;
	public static int res2131952017 = 2131952017;
	public static int res2131952157 = 2131952157;
	public static int res2131952260 = 2131952260;
	public static int res2131952502 = 2131952502;
	public static int res2131952595 = 2131952595;
	public static int res2131952685 = 2131952685;
	public static int res2131952941 = 2131952941;

	public static int res2131951736 = 2131951736;
	public static int res2131951837 = 2131951837;
	public static int res2131951943 = 2131951943;
	public static int res2131952018 = 2131952018;
	public static int res2131952158 = 2131952158;
	public static int res2131952262 = 2131952262;
	public static int res2131952505 = 2131952505;
	public static int res2131952596 = 2131952596;
	public static int res2131952687 = 2131952687;
	public static int res2131952949 = 2131952949;

	public static int res2131951737 = 2131951737;
	public static int res2131951843 = 2131951843;
	public static int res2131951944 = 2131951944;
	public static int res2131952019 = 2131952019;
	public static int res2131952159 = 2131952159;
	public static int res2131952263 = 2131952263;
	public static int res2131952507 = 2131952507;

	/**
	 * ratingsFirstLabel, ratingsSecondLabel and ratingsThirdLabel hold 2131952599, 2131952600 and
	 * 2131952601, each one more than the last. Each takes the eighth position of its group, where
	 * a res-named field would otherwise sit.
	 */
	public static int ratingsFirstLabel = 2131952599;

	public static int res2131952688 = 2131952688;
	public static int res2131952952 = 2131952952;

	public static int res2131951739 = 2131951739;
	public static int res2131951845 = 2131951845;
	public static int res2131951945 = 2131951945;
	public static int res2131952020 = 2131952020;
	public static int res2131952160 = 2131952160;
	public static int res2131952264 = 2131952264;
	public static int res2131952508 = 2131952508;

	public static int ratingsSecondLabel = 2131952600;

	public static int res2131952689 = 2131952689;
	public static int res2131952953 = 2131952953;

	public static int res2131951740 = 2131951740;
	public static int res2131951846 = 2131951846;
	public static int res2131951946 = 2131951946;
	public static int res2131952023 = 2131952023;
	public static int res2131952161 = 2131952161;
	public static int res2131952266 = 2131952266;
	public static int res2131952509 = 2131952509;

	public static int ratingsThirdLabel = 2131952601;

	public static int res2131952690 = 2131952690;
	public static int res2131952954 = 2131952954;

	/**
	 * In the res-prefixed fields the name spells the value, so a duplicate value would also be a
	 * duplicate field name, which Java rejects at compile time. The descriptively named literals,
	 * such as the ratings and purchases labels, are outside that check.
	 */
	public static int res2131951741 = 2131951741;
	public static int res2131951854 = 2131951854;
	public static int res2131951947 = 2131951947;
	public static int res2131952024 = 2131952024;
	public static int res2131952162 = 2131952162;
	public static int res2131952268 = 2131952268;
	public static int res2131952510 = 2131952510;
	public static int res2131952602 = 2131952602;
	public static int res2131952693 = 2131952693;
	public static int res2131952955 = 2131952955;

	public static int res2131951742 = 2131951742;
	public static int res2131951856 = 2131951856;
	public static int res2131951953 = 2131951953;
	public static int res2131952025 = 2131952025;
	public static int res2131952163 = 2131952163;
	public static int res2131952269 = 2131952269;
	public static int res2131952511 = 2131952511;
	public static int res2131952604 = 2131952604;
	public static int res2131952694 = 2131952694;
	public static int res2131952956 = 2131952956;

	public static int res2131951743 = 2131951743;
	public static int res2131951857 = 2131951857;
	public static int res2131951954 = 2131951954;
	public static int res2131952026 = 2131952026;
	public static int res2131952164 = 2131952164;
	public static int res2131952270 = 2131952270;
	public static int res2131952512 = 2131952512;
	public static int res2131952605 = 2131952605;
	public static int res2131952695 = 2131952695;
	public static int res2131952958 = 2131952958;

	public static int res2131951744 = 2131951744;
	public static int res2131951859 = 2131951859;
	public static int res2131951960 = 2131951960;
	public static int res2131952028 = 2131952028;
	public static int res2131952165 = 2131952165;
	public static int res2131952271 = 2131952271;
	public static int res2131952513 = 2131952513;
	public static int res2131952607 = 2131952607;
	public static int res2131952705 = 2131952705;
	public static int res2131952960 = 2131952960;

	public static int res2131951745 = 2131951745;
	public static int res2131951860 = 2131951860;
	public static int res2131951961 = 2131951961;
	public static int res2131952029 = 2131952029;
	public static int res2131952166 = 2131952166;
	public static int res2131952290 = 2131952290;
	public static int res2131952514 = 2131952514;
	public static int res2131952608 = 2131952608;
	public static int res2131952706 = 2131952706;
	public static int res2131952962 = 2131952962;

	public static int res2131951747 = 2131951747;
	public static int res2131951861 = 2131951861;
	public static int res2131951962 = 2131951962;
	public static int res2131952030 = 2131952030;
	public static int res2131952177 = 2131952177;
	public static int res2131952291 = 2131952291;
	public static int res2131952516 = 2131952516;
	public static int res2131952609 = 2131952609;
	public static int res2131952707 = 2131952707;
	public static int res2131952966 = 2131952966;

	/**
	 * Every literal here is below Integer.MAX_VALUE (2147483647); the largest in this class is
	 * 2131953035. So each fits an int literal without an L suffix, and a number past that limit
	 * would fail to compile rather than wrap.
	 */
	public static int res2131951748 = 2131951748;
	public static int res2131951862 = 2131951862;
	public static int res2131951963 = 2131951963;
	public static int res2131952032 = 2131952032;
	public static int res2131952183 = 2131952183;
	public static int res2131952292 = 2131952292;
	public static int res2131952517 = 2131952517;
	public static int res2131952610 = 2131952610;
	public static int res2131952708 = 2131952708;
	public static int res2131952967 = 2131952967;

	public static int res2131951749 = 2131951749;
	public static int res2131951863 = 2131951863;
	public static int res2131951964 = 2131951964;
	public static int res2131952033 = 2131952033;
	public static int res2131952184 = 2131952184;
	public static int res2131952293 = 2131952293;
	public static int res2131952519 = 2131952519;
	public static int res2131952611 = 2131952611;
	public static int res2131952709 = 2131952709;
	public static int res2131952968 = 2131952968;

	public static int res2131951750 = 2131951750;
	public static int res2131951864 = 2131951864;
	public static int res2131951965 = 2131951965;
	public static int res2131952034 = 2131952034;
	public static int res2131952185 = 2131952185;
	public static int res2131952294 = 2131952294;
	public static int res2131952524 = 2131952524;
	public static int res2131952613 = 2131952613;
	public static int res2131952710 = 2131952710;
	public static int res2131952970 = 2131952970;

	public static int res2131951751 = 2131951751;
	public static int res2131951866 = 2131951866;
	public static int res2131951966 = 2131951966;
	public static int res2131952035 = 2131952035;
	public static int res2131952186 = 2131952186;
	public static int res2131952295 = 2131952295;
	public static int res2131952525 = 2131952525;
	public static int res2131952614 = 2131952614;
	public static int res2131952715 = 2131952715;
	public static int res2131952971 = 2131952971;

	/**
	 * Here the groups widen back to eleven entries and start lower, at 2131951643, than any first
	 * entry above; the previous group started at 2131951751. Each position still rises within a
	 * group and from one group to the next. For example, the first entries run 2131951643,
	 * 2131951644, 2131951646.
	 */
	public static int res2131951643 = 2131951643;
	public static int res2131951754 = 2131951754;
	public static int res2131951870 = 2131951870;
	public static int res2131951968 = 2131951968;
	public static int res2131952036 = 2131952036;
	public static int res2131952187 = 2131952187;
	public static int res2131952296 = 2131952296;
	public static int res2131952527 = 2131952527;
	public static int res2131952615 = 2131952615;
	public static int res2131952716 = 2131952716;
	public static int res2131952972 = 2131952972;

	public static int res2131951644 = 2131951644;
	public static int res2131951755 = 2131951755;
	public static int res2131951871 = 2131951871;
	public static int res2131951969 = 2131951969;
	public static int res2131952037 = 2131952037;
	public static int res2131952188 = 2131952188;
	public static int res2131952298 = 2131952298;
	public static int res2131952528 = 2131952528;
	public static int res2131952616 = 2131952616;
	public static int res2131952717 = 2131952717;
	public static int res2131952973 = 2131952973;

	public static int res2131951646 = 2131951646;
	public static int res2131951756 = 2131951756;
	public static int res2131951872 = 2131951872;
	public static int res2131951973 = 2131951973;
	public static int res2131952038 = 2131952038;
	public static int res2131952189 = 2131952189;
	public static int res2131952299 = 2131952299;
	public static int res2131952529 = 2131952529;
	public static int res2131952617 = 2131952617;
	public static int res2131952720 = 2131952720;
	public static int res2131952983 = 2131952983;

	public static int res2131951647 = 2131951647;
	public static int res2131951757 = 2131951757;
	public static int res2131951874 = 2131951874;
	public static int res2131951974 = 2131951974;
	public static int res2131952039 = 2131952039;
	public static int res2131952198 = 2131952198;
	public static int res2131952300 = 2131952300;
	public static int res2131952530 = 2131952530;
	public static int res2131952618 = 2131952618;
	public static int res2131952722 = 2131952722;
	public static int res2131952984 = 2131952984;

	public static int res2131951648 = 2131951648;
	public static int res2131951759 = 2131951759;
	public static int res2131951875 = 2131951875;
	public static int res2131951975 = 2131951975;
	public static int res2131952040 = 2131952040;
	public static int res2131952200 = 2131952200;
	public static int res2131952301 = 2131952301;
	public static int res2131952531 = 2131952531;
	public static int res2131952619 = 2131952619;
	public static int res2131952731 = 2131952731;
	public static int res2131952986 = 2131952986;

	public static int res2131951649 = 2131951649;
	public static int res2131951761 = 2131951761;
	public static int res2131951876 = 2131951876;
	public static int res2131951976 = 2131951976;
	public static int res2131952041 = 2131952041;
	public static int res2131952201 = 2131952201;
	public static int res2131952302 = 2131952302;
	public static int res2131952532 = 2131952532;
	public static int res2131952620 = 2131952620;
	public static int res2131952732 = 2131952732;
	public static int res2131952987 = 2131952987;

	/**
	 * The fourth position shows the per-group rise plainly. From the group starting at
	 * res2131951643 through this one, it runs 2131951968, 2131951969, 2131951973, 2131951974,
	 * 2131951975, 2131951976 and 2131951977.
	 */
	public static int res2131951650 = 2131951650;
	public static int res2131951762 = 2131951762;
	public static int res2131951877 = 2131951877;
	public static int res2131951977 = 2131951977;
	public static int res2131952042 = 2131952042;
	public static int res2131952202 = 2131952202;
	public static int res2131952303 = 2131952303;
	public static int res2131952533 = 2131952533;
	public static int res2131952621 = 2131952621;
	public static int res2131952733 = 2131952733;
	public static int res2131952989 = 2131952989;

	public static int res2131951652 = 2131951652;
	public static int res2131951763 = 2131951763;
	public static int res2131951878 = 2131951878;
	public static int res2131951978 = 2131951978;
	public static int res2131952043 = 2131952043;
	public static int res2131952204 = 2131952204;
	public static int res2131952305 = 2131952305;
	public static int res2131952534 = 2131952534;
	public static int res2131952622 = 2131952622;
	public static int res2131952734 = 2131952734;
	public static int res2131952990 = 2131952990;

	public static int res2131951653 = 2131951653;
	public static int res2131951764 = 2131951764;
	public static int res2131951879 = 2131951879;
	public static int res2131951979 = 2131951979;
	public static int res2131952044 = 2131952044;
	public static int res2131952206 = 2131952206;
	public static int res2131952306 = 2131952306;
	public static int res2131952535 = 2131952535;

	/**
	 * purchasesFirstLabel, purchasesSecondLabel and purchasesThirdLabel hold 2131952624,
	 * 2131952625 and 2131952626. Like the three ratings labels they are consecutive, and each is
	 * 25 higher than its ratings counterpart, for example 2131952624 against 2131952599.
	 */
	public static int purchasesFirstLabel = 2131952624;

	public static int res2131952735 = 2131952735;
	public static int res2131952991 = 2131952991;

	public static int res2131951656 = 2131951656;
	public static int res2131951765 = 2131951765;
	public static int res2131951880 = 2131951880;
	public static int res2131951980 = 2131951980;
	public static int res2131952099 = 2131952099;
	public static int res2131952207 = 2131952207;
	public static int res2131952307 = 2131952307;
	public static int res2131952536 = 2131952536;

	public static int purchasesSecondLabel = 2131952625;

	public static int res2131952736 = 2131952736;
	public static int res2131952992 = 2131952992;

	public static int res2131951658 = 2131951658;
	public static int res2131951766 = 2131951766;
	public static int res2131951881 = 2131951881;
	public static int res2131951981 = 2131951981;
	public static int res2131952106 = 2131952106;
	public static int res2131952208 = 2131952208;
	public static int res2131952308 = 2131952308;
	public static int res2131952537 = 2131952537;

	public static int purchasesThirdLabel = 2131952626;

	public static int res2131952737 = 2131952737;
	public static int res2131953001 = 2131953001;

	public static int res2131951659 = 2131951659;
	public static int res2131951768 = 2131951768;
	public static int res2131951882 = 2131951882;
	public static int res2131951982 = 2131951982;
	public static int res2131952107 = 2131952107;
	public static int res2131952209 = 2131952209;
	public static int res2131952310 = 2131952310;
	public static int res2131952538 = 2131952538;
	public static int res2131952627 = 2131952627;
	public static int res2131952738 = 2131952738;
	public static int res2131953002 = 2131953002;

	public static int res2131951660 = 2131951660;
	public static int res2131951769 = 2131951769;
	public static int res2131951883 = 2131951883;
	public static int res2131951983 = 2131951983;
	public static int res2131952109 = 2131952109;
	public static int res2131952210 = 2131952210;
	public static int res2131952311 = 2131952311;
	public static int res2131952540 = 2131952540;
	public static int res2131952628 = 2131952628;
	public static int res2131952739 = 2131952739;
	public static int res2131953003 = 2131953003;

	/**
	 * The seventh position moves from 2131952311 in the previous group to 2131952317 here, then to
	 * 2131952389 in the next group. Gaps within a position vary, and no code here depends on their
	 * size.
	 */
	public static int res2131951662 = 2131951662;
	public static int res2131951772 = 2131951772;
	public static int res2131951884 = 2131951884;
	public static int res2131951984 = 2131951984;
	public static int res2131952110 = 2131952110;
	public static int res2131952211 = 2131952211;
	public static int res2131952317 = 2131952317;
	public static int res2131952541 = 2131952541;
	public static int res2131952629 = 2131952629;
	public static int res2131952740 = 2131952740;
	public static int res2131953004 = 2131953004;

	public static int res2131951663 = 2131951663;
	public static int res2131951775 = 2131951775;
	public static int res2131951885 = 2131951885;
	public static int res2131951986 = 2131951986;
	public static int res2131952111 = 2131952111;
	public static int res2131952212 = 2131952212;
	public static int res2131952389 = 2131952389;
	public static int res2131952542 = 2131952542;
	public static int res2131952630 = 2131952630;
	public static int res2131952741 = 2131952741;
	public static int res2131953005 = 2131953005;

	public static int res2131951665 = 2131951665;
	public static int res2131951780 = 2131951780;
	public static int res2131951886 = 2131951886;
	public static int res2131951987 = 2131951987;
	public static int res2131952112 = 2131952112;

	/**
	 * screenTitle (2131952213) sits in the sixth position, between 2131952212 in the previous
	 * group and 2131952215 in the next. Its value continues that position's rising series, like
	 * the res-named fields around it.
	 */
	public static int screenTitle = 2131952213;

	public static int res2131952390 = 2131952390;
	public static int res2131952543 = 2131952543;
	public static int res2131952633 = 2131952633;
	public static int res2131952746 = 2131952746;
	public static int res2131953006 = 2131953006;

	public static int res2131951670 = 2131951670;
	public static int res2131951781 = 2131951781;
	public static int res2131951892 = 2131951892;
	public static int res2131951988 = 2131951988;
	public static int res2131952117 = 2131952117;
	public static int res2131952215 = 2131952215;
	public static int res2131952391 = 2131952391;
	public static int res2131952544 = 2131952544;
	public static int res2131952634 = 2131952634;
	public static int res2131952747 = 2131952747;
	public static int res2131953007 = 2131953007;

	public static int res2131951678 = 2131951678;
	public static int res2131951783 = 2131951783;
	public static int res2131951894 = 2131951894;
	public static int res2131951989 = 2131951989;
	public static int res2131952118 = 2131952118;
	public static int res2131952216 = 2131952216;
	public static int res2131952392 = 2131952392;
	public static int res2131952545 = 2131952545;
	public static int res2131952635 = 2131952635;
	public static int res2131952748 = 2131952748;
	public static int res2131953009 = 2131953009;

	public static int res2131951680 = 2131951680;
	public static int res2131951784 = 2131951784;
	public static int res2131951895 = 2131951895;
	public static int res2131951990 = 2131951990;
	public static int res2131952119 = 2131952119;
	public static int res2131952220 = 2131952220;
	public static int res2131952393 = 2131952393;
	public static int res2131952546 = 2131952546;
	public static int res2131952636 = 2131952636;
	public static int res2131952749 = 2131952749;
	public static int res2131953010 = 2131953010;

	public static int res2131951682 = 2131951682;
	public static int res2131951785 = 2131951785;
	public static int res2131951896 = 2131951896;
	public static int res2131951991 = 2131951991;
	public static int res2131952120 = 2131952120;
	public static int res2131952223 = 2131952223;
	public static int res2131952394 = 2131952394;
	public static int res2131952547 = 2131952547;
	public static int res2131952639 = 2131952639;
	public static int res2131952750 = 2131952750;
	public static int res2131953011 = 2131953011;

	/**
	 * Each field is static, so it exists once for the loaded class, and every part of the program
	 * that reads it sees the same value. A reassignment is therefore global, not per screen or per
	 * instance.
	 */
	public static int res2131951683 = 2131951683;
	public static int res2131951802 = 2131951802;
	public static int res2131951897 = 2131951897;
	public static int res2131951992 = 2131951992;
	public static int res2131952122 = 2131952122;
	public static int res2131952224 = 2131952224;
	public static int res2131952395 = 2131952395;
	public static int res2131952557 = 2131952557;
	public static int res2131952642 = 2131952642;
	public static int res2131952751 = 2131952751;
	public static int res2131953013 = 2131953013;

	public static int res2131951691 = 2131951691;
	public static int res2131951803 = 2131951803;
	public static int res2131951899 = 2131951899;
	public static int res2131951996 = 2131951996;
	public static int res2131952123 = 2131952123;
	public static int res2131952229 = 2131952229;
	public static int res2131952397 = 2131952397;
	public static int res2131952559 = 2131952559;
	public static int res2131952643 = 2131952643;
	public static int res2131952752 = 2131952752;
	public static int res2131953015 = 2131953015;

	public static int res2131951693 = 2131951693;
	public static int res2131951804 = 2131951804;
	public static int res2131951900 = 2131951900;
	public static int res2131951997 = 2131951997;
	public static int res2131952126 = 2131952126;
	public static int res2131952230 = 2131952230;
	public static int res2131952398 = 2131952398;
	public static int res2131952569 = 2131952569;
	public static int res2131952644 = 2131952644;
	public static int res2131952753 = 2131952753;
	public static int res2131953016 = 2131953016;

	public static int res2131951696 = 2131951696;
	public static int res2131951807 = 2131951807;
	public static int res2131951904 = 2131951904;
	public static int res2131951998 = 2131951998;
	public static int res2131952133 = 2131952133;
	public static int res2131952231 = 2131952231;
	public static int res2131952421 = 2131952421;
	public static int res2131952570 = 2131952570;
	public static int res2131952645 = 2131952645;
	public static int res2131952754 = 2131952754;
	public static int res2131953017 = 2131953017;

	public static int res2131951702 = 2131951702;
	public static int res2131951815 = 2131951815;
	public static int res2131951905 = 2131951905;
	public static int res2131951999 = 2131951999;
	public static int res2131952141 = 2131952141;

	/**
	 * ratingsButtonHint (2131952232) and purchasesButtonHint (2131952233) differ by one, and
	 * selectedCountFormat near the top of the class holds the next number, 2131952234. All three
	 * fall in the sixth position's range, next to res2131952231 just above and res2131952235 in
	 * the second group.
	 */
	public static int ratingsButtonHint = 2131952232;

	public static int res2131952424 = 2131952424;
	public static int res2131952572 = 2131952572;
	public static int res2131952648 = 2131952648;
	public static int res2131952755 = 2131952755;
	public static int res2131953018 = 2131953018;

	public static int res2131951707 = 2131951707;
	public static int res2131951816 = 2131951816;
	public static int res2131951906 = 2131951906;
	public static int res2131952000 = 2131952000;
	public static int res2131952143 = 2131952143;

	public static int purchasesButtonHint = 2131952233;

	public static int res2131952425 = 2131952425;
	public static int res2131952573 = 2131952573;
	public static int res2131952649 = 2131952649;
	public static int res2131952756 = 2131952756;
	public static int res2131953019 = 2131953019;

	/**
	 * From here each field copies a value from R.string, except product_grid_decoration, which
	 * reads R.id. If the R fields are constant expressions, their values are fixed into these
	 * initializers when this class is compiled; otherwise they are read when this class
	 * initializes. Either way a field keeps that value unless code reassigns it, and it follows a
	 * renumbered resource only once this class is rebuilt against the new R.
	 */
	public static int aboutCareTitle = R.string.aboutCareTitle;
	public static int accounts_detail_reviews_title = R.string.accounts_detail_reviews_title;
	public static int acInfoDescription = R.string.acInfoDescription;
	public static int acInfoTitle = R.string.acInfoTitle;
	public static int acManufacturersTitle = R.string.acManufacturersTitle;
	public static int action_button_default_title = R.string.action_button_default_title;
	public static int actions_title = R.string.actions_title;
	public static int addAddressButtonTitle = R.string.addAddressButtonTitle;
	/**
	 * Upper-case names such as this one, DISCOUNTS_TITLE and PRICE_FORMAT are still plain mutable
	 * fields; the capitals do not make them final. They sort with the others as if lower-case, so
	 * this one falls between addAddressButtonTitle and address_error_title.
	 */
	public static int ADDITIONAL_ORDER_DISCOUNTS_TITLE = R.string.ADDITIONAL_ORDER_DISCOUNTS_TITLE;
	public static int address_error_title = R.string.address_error_title;
	public static int addressDialogTitle = R.string.addressDialogTitle;
	public static int addressListHeader = R.string.addressListHeader;
	public static int addressListTitle = R.string.addressListTitle;
	public static int addressPinLabel = R.string.addressPinLabel;
	public static int addReview = R.string.addReview;
	public static int addReviewTitle = R.string.addReviewTitle;
	public static int addToBasket = R.string.addToBasket;
	public static int addToBox = R.string.addToBox;
	public static int addToOrderButton = R.string.addToOrderButton;
	public static int all_shops_near_your_address = R.string.all_shops_near_your_address;
	public static int allPromotionsTitle = R.string.allPromotionsTitle;
	public static int allReviews = R.string.allReviews;
	public static int ambassadorTitle = R.string.ambassadorTitle;
	/**
	 * Each field holds an int identifier, not text. To get the string itself, the number must be
	 * passed to Context.getString or Resources.getString, and the overloads that take format
	 * arguments fill in the string's format specifiers.
	 */
	public static int amountToPayFormat = R.string.amountToPayFormat;
	public static int applyButton = R.string.applyButton;
	public static int applyButtonCount = R.string.applyButtonCount;
	public static int applyButtonEmpty = R.string.applyButtonEmpty;
	public static int appName = R.string.appName;
	public static int approximateGrams = R.string.approximateGrams;
	public static int approximateKilograms = R.string.approximateKilograms;
	public static int approximateWeightGrams = R.string.approximateWeightGrams;
	public static int approximateWeightKilograms = R.string.approximateWeightKilograms;
	public static int appVersionFormat = R.string.appVersionFormat;
	public static int auth_hint_call = R.string.auth_hint_call;
	public static int auth_hint_sms = R.string.auth_hint_sms;
	public static int basketSumFormat = R.string.basketSumFormat;
	public static int beamAttentionTitle = R.string.beamAttentionTitle;
	public static int beamDatePrefix = R.string.beamDatePrefix;
	public static int beamDraftFilledMessage = R.string.beamDraftFilledMessage;
	public static int beamEditHeader = R.string.beamEditHeader;
	public static int beamFilledTitle = R.string.beamFilledTitle;
	public static int beamKglAddTitle = R.string.beamKglAddTitle;
	public static int beamPacketsTitle = R.string.beamPacketsTitle;
	public static int beamRatingTitle = R.string.beamRatingTitle;
	public static int beamTitle = R.string.beamTitle;
	public static int beamTitleDefault = R.string.beamTitleDefault;
	public static int beamTitleMiasnov = R.string.beamTitleMiasnov;
	public static int birthDateHint = R.string.birthDateHint;
	public static int birthDateLabel = R.string.birthDateLabel;
	public static int birthDateTitle = R.string.birthDateTitle;
	public static int brandKkTitle = R.string.brandKkTitle;
	public static int brandKpTitle = R.string.brandKpTitle;
	public static int brandMeatTitle = R.string.brandMeatTitle;
	public static int brandRestTitle = R.string.brandRestTitle;
	/**
	 * buttonOk, dialogOk, ok, okButton and the okButton variants further down each read a
	 * different R.string entry. They are separate fields, so reassigning one leaves the others
	 * unchanged.
	 */
	public static int buttonOk = R.string.buttonOk;
	public static int camera_permission_action = R.string.camera_permission_action;
	public static int camera_permission_title = R.string.camera_permission_title;
	public static int cameraPermissionMessage = R.string.cameraPermissionMessage;
	public static int cancel = R.string.cancel;
	public static int cancelButton = R.string.cancelButton;
	public static int cardDetailsTitle = R.string.cardDetailsTitle;
	public static int cardLabel = R.string.cardLabel;
	public static int cardNumberCaption = R.string.cardNumberCaption;
	public static int cardNumberMessage = R.string.cardNumberMessage;
	public static int cardPrimaryAction = R.string.cardPrimaryAction;
	public static int cardSecondaryAction = R.string.cardSecondaryAction;
	public static int cardTitle = R.string.cardTitle;
	public static int catalogAuthorizationCancel = R.string.catalogAuthorizationCancel;
	public static int catalogAuthorizationMessage = R.string.catalogAuthorizationMessage;
	public static int catalogAuthorizationOk = R.string.catalogAuthorizationOk;
	public static int catalogAuthorizationTitle = R.string.catalogAuthorizationTitle;
	/**
	 * Entries sort case-insensitively, with the underscore before letters, which places
	 * change_region and its variants ahead of changeRegionButton. Under that rule a new entry has
	 * exactly one place to go.
	 */
	public static int change_region = R.string.change_region;
	public static int change_region_accept = R.string.change_region_accept;
	public static int change_region_accept_alt = R.string.change_region_accept_alt;
	public static int change_region_message = R.string.change_region_message;
	public static int change_region_message_alt = R.string.change_region_message_alt;
	public static int changeRegionButton = R.string.changeRegionButton;
	public static int changeRegionDescription = R.string.changeRegionDescription;
	public static int changeRegionDescriptionRegion52 = R.string.changeRegionDescriptionRegion52;
	public static int changeRegionTitle = R.string.changeRegionTitle;
	public static int changeRegionTitleRegion52 = R.string.changeRegionTitleRegion52;
	public static int changeRegionWarning = R.string.changeRegionWarning;
	public static int checkoutTitle = R.string.checkoutTitle;
	public static int checkRemainsItems = R.string.checkRemainsItems;
	public static int checkRemainsWeight = R.string.checkRemainsWeight;
	public static int choose_date = R.string.choose_date;
	public static int choose_delivery_address = R.string.choose_delivery_address;
	public static int choose_pickup_shop = R.string.choose_pickup_shop;
	public static int choose_time = R.string.choose_time;
	public static int clearAddressMessage = R.string.clearAddressMessage;
	public static int clearBasketCancel = R.string.clearBasketCancel;
	public static int clearBasketConfirm = R.string.clearBasketConfirm;
	public static int clearBasketMessage = R.string.clearBasketMessage;
	public static int clearBasketTitle = R.string.clearBasketTitle;
	public static int clearMasterOrderMessage = R.string.clearMasterOrderMessage;
	public static int close = R.string.close;
	public static int close_button = R.string.close_button;
	public static int code_sent_to = R.string.code_sent_to;
	public static int codeHint = R.string.codeHint;
	public static int codeProtect = R.string.codeProtect;
	public static int codeTitle = R.string.codeTitle;
	public static int codeTitleAlternative = R.string.codeTitleAlternative;
	public static int codeWaitResend = R.string.codeWaitResend;
	public static int codeWaitResendAlternative = R.string.codeWaitResendAlternative;
	public static int collectionsTitle = R.string.collectionsTitle;
	public static int common_kg = R.string.common_kg;
	public static int common_sum_4 = R.string.common_sum_4;
	public static int commonPromotionsTitle = R.string.commonPromotionsTitle;
	public static int completionCountFormat = R.string.completionCountFormat;
	public static int completionLabel = R.string.completionLabel;
	public static int confirm_phone_title = R.string.confirm_phone_title;
	public static int confirmationLabel = R.string.confirmationLabel;
	public static int confirmButton = R.string.confirmButton;
	public static int confirmDialogMessage = R.string.confirmDialogMessage;
	public static int confirmDialogTitle = R.string.confirmDialogTitle;
	public static int confirmedCountFormat = R.string.confirmedCountFormat;
	public static int confirmMessage = R.string.confirmMessage;
	public static int countLabel = R.string.countLabel;
	public static int currencySign = R.string.currencySign;
	public static int dateFromPlaceholder = R.string.dateFromPlaceholder;
	public static int datePickerButton = R.string.datePickerButton;
	public static int dateSlotTitle = R.string.dateSlotTitle;
	public static int dateToPlaceholder = R.string.dateToPlaceholder;
	public static int debitLimit = R.string.debitLimit;
	public static int defaultCollectionName = R.string.defaultCollectionName;
	public static int defaultTitle = R.string.defaultTitle;
	public static int delete = R.string.delete;
	public static int deleteCardMessage = R.string.deleteCardMessage;
	public static int deleteCardValue = R.string.deleteCardValue;
	public static int deleteConfirmCancel = R.string.deleteConfirmCancel;
	public static int deleteConfirmMessage = R.string.deleteConfirmMessage;
	public static int deleteConfirmOk = R.string.deleteConfirmOk;
	public static int deleteConfirmTitle = R.string.deleteConfirmTitle;
	public static int deleteGiftCardMessage = R.string.deleteGiftCardMessage;
	public static int deleteGiftCardTitle = R.string.deleteGiftCardTitle;
	public static int delivery = R.string.delivery;
	public static int deliveryCommentPlace = R.string.deliveryCommentPlace;
	public static int descriptionConfirm = R.string.descriptionConfirm;
	public static int deviceUuidFormat = R.string.deviceUuidFormat;
	public static int dialogOk = R.string.dialogOk;
	public static int DISCOUNTS_TITLE = R.string.DISCOUNTS_TITLE;
	public static int edit = R.string.edit;
	public static int editFavoritesTitle = R.string.editFavoritesTitle;
	public static int emailLabel = R.string.emailLabel;
	public static int empty_products_button = R.string.empty_products_button;
	public static int empty_products_description = R.string.empty_products_description;
	public static int empty_products_title = R.string.empty_products_title;
	public static int emptyAddressesButton1 = R.string.emptyAddressesButton1;
	public static int emptyAddressesButtonText = R.string.emptyAddressesButtonText;
	public static int emptyAddressesDescription = R.string.emptyAddressesDescription;
	public static int emptyAddressesTitle = R.string.emptyAddressesTitle;
	public static int emptyAddressListDescription = R.string.emptyAddressListDescription;
	public static int emptyAddressListTitle = R.string.emptyAddressListTitle;
	public static int emptyNameError = R.string.emptyNameError;
	public static int emptyOrdersDescription = R.string.emptyOrdersDescription;
	public static int emptyOrdersTitle = R.string.emptyOrdersTitle;
	public static int emptyResultsButton = R.string.emptyResultsButton;
	public static int emptyResultTitle = R.string.emptyResultTitle;
	public static int errorWrongEmail = R.string.errorWrongEmail;
	public static int errorWrongFirstName = R.string.errorWrongFirstName;
	public static int errorWrongKegli = R.string.errorWrongKegli;
	public static int errorWrongMiddleName = R.string.errorWrongMiddleName;
	public static int errorWrongPhone = R.string.errorWrongPhone;
	public static int errorWrongSecondName = R.string.errorWrongSecondName;
	public static int expiry_date_lbl = R.string.expiry_date_lbl;
	public static int fastAppLaunch = R.string.fastAppLaunch;
	public static int favorites = R.string.favorites;
	public static int favoritesMoveConfirm = R.string.favoritesMoveConfirm;
	public static int favoritesMoveTitle = R.string.favoritesMoveTitle;
	public static int filterTitle = R.string.filterTitle;
	public static int firstErrorMessage = R.string.firstErrorMessage;
	public static int firstErrorTitle = R.string.firstErrorTitle;
	public static int genderLabel = R.string.genderLabel;
	public static int genderTitle = R.string.genderTitle;
	public static int gift_card_balance = R.string.gift_card_balance;
	public static int gift_card_hide_pin_code = R.string.gift_card_hide_pin_code;
	public static int gift_card_number_text = R.string.gift_card_number_text;
	public static int gift_card_pin_code_lbl = R.string.gift_card_pin_code_lbl;
	public static int gift_card_show_pin_code = R.string.gift_card_show_pin_code;
	public static int gift_cards_title = R.string.gift_cards_title;
	public static int giftCardPrimaryAction = R.string.giftCardPrimaryAction;
	public static int giftCardSecondaryAction = R.string.giftCardSecondaryAction;
	public static int giftLabel = R.string.giftLabel;
	public static int give_gifts_and_celebrate_birthdays = R.string.give_gifts_and_celebrate_birthdays;
	public static int grams = R.string.grams;
	public static int gridCatalogModeDesc = R.string.gridCatalogModeDesc;
	public static int gridCatalogModeTitle = R.string.gridCatalogModeTitle;
	public static int hideAll = R.string.hideAll;
	public static int hintBirthDate = R.string.hintBirthDate;
	public static int hintEmail = R.string.hintEmail;
	public static int hintFirstName = R.string.hintFirstName;
	public static int hintGender = R.string.hintGender;
	public static int hintLastName = R.string.hintLastName;
	public static int hintMiddleName = R.string.hintMiddleName;
	public static int hintPhone = R.string.hintPhone;
	public static int historyTitle = R.string.historyTitle;
	public static int house_not_found_error = R.string.house_not_found_error;
	public static int house_not_found_message = R.string.house_not_found_message;
	public static int incomplete_title = R.string.incomplete_title;
	public static int incomplete_value = R.string.incomplete_value;
	public static int invalidEmail = R.string.invalidEmail;
	public static int invalidEmailError = R.string.invalidEmailError;
	public static int invalidFieldError = R.string.invalidFieldError;
	public static int invalidNameError = R.string.invalidNameError;
	public static int invalidPhoneError = R.string.invalidPhoneError;
	public static int joinReferralProgram = R.string.joinReferralProgram;
	public static int kegliLabel = R.string.kegliLabel;
	public static int kegliLabelAlt = R.string.kegliLabelAlt;
	public static int kgl_delta_format = R.string.kgl_delta_format;
	public static int kglAddTitle = R.string.kglAddTitle;
	public static int kglInfoTitle = R.string.kglInfoTitle;
	public static int kilograms = R.string.kilograms;
	public static int limitDescription = R.string.limitDescription;
	public static int limitMessageError = R.string.limitMessageError;
	public static int limitTitle = R.string.limitTitle;
	public static int linkCardButtonHint = R.string.linkCardButtonHint;
	public static int linkCardText = R.string.linkCardText;
	public static int location_permission_denied = R.string.location_permission_denied;
	public static int location_unavailable = R.string.location_unavailable;
	public static int luchAboutTitle = R.string.luchAboutTitle;
	public static int mailHint = R.string.mailHint;
	public static int main_main_tab = R.string.main_main_tab;
	public static int masterOrderNumberMessage = R.string.masterOrderNumberMessage;
	public static int meatProductTitle = R.string.meatProductTitle;
	public static int messagePlaceholder = R.string.messagePlaceholder;
	public static int moveTitle = R.string.moveTitle;
	public static int nameHint = R.string.nameHint;
	public static int nameLabel = R.string.nameLabel;
	public static int nameSeparatorsError = R.string.nameSeparatorsError;
	public static int nameTooShortError = R.string.nameTooShortError;
	public static int networkError = R.string.networkError;
	public static int newCardTitle = R.string.newCardTitle;
	public static int no_cancel = R.string.no_cancel;
	public static int noSuggestions = R.string.noSuggestions;
	public static int notificationChannelId = R.string.notificationChannelId;
	public static int notificationChannelName = R.string.notificationChannelName;
	public static int ok = R.string.ok;
	public static int okButton = R.string.okButton;
	public static int okButtonId = R.string.okButtonId;
	public static int okButtonRes = R.string.okButtonRes;
	public static int okButtonResPromo = R.string.okButtonResPromo;
	public static int okButtonText = R.string.okButtonText;
	public static int okButtonTitle = R.string.okButtonTitle;
	public static int openSettingsText = R.string.openSettingsText;
	public static int optionFromRating = R.string.optionFromRating;
	public static int optionFromRecommendations = R.string.optionFromRecommendations;
	public static int order_current_rate = R.string.order_current_rate;
	public static int orderCanceledMessage = R.string.orderCanceledMessage;
	public static int orderCommentPlace = R.string.orderCommentPlace;
	public static int orderDetailsSource = R.string.orderDetailsSource;
	public static int orderNumberTitle = R.string.orderNumberTitle;
	public static int orderPayStatusButton = R.string.orderPayStatusButton;
	public static int orderPayStatusTitle = R.string.orderPayStatusTitle;
	public static int ordersTitle = R.string.ordersTitle;
	public static int otherShopsFormat = R.string.otherShopsFormat;
	public static int pack_default_name = R.string.pack_default_name;
	public static int pack_quantity_format = R.string.pack_quantity_format;
	public static int pack_weight_count = R.string.pack_weight_count;
	public static int package_packing_items = R.string.package_packing_items;
	public static int package_packing_title = R.string.package_packing_title;
	public static int package_payload = R.string.package_payload;
	public static int package_price = R.string.package_price;
	public static int package_quantity = R.string.package_quantity;
	public static int packagePayload = R.string.packagePayload;
	public static int packagePrice = R.string.packagePrice;
	public static int packageQuantity = R.string.packageQuantity;
	public static int packingTitle = R.string.packingTitle;
	public static int packQuantityFormat = R.string.packQuantityFormat;
	public static int payment_message_for_delivery = R.string.payment_message_for_delivery;
	public static int payment_message_for_take_out = R.string.payment_message_for_take_out;
	public static int payment_title = R.string.payment_title;
	public static int personalDataTitle = R.string.personalDataTitle;
	public static int personalPromotionsTitle = R.string.personalPromotionsTitle;
	public static int personalPromotlbl = R.string.personalPromotlbl;
	public static int phoneLabel = R.string.phoneLabel;
	public static int pickup = R.string.pickup;
	public static int pickUpDateMessage = R.string.pickUpDateMessage;
	public static int pickUpShopChangeWarning = R.string.pickUpShopChangeWarning;
	public static int PRICE_FORMAT = R.string.PRICE_FORMAT;
	public static int price_title = R.string.price_title;
	public static int price_total_format = R.string.price_total_format;
	public static int priceFormat = R.string.priceFormat;
	public static int priceLabel = R.string.priceLabel;
	public static int priceLabelPrefix = R.string.priceLabelPrefix;
	public static int priceMrcFormat = R.string.priceMrcFormat;
	public static int pricePerUnitFormat = R.string.pricePerUnitFormat;
	public static int priceWithoutActionsLabel = R.string.priceWithoutActionsLabel;
	/**
	 * This is the only entry in this block taken from R.id rather than R.string. It identifies an
	 * id resource, not a string, so it belongs where a view or tag id is expected.
	 */
	public static int product_grid_decoration = R.id.product_grid_decoration;
	/**
	 * productOne, productFew and productMany, like the resultPlural and shopsPlural trios, are
	 * separate R.string entries rather than one R.plurals resource. Resources.getQuantityString
	 * therefore does not apply to them, and whichever code picks among them supplies the count
	 * rule itself.
	 */
	public static int productFew = R.string.productFew;
	public static int productMany = R.string.productMany;
	public static int productOne = R.string.productOne;
	public static int productRemainsTitle = R.string.productRemainsTitle;
	public static int profileAboutApp = R.string.profileAboutApp;
	public static int profileAboutCompany = R.string.profileAboutCompany;
	public static int profileAboutLoyalty = R.string.profileAboutLoyalty;
	public static int profileBeam = R.string.profileBeam;
	public static int profileFavorites = R.string.profileFavorites;
	public static int profileFeedback = R.string.profileFeedback;
	public static int profileHelpFaq = R.string.profileHelpFaq;
	public static int profileHistory = R.string.profileHistory;
	public static int profileLogout = R.string.profileLogout;
	public static int profileMyAddress = R.string.profileMyAddress;
	public static int profileMyCard = R.string.profileMyCard;
	public static int profileOrderLog = R.string.profileOrderLog;
	public static int profilePaymentMethod = R.string.profilePaymentMethod;
	public static int profileReferralProgram = R.string.profileReferralProgram;
	public static int profileRegion = R.string.profileRegion;
	public static int profileSettings = R.string.profileSettings;
	public static int profileShops = R.string.profileShops;
	public static int profileTransferKgls = R.string.profileTransferKgls;
	public static int promotionFiltersTitle = R.string.promotionFiltersTitle;
	public static int promotionGroupAction = R.string.promotionGroupAction;
	public static int promotionInfoOk = R.string.promotionInfoOk;
	public static int promotionPriceName = R.string.promotionPriceName;
	public static int promotionProductsTitle = R.string.promotionProductsTitle;
	public static int promotionsOtherProductsTitle = R.string.promotionsOtherProductsTitle;
	public static int promotionsTitle = R.string.promotionsTitle;
	public static int purchasesTabTitle = R.string.purchasesTabTitle;
	public static int qrTransitionName = R.string.qrTransitionName;
	public static int quantity_measure = R.string.quantity_measure;
	public static int quantity_title = R.string.quantity_title;
	public static int quantityUnitFormat = R.string.quantityUnitFormat;
	public static int rangeSelectionTitle = R.string.rangeSelectionTitle;
	public static int rate_app_button = R.string.rate_app_button;
	public static int rate_app_description = R.string.rate_app_description;
	public static int rate_app_title = R.string.rate_app_title;
	public static int rate_order = R.string.rate_order;
	public static int ratingHeader = R.string.ratingHeader;
	public static int ratingsCategoryName = R.string.ratingsCategoryName;
	public static int ratingStatisticsTitle = R.string.ratingStatisticsTitle;
	public static int ratingTabTitle = R.string.ratingTabTitle;
	public static int recipientFriendTitle = R.string.recipientFriendTitle;
	public static int recipientNameHint = R.string.recipientNameHint;
	public static int recipientNameLabel = R.string.recipientNameLabel;
	public static int recipientPhoneLabel = R.string.recipientPhoneLabel;
	public static int recommendationsTitle = R.string.recommendationsTitle;
	public static int regionChangedMessage = R.string.regionChangedMessage;
	public static int regionsDialogSubtitle = R.string.regionsDialogSubtitle;
	public static int regionsDialogTitle = R.string.regionsDialogTitle;
	public static int regionsEmptyAction = R.string.regionsEmptyAction;
	public static int regionsEmptyDescription = R.string.regionsEmptyDescription;
	public static int regionsEmptyHint = R.string.regionsEmptyHint;
	public static int regionTip = R.string.regionTip;
	public static int regionTitle = R.string.regionTitle;
	public static int removeFromBox = R.string.removeFromBox;
	public static int repeatOrder = R.string.repeatOrder;
	public static int replyText = R.string.replyText;
	public static int replyTitle = R.string.replyTitle;
	public static int resendCode = R.string.resendCode;
	public static int restProductTitle = R.string.restProductTitle;
	public static int resultPluralFew = R.string.resultPluralFew;
	public static int resultPluralMany = R.string.resultPluralMany;
	public static int resultPluralOne = R.string.resultPluralOne;
	public static int rewardToAmbassadorLabel = R.string.rewardToAmbassadorLabel;
	public static int rewardToReferralLabel = R.string.rewardToReferralLabel;
	public static int save = R.string.save;
	public static int scanGiftCardHint = R.string.scanGiftCardHint;
	public static int scanUserCardHint = R.string.scanUserCardHint;
	public static int search_empty_products = R.string.search_empty_products;
	public static int search_empty_promotions = R.string.search_empty_promotions;
	public static int search_empty_title = R.string.search_empty_title;
	public static int searchAddressHint = R.string.searchAddressHint;
	public static int searchProductsTab = R.string.searchProductsTab;
	public static int searchPromotionsTab = R.string.searchPromotionsTab;
	public static int searchTitle = R.string.searchTitle;
	public static int secondErrorMessage = R.string.secondErrorMessage;
	public static int secondErrorTitle = R.string.secondErrorTitle;
	public static int sectionRecommendationsTitle = R.string.sectionRecommendationsTitle;
	public static int select = R.string.select;
	public static int selectButton = R.string.selectButton;
	public static int selectDialogTitle = R.string.selectDialogTitle;
	public static int selectedCountTitle = R.string.selectedCountTitle;
	public static int selectRegionDescription = R.string.selectRegionDescription;
	public static int selectRegionTitle = R.string.selectRegionTitle;
	public static int serviceUnavailableTitle = R.string.serviceUnavailableTitle;
	public static int settings = R.string.settings;
	public static int shareReferralLink = R.string.shareReferralLink;
	public static int shop_selected = R.string.shop_selected;
	public static int shopFilterTitle = R.string.shopFilterTitle;
	public static int shops_less_in_less_then_x_km = R.string.shops_less_in_less_then_x_km;
	public static int shopsPluralFew = R.string.shopsPluralFew;
	public static int shopsPluralMany = R.string.shopsPluralMany;
	public static int shopsPluralOne = R.string.shopsPluralOne;
	public static int shopsTitle = R.string.shopsTitle;
	public static int showAll = R.string.showAll;
	public static int slicing_title = R.string.slicing_title;
	public static int slicingCostLabel = R.string.slicingCostLabel;
	public static int statisticPendingTitle = R.string.statisticPendingTitle;
	public static int statisticTotalTitle = R.string.statisticTotalTitle;
	public static int storyError = R.string.storyError;
	public static int structure_order_title = R.string.structure_order_title;
	public static int structureLabel = R.string.structureLabel;
	public static int structureTitle = R.string.structureTitle;
	public static int stuff = R.string.stuff;
	public static int stuffs = R.string.stuffs;
	public static int stuffs_genitive = R.string.stuffs_genitive;
	public static int sub_orders_badge = R.string.sub_orders_badge;
	public static int surveyAlterAnswerHint = R.string.surveyAlterAnswerHint;
	public static int surveyInputHint = R.string.surveyInputHint;
	public static int surveyRequiredError = R.string.surveyRequiredError;
	public static int systemTheme = R.string.systemTheme;
	public static int T3 = R.string.T3;
	public static int tabMapTitle = R.string.tabMapTitle;
	public static int tabShopsTitle = R.string.tabShopsTitle;
	public static int tagsHeader = R.string.tagsHeader;
	public static int tech_gift_card = R.string.tech_gift_card;
	public static int themeDesc = R.string.themeDesc;
	public static int themeTitle = R.string.themeTitle;
	public static int thirdErrorMessage = R.string.thirdErrorMessage;
	public static int thirdErrorTitle = R.string.thirdErrorTitle;
	public static int timer_exit_title = R.string.timer_exit_title;
	public static int timer_title = R.string.timer_title;
	public static int timeSlotTitle = R.string.timeSlotTitle;
	public static int today_payment = R.string.today_payment;
	public static int total_title = R.string.total_title;
	public static int totalLabel = R.string.totalLabel;
	public static int transactionFilterTitle = R.string.transactionFilterTitle;
	public static int transferRulesMessage = R.string.transferRulesMessage;
	public static int transferRulesTitle = R.string.transferRulesTitle;
	public static int transferTitle = R.string.transferTitle;
	public static int U3 = R.string.U3;
	public static int unconfirmed_title = R.string.unconfirmed_title;
	public static int unconfirmed_value = R.string.unconfirmed_value;
	public static int unit_quantity_format = R.string.unit_quantity_format;
	public static int verificationErrorDescription = R.string.verificationErrorDescription;
	public static int verificationErrorTitle = R.string.verificationErrorTitle;
	public static int verificationSuccessDescription = R.string.verificationSuccessDescription;
	public static int verificationSuccessTitle = R.string.verificationSuccessTitle;
	public static int version_format = R.string.version_format;
	public static int waitingOrderMessage = R.string.waitingOrderMessage;
	public static int weight_g_format = R.string.weight_g_format;
	/**
	 * weight_grams, weightGrams and grams are three fields, each copying its own R.string entry;
	 * they are not aliases of one another. Pointing one at a different resource leaves the other
	 * two as they were.
	 */
	public static int weight_grams = R.string.weight_grams;
	public static int weight_kg_format = R.string.weight_kg_format;
	public static int weight_kilograms = R.string.weight_kilograms;
	public static int weight_title = R.string.weight_title;
	public static int weightGrams = R.string.weightGrams;
	public static int weightKilograms = R.string.weightKilograms;
	public static int wrongCode = R.string.wrongCode;
	public static int wrongPhoneNumber = R.string.wrongPhoneNumber;
}
