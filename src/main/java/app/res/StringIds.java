package app.res;

/**
 * Laid out like the other tables: static, not final, reassignable by any class, and not usable as
 * switch case labels. Values rise strictly with the index and stay below Integer.MAX_VALUE. The
 * largest, string221 = 2131558838, leaves 15924809 of headroom before an int sum wraps negative.
 */
public final class StringIds {

  /**
   * string0 to string12 are consecutive, 2131558428 to 2131558440, which is 13 values in a row.
   */
  public static int string0 = 2131558428;
  public static int string1 = 2131558429;
  public static int string2 = 2131558430;
  public static int string3 = 2131558431;
  public static int string4 = 2131558432;
  public static int string5 = 2131558433;
  public static int string6 = 2131558434;
  public static int string7 = 2131558435;
  public static int string8 = 2131558436;
  public static int string9 = 2131558437;
  public static int string10 = 2131558438;
  public static int string11 = 2131558439;
  public static int string12 = 2131558440;
  /**
   * First gap: 2131558441 is skipped, so string13 is 2131558442 and not string12 plus 1.
   */
  public static int string13 = 2131558442;
  public static int string14 = 2131558443;
  /**
   * string15 sits 5 above string14 (2131558443 to 2131558448). string16 then jumps 17 further, to
   * 2131558465.
   */
  public static int string15 = 2131558448;
  public static int string16 = 2131558465;
  public static int string17 = 2131558466;
  public static int string18 = 2131558467;
  public static int string19 = 2131558468;
  public static int string20 = 2131558469;
  public static int string21 = 2131558470;
  public static int string22 = 2131558471;
  public static int string23 = 2131558472;
  public static int string24 = 2131558473;
  /**
   * string25 is 13 above string24, going from 2131558473 to 2131558486.
   */
  public static int string25 = 2131558486;
  public static int string26 = 2131558487;
  public static int string27 = 2131558488;
  public static int string28 = 2131558489;
  public static int string29 = 2131558490;
  public static int string30 = 2131558491;
  public static int string31 = 2131558492;
  public static int string32 = 2131558493;
  public static int string33 = 2131558494;
  public static int string34 = 2131558495;
  public static int string35 = 2131558496;
  public static int string36 = 2131558497;
  public static int string37 = 2131558498;
  public static int string38 = 2131558499;
  public static int string39 = 2131558500;
  public static int string40 = 2131558501;
  public static int string41 = 2131558502;
  public static int string42 = 2131558503;
  public static int string43 = 2131558504;
  public static int string44 = 2131558505;
  public static int string45 = 2131558506;
  public static int string46 = 2131558507;
  public static int string47 = 2131558508;
  public static int string48 = 2131558509;
  public static int string49 = 2131558510;
  public static int string50 = 2131558511;
  public static int string51 = 2131558512;
  public static int string52 = 2131558513;
  public static int string53 = 2131558514;
  public static int string54 = 2131558515;
  public static int string55 = 2131558516;
  public static int string56 = 2131558517;
  public static int string57 = 2131558518;
  public static int string58 = 2131558519;
  public static int string59 = 2131558520;
  public static int string60 = 2131558521;
  public static int string61 = 2131558522;
  public static int string62 = 2131558524;
  public static int string63 = 2131558525;
  public static int string64 = 2131558526;
  public static int string65 = 2131558527;
  public static int string66 = 2131558528;
  public static int string67 = 2131558529;
  public static int string68 = 2131558530;
  public static int string69 = 2131558531;
  public static int string70 = 2131558532;
  public static int string71 = 2131558533;
  public static int string72 = 2131558534;
  public static int string73 = 2131558535;
  public static int string74 = 2131558538;
  public static int string75 = 2131558539;
  public static int string76 = 2131558540;
  public static int string77 = 2131558541;
  public static int string78 = 2131558542;
  public static int string79 = 2131558543;
  public static int string80 = 2131558544;
  public static int string81 = 2131558545;
  public static int string82 = 2131558546;
  public static int string83 = 2131558547;
  public static int string84 = 2131558548;
  public static int string85 = 2131558549;
  public static int string86 = 2131558550;
  public static int string87 = 2131558551;
  public static int string88 = 2131558553;
  public static int string89 = 2131558554;
  public static int string90 = 2131558555;
  public static int string91 = 2131558556;
  public static int string92 = 2131558557;
  public static int string93 = 2131558558;
  public static int string94 = 2131558559;
  public static int string95 = 2131558560;
  public static int string96 = 2131558561;
  public static int string97 = 2131558562;
  public static int string98 = 2131558563;
  public static int string99 = 2131558564;
  public static int string100 = 2131558565;
  public static int string101 = 2131558566;
  public static int string102 = 2131558567;
  public static int string103 = 2131558568;
  public static int string104 = 2131558569;
  public static int string105 = 2131558570;
  public static int string106 = 2131558573;
  public static int string107 = 2131558574;
  public static int string108 = 2131558575;
  public static int string109 = 2131558576;
  public static int string110 = 2131558577;
  public static int string111 = 2131558578;
  public static int string112 = 2131558579;
  public static int string113 = 2131558581;
  public static int string114 = 2131558582;
  public static int string115 = 2131558583;
  public static int string116 = 2131558584;
  public static int string117 = 2131558585;
  public static int string118 = 2131558586;
  public static int string119 = 2131558589;
  public static int string120 = 2131558590;
  public static int string121 = 2131558591;
  public static int string122 = 2131558592;
  public static int string123 = 2131558593;
  public static int string124 = 2131558594;
  public static int string125 = 2131558595;
  public static int string126 = 2131558596;
  public static int string127 = 2131558597;
  public static int string128 = 2131558598;
  public static int string129 = 2131558599;
  public static int string130 = 2131558600;
  public static int string131 = 2131558601;
  public static int string132 = 2131558602;
  public static int string133 = 2131558603;
  public static int string134 = 2131558604;
  public static int string135 = 2131558605;
  public static int string136 = 2131558606;
  public static int string137 = 2131558607;
  public static int string138 = 2131558608;
  public static int string139 = 2131558609;
  public static int string140 = 2131558610;
  public static int string141 = 2131558611;
  public static int string142 = 2131558612;
  public static int string143 = 2131558613;
  public static int string144 = 2131558614;
  public static int string145 = 2131558615;
  public static int string146 = 2131558616;
  public static int string147 = 2131558617;
  public static int string148 = 2131558618;
  public static int string149 = 2131558619;
  public static int string150 = 2131558620;
  public static int string151 = 2131558621;
  public static int string152 = 2131558622;
  public static int string153 = 2131558623;
  public static int string154 = 2131558624;
  public static int string155 = 2131558625;
  public static int string156 = 2131558626;
  public static int string157 = 2131558627;
  public static int string158 = 2131558628;
  public static int string159 = 2131558629;
  public static int string160 = 2131558630;
  public static int string161 = 2131558631;
  public static int string162 = 2131558632;
  public static int string163 = 2131558633;
  public static int string164 = 2131558634;
  public static int string165 = 2131558636;
  public static int string166 = 2131558637;
  public static int string167 = 2131558638;
  public static int string168 = 2131558639;
  public static int string169 = 2131558640;
  public static int string170 = 2131558641;
  public static int string171 = 2131558642;
  public static int string172 = 2131558643;
  public static int string173 = 2131558644;
  public static int string174 = 2131558645;
  public static int string175 = 2131558646;
  public static int string176 = 2131558647;
  public static int string177 = 2131558648;
  public static int string178 = 2131558649;
  public static int string179 = 2131558650;
  public static int string180 = 2131558651;
  public static int string181 = 2131558652;
  public static int string182 = 2131558653;
  public static int string183 = 2131558654;
  public static int string184 = 2131558655;
  public static int string185 = 2131558656;
  public static int string186 = 2131558657;
  public static int string187 = 2131558659;
  public static int string188 = 2131558662;
  public static int string189 = 2131558665;
  public static int string190 = 2131558666;
  public static int string191 = 2131558667;
  public static int string192 = 2131558668;
  public static int string193 = 2131558669;
  public static int string194 = 2131558671;
  public static int string195 = 2131558673;
  public static int string196 = 2131558674;
  public static int string197 = 2131558675;
  public static int string198 = 2131558678;
  public static int string199 = 2131558679;
  public static int string200 = 2131558680;
  public static int string201 = 2131558681;
  public static int string202 = 2131558682;
  /**
   * The widest gaps in this table come here. string202 to string203 differs by 6, string203 to
   * string204 by 65, and string204 to string205 by 66.
   */
  public static int string203 = 2131558688;
  public static int string204 = 2131558753;
  public static int string205 = 2131558819;
  public static int string206 = 2131558820;
  public static int string207 = 2131558822;
  public static int string208 = 2131558823;
  public static int string209 = 2131558824;
  public static int string210 = 2131558825;
  public static int string211 = 2131558826;
  public static int string212 = 2131558827;
  public static int string213 = 2131558828;
  public static int string214 = 2131558829;
  public static int string215 = 2131558830;
  public static int string216 = 2131558831;
  public static int string217 = 2131558833;
  public static int string218 = 2131558835;
  public static int string219 = 2131558836;
  public static int string220 = 2131558837;
  /**
   * The 222 fields span 2131558428 to 2131558838. That inclusive range covers 411 values, so 189
   * of them have no field here.
   */
  public static int string221 = 2131558838;

}
