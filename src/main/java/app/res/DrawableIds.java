package app.res;

/**
 * Every field is static and not final, so none is a compile-time constant. None can be used as a
 * switch case label or an annotation value. Readers get the current value at run time rather than
 * one fixed when they were compiled. Any class can reassign a field, and that change is seen by
 * every other reader. Values rise strictly with the field index, so no two fields share a value.
 * The rise happens only in runs, though, and each gap breaks index arithmetic.
 */
public final class DrawableIds {

  /**
   * drawable0 holds the smallest value, 2131230850, and drawable252 holds the largest, 2131231541.
   * That is a spread of 691 across only 253 fields.
   */
  public static int drawable0 = 2131230850;
  public static int drawable1 = 2131230870;
  public static int drawable2 = 2131230898;
  public static int drawable3 = 2131230903;
  public static int drawable4 = 2131230912;
  public static int drawable5 = 2131230916;
  public static int drawable6 = 2131230936;
  /**
   * First large gap: drawable6 is 2131230936 and drawable7 is 2131231074, 138 apart. From here on,
   * no drawable value can be computed from drawable0 plus its index.
   */
  public static int drawable7 = 2131231074;
  public static int drawable8 = 2131231076;
  public static int drawable9 = 2131231078;
  public static int drawable10 = 2131231079;
  public static int drawable11 = 2131231080;
  public static int drawable12 = 2131231081;
  public static int drawable13 = 2131231083;
  public static int drawable14 = 2131231084;
  public static int drawable15 = 2131231086;
  public static int drawable16 = 2131231087;
  public static int drawable17 = 2131231089;
  public static int drawable18 = 2131231090;
  public static int drawable19 = 2131231091;
  public static int drawable20 = 2131231092;
  public static int drawable21 = 2131231093;
  public static int drawable22 = 2131231095;
  public static int drawable23 = 2131231096;
  public static int drawable24 = 2131231098;
  public static int drawable25 = 2131231099;
  public static int drawable26 = 2131231100;
  public static int drawable27 = 2131231101;
  public static int drawable28 = 2131231102;
  public static int drawable29 = 2131231103;
  public static int drawable30 = 2131231104;
  public static int drawable31 = 2131231107;
  public static int drawable32 = 2131231108;
  public static int drawable33 = 2131231110;
  public static int drawable34 = 2131231117;
  public static int drawable35 = 2131231119;
  public static int drawable36 = 2131231122;
  public static int drawable37 = 2131231123;
  public static int drawable38 = 2131231126;
  public static int drawable39 = 2131231127;
  public static int drawable40 = 2131231129;
  public static int drawable41 = 2131231130;
  public static int drawable42 = 2131231131;
  public static int drawable43 = 2131231132;
  public static int drawable44 = 2131231133;
  public static int drawable45 = 2131231134;
  public static int drawable46 = 2131231135;
  public static int drawable47 = 2131231136;
  public static int drawable48 = 2131231137;
  public static int drawable49 = 2131231139;
  public static int drawable50 = 2131231140;
  public static int drawable51 = 2131231142;
  public static int drawable52 = 2131231144;
  public static int drawable53 = 2131231145;
  public static int drawable54 = 2131231149;
  public static int drawable55 = 2131231150;
  public static int drawable56 = 2131231154;
  public static int drawable57 = 2131231156;
  public static int drawable58 = 2131231158;
  public static int drawable59 = 2131231159;
  public static int drawable60 = 2131231162;
  public static int drawable61 = 2131231163;
  public static int drawable62 = 2131231164;
  public static int drawable63 = 2131231165;
  public static int drawable64 = 2131231167;
  public static int drawable65 = 2131231168;
  public static int drawable66 = 2131231169;
  public static int drawable67 = 2131231170;
  public static int drawable68 = 2131231171;
  public static int drawable69 = 2131231172;
  public static int drawable70 = 2131231173;
  public static int drawable71 = 2131231176;
  public static int drawable72 = 2131231177;
  public static int drawable73 = 2131231178;
  public static int drawable74 = 2131231179;
  public static int drawable75 = 2131231180;
  public static int drawable76 = 2131231181;
  public static int drawable77 = 2131231182;
  public static int drawable78 = 2131231183;
  public static int drawable79 = 2131231184;
  public static int drawable80 = 2131231187;
  public static int drawable81 = 2131231188;
  public static int drawable82 = 2131231189;
  public static int drawable83 = 2131231190;
  public static int drawable84 = 2131231191;
  public static int drawable85 = 2131231192;
  public static int drawable86 = 2131231194;
  public static int drawable87 = 2131231195;
  public static int drawable88 = 2131231200;
  public static int drawable89 = 2131231201;
  public static int drawable90 = 2131231203;
  public static int drawable91 = 2131231204;
  public static int drawable92 = 2131231205;
  public static int drawable93 = 2131231206;
  public static int drawable94 = 2131231207;
  public static int drawable95 = 2131231208;
  public static int drawable96 = 2131231209;
  public static int drawable97 = 2131231211;
  public static int drawable98 = 2131231212;
  public static int drawable99 = 2131231213;
  /**
   * drawable100 through drawable110 run without gaps, from 2131231214 to 2131231224. Only inside
   * this run does drawable100 plus k equal the field with index 100 plus k.
   */
  public static int drawable100 = 2131231214;
  public static int drawable101 = 2131231215;
  public static int drawable102 = 2131231216;
  public static int drawable103 = 2131231217;
  public static int drawable104 = 2131231218;
  public static int drawable105 = 2131231219;
  public static int drawable106 = 2131231220;
  public static int drawable107 = 2131231221;
  public static int drawable108 = 2131231222;
  public static int drawable109 = 2131231223;
  public static int drawable110 = 2131231224;
  /**
   * The run ends here. drawable110 plus 1 is 2131231225, but drawable111 is 2131231226, so a loop
   * stepping by one from drawable100 goes wrong at this field.
   */
  public static int drawable111 = 2131231226;
  public static int drawable112 = 2131231227;
  public static int drawable113 = 2131231228;
  public static int drawable114 = 2131231230;
  public static int drawable115 = 2131231231;
  public static int drawable116 = 2131231232;
  public static int drawable117 = 2131231233;
  public static int drawable118 = 2131231234;
  public static int drawable119 = 2131231235;
  public static int drawable120 = 2131231236;
  public static int drawable121 = 2131231237;
  public static int drawable122 = 2131231238;
  public static int drawable123 = 2131231239;
  public static int drawable124 = 2131231240;
  public static int drawable125 = 2131231241;
  public static int drawable126 = 2131231242;
  public static int drawable127 = 2131231245;
  public static int drawable128 = 2131231246;
  public static int drawable129 = 2131231249;
  public static int drawable130 = 2131231250;
  public static int drawable131 = 2131231251;
  public static int drawable132 = 2131231252;
  public static int drawable133 = 2131231253;
  public static int drawable134 = 2131231259;
  public static int drawable135 = 2131231260;
  public static int drawable136 = 2131231261;
  public static int drawable137 = 2131231262;
  public static int drawable138 = 2131231263;
  public static int drawable139 = 2131231264;
  public static int drawable140 = 2131231265;
  public static int drawable141 = 2131231267;
  public static int drawable142 = 2131231268;
  public static int drawable143 = 2131231269;
  public static int drawable144 = 2131231273;
  public static int drawable145 = 2131231276;
  public static int drawable146 = 2131231284;
  public static int drawable147 = 2131231285;
  public static int drawable148 = 2131231287;
  public static int drawable149 = 2131231290;
  public static int drawable150 = 2131231292;
  public static int drawable151 = 2131231293;
  public static int drawable152 = 2131231294;
  public static int drawable153 = 2131231295;
  public static int drawable154 = 2131231296;
  public static int drawable155 = 2131231297;
  public static int drawable156 = 2131231298;
  public static int drawable157 = 2131231299;
  public static int drawable158 = 2131231300;
  public static int drawable159 = 2131231301;
  public static int drawable160 = 2131231304;
  public static int drawable161 = 2131231305;
  public static int drawable162 = 2131231306;
  public static int drawable163 = 2131231308;
  public static int drawable164 = 2131231309;
  public static int drawable165 = 2131231313;
  public static int drawable166 = 2131231314;
  public static int drawable167 = 2131231319;
  public static int drawable168 = 2131231326;
  public static int drawable169 = 2131231332;
  public static int drawable170 = 2131231334;
  public static int drawable171 = 2131231336;
  public static int drawable172 = 2131231338;
  public static int drawable173 = 2131231339;
  public static int drawable174 = 2131231340;
  public static int drawable175 = 2131231343;
  public static int drawable176 = 2131231344;
  public static int drawable177 = 2131231346;
  public static int drawable178 = 2131231347;
  public static int drawable179 = 2131231348;
  public static int drawable180 = 2131231349;
  public static int drawable181 = 2131231352;
  public static int drawable182 = 2131231353;
  public static int drawable183 = 2131231354;
  public static int drawable184 = 2131231355;
  public static int drawable185 = 2131231357;
  public static int drawable186 = 2131231358;
  public static int drawable187 = 2131231359;
  public static int drawable188 = 2131231360;
  public static int drawable189 = 2131231361;
  public static int drawable190 = 2131231362;
  public static int drawable191 = 2131231363;
  public static int drawable192 = 2131231364;
  public static int drawable193 = 2131231365;
  public static int drawable194 = 2131231366;
  public static int drawable195 = 2131231367;
  public static int drawable196 = 2131231369;
  public static int drawable197 = 2131231370;
  public static int drawable198 = 2131231371;
  public static int drawable199 = 2131231373;
  public static int drawable200 = 2131231374;
  public static int drawable201 = 2131231377;
  public static int drawable202 = 2131231378;
  public static int drawable203 = 2131231379;
  public static int drawable204 = 2131231380;
  public static int drawable205 = 2131231381;
  public static int drawable206 = 2131231383;
  public static int drawable207 = 2131231384;
  public static int drawable208 = 2131231391;
  public static int drawable209 = 2131231392;
  public static int drawable210 = 2131231393;
  public static int drawable211 = 2131231394;
  public static int drawable212 = 2131231401;
  public static int drawable213 = 2131231402;
  public static int drawable214 = 2131231403;
  public static int drawable215 = 2131231405;
  public static int drawable216 = 2131231406;
  public static int drawable217 = 2131231407;
  public static int drawable218 = 2131231408;
  public static int drawable219 = 2131231409;
  public static int drawable220 = 2131231410;
  public static int drawable221 = 2131231411;
  public static int drawable222 = 2131231412;
  public static int drawable223 = 2131231413;
  public static int drawable224 = 2131231414;
  public static int drawable225 = 2131231415;
  public static int drawable226 = 2131231417;
  public static int drawable227 = 2131231418;
  public static int drawable228 = 2131231419;
  public static int drawable229 = 2131231420;
  public static int drawable230 = 2131231421;
  public static int drawable231 = 2131231422;
  public static int drawable232 = 2131231423;
  public static int drawable233 = 2131231424;
  public static int drawable234 = 2131231426;
  public static int drawable235 = 2131231427;
  public static int drawable236 = 2131231429;
  public static int drawable237 = 2131231430;
  public static int drawable238 = 2131231431;
  public static int drawable239 = 2131231436;
  public static int drawable240 = 2131231437;
  public static int drawable241 = 2131231438;
  public static int drawable242 = 2131231443;
  public static int drawable243 = 2131231444;
  public static int drawable244 = 2131231447;
  public static int drawable245 = 2131231448;
  public static int drawable246 = 2131231449;
  public static int drawable247 = 2131231450;
  public static int drawable248 = 2131231451;
  public static int drawable249 = 2131231454;
  /**
   * Another jump: drawable249 is 2131231454 and this value is 85 higher. The last three fields
   * then run contiguously up to 2131231541.
   */
  public static int drawable250 = 2131231539;
  public static int drawable251 = 2131231540;
  public static int drawable252 = 2131231541;

}
