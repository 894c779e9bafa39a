/*
 * Groups int constants into nested holders by kind, each made uninstantiable by a private
 * constructor, so values are reached only statically. Scalar fields are compile-time constants,
 * inlined into code that reads them, so changing one needs callers recompiled. Many values repeat
 * in ResourceIdsAlt, sometimes under a different name, and each class keeps its own copy, so a
 * change here is not seen there.
 */
package app.ui;

public final class ResourceIds2 {

    /**
     * Private so the outer class never has instances; it only namespaces the nested holders.
     */
    private ResourceIds2() {}

    /**
     * colorC and colorD hold the same values as ResourceIdsAlt.ColorIdsAlt.colorA and colorB;
     * colorA and colorB have no counterpart there.
     */
    public static final class ColorIds{
        public static final int colorA = 2131099678;
        public static final int colorB = 2131099679;

        public static final int colorC = 2131100292;
        public static final int colorD = 2131100293;

        private ColorIds() {}
    }

    /**
     * Names and values match ResourceIdsAlt.DimenIdsAlt exactly; the values run consecutively in
     * two blocks, dimenA to dimenG and dimenH to dimenV.
     */
    public static final class DimenIds{
        public static final int dimenA = 2131165281;
        public static final int dimenB = 2131165282;
        public static final int dimenC = 2131165283;
        public static final int dimenD = 2131165284;
        public static final int dimenE = 2131165285;
        public static final int dimenF = 2131165286;
        public static final int dimenG = 2131165287;

        public static final int dimenH=2131165883;
        public static final int dimenI=2131165884;
        public static final int dimenJ=2131165885;
        public static final int dimenK=2131165886;
        public static final int dimenL=2131165887;
        public static final int dimenM=2131165888;
        public static final int dimenN=2131165889;
        public static final int dimenO=2131165890;
        public static final int dimenP=2131165891;
        public static final int dimenQ=2131165892;
        public static final int dimenR=2131165893;
        public static final int dimenS=2131165894;
        public static final int dimenT=2131165895;
        public static final int dimenU=2131165896;
        public static final int dimenV=2131165897;

        private DimenIds() {}
    }

    /**
     * Same name and value as ResourceIdsAlt.StringIdsAlt.stringA.
     */
    public static final class StringIds{
        public static final int stringA = 2131755302;

        private StringIds() {}
    }

    /**
     * Every value here also sits in a styleable array below: attrA is styleArrayA at styleE, attrB
     * and attrI to attrL are styleArrayO at styleU to styleY, and attrC to attrH are styleArrayG
     * at styleH to styleM. The values are written twice rather than shared, so they must be
     * changed together to stay equal.
     */
    public static final class AttrIds{

        public static final int attrA = 2130968618;
        public static final int attrB = 2130969011;
        public static final int attrI = 2130969020;
        public static final int attrJ = 2130969021;
        public static final int attrK = 2130969022;
        public static final int attrL = 2130969704;

        public static final int attrC = 2130969013;
        public static final int attrD = 2130969014;
        public static final int attrE = 2130969015;
        public static final int attrF = 2130969016;
        public static final int attrG = 2130969017;
        public static final int attrH = 2130969018;

        private AttrIds() {}
    }

    /**
     * viewA through viewUpperG hold the consecutive values 2131296332 to 2131296364 and have no
     * counterpart in ResourceIdsAlt.
     */
    public static final class ViewIds{
        public static final int viewA = 2131296332;
        public static final int viewB = 2131296333;
        public static final int viewC = 2131296334;
        public static final int viewD = 2131296335;
        public static final int viewE = 2131296336;
        public static final int viewF = 2131296337;
        public static final int viewG = 2131296338;
        public static final int viewH = 2131296339;
        public static final int viewI = 2131296340;
        public static final int viewJ = 2131296341;
        public static final int viewK = 2131296342;
        public static final int viewL = 2131296343;
        public static final int viewM = 2131296344;
        public static final int viewN = 2131296345;
        public static final int viewO = 2131296346;


        public static final int viewP = 2131296347;


        public static final int viewQ = 2131296348;
        public static final int viewR = 2131296349;

        public static final int viewS = 2131296350;
        public static final int viewT = 2131296351;
        public static final int viewU = 2131296352;

        public static final int viewV = 2131296353;
        public static final int viewW = 2131296354;
        public static final int viewX = 2131296355;
        public static final int viewY = 2131296356;
        public static final int viewZ = 2131296357;

        public static final int viewUpperA = 2131296358;
        public static final int viewUpperB = 2131296359;

        public static final int viewUpperC = 2131296360;
        public static final int viewUpperD = 2131296361;
        public static final int viewUpperE = 2131296362;
        public static final int viewUpperF = 2131296363;
        public static final int viewUpperG = 2131296364;

        /**
         * From here on, values reappear in ResourceIdsAlt.ViewIdsAlt under other names: viewUpperH
         * to viewUpperO equal viewA to viewH there.
         */
        public static final int viewUpperH = 2131296375;
        public static final int viewUpperI = 2131296377;
        public static final int viewUpperJ = 2131296378;
        public static final int viewUpperK = 2131296384;
        public static final int viewUpperL = 2131296385;
        public static final int viewUpperM = 2131296398;
        public static final int viewUpperN = 2131296415;
        public static final int viewUpperO = 2131296441;
        /**
         * viewUpperP has no counterpart in ViewIdsAlt, so the two name sequences shift apart from
         * here.
         */
        public static final int viewUpperP = 2131296513;
        /**
         * viewUpperQ through viewC0 (13 values) equal ViewIdsAlt.viewI through viewU in order.
         */
        public static final int viewUpperQ = 2131296596;
        public static final int viewUpperR = 2131296624;
        public static final int viewUpperS = 2131296625;
        public static final int viewUpperT = 2131296632;
        public static final int viewUpperU = 2131296639;
        public static final int viewUpperV = 2131296706;
        public static final int viewUpperW = 2131296707;
        public static final int viewUpperX = 2131296829;
        public static final int viewUpperY = 2131296830;
        public static final int viewUpperZ = 2131296831;

        public static final int viewA0 = 2131296832;
        public static final int viewB0 = 2131296886;
        public static final int viewC0 = 2131296887;
        /**
         * viewD0 to viewH0 have no counterpart in ViewIdsAlt.
         */
        public static final int viewD0 = 2131296984;
        public static final int viewE0 = 2131296985;
        public static final int viewF0 = 2131296986;
        public static final int viewG0 = 2131296987;

        public static final int viewH0 = 2131296991;
        /**
         * viewI0 through viewO0 equal ViewIdsAlt.viewV through viewUpperB.
         */
        public static final int viewI0 = 2131296993;
        public static final int viewJ0 = 2131296994;
        public static final int viewK0 = 2131296995;
        public static final int viewL0 = 2131297001;
        public static final int viewM0 = 2131297002;
        public static final int viewN0 = 2131297018;
        public static final int viewO0 = 2131297024;

        private ViewIds() {}
    }

    /**
     * layoutA has no counterpart in ResourceIdsAlt; layoutB to layoutG equal LayoutIdsAlt.layoutA
     * to layoutF, so the same letter names different values in the two classes.
     */
    public static final class LayoutIds{
        public static final int layoutA = 2131492918;

        public static final int layoutB = 2131493043;
        public static final int layoutC = 2131493044;
        public static final int layoutD = 2131493051;
        public static final int layoutE = 2131493052;
        public static final int layoutF = 2131493056;
        public static final int layoutG = 2131493057;

        private LayoutIds() {}
    }

    /**
     * Twelve consecutive values whose names and values match ResourceIdsAlt.DrawableIdsAlt
     * exactly.
     */
    public static final class DrawableIds{
        public static final int drawableA=2131230997;
        public static final int drawableB=2131230998;
        public static final int drawableC=2131230999;
        public static final int drawableD=2131231000;
        public static final int drawableE=2131231001;
        public static final int drawableF=2131231002;
        public static final int drawableG=2131231003;
        public static final int drawableH=2131231004;
        public static final int drawableI=2131231005;
        public static final int drawableJ=2131231006;
        public static final int drawableK=2131231007;
        public static final int drawableL=2131231008;

        private DrawableIds() {}
    }

    /**
     * Same name and value as ResourceIdsAlt.IntegerIdsAlt.integerA.
     */
    public static final class IntegerIds{
        public static final int integerA = 2131361846;

        private IntegerIds() {}
    }

    /**
     * Each int array is followed by index constants naming its positions from 0, so inserting,
     * removing or reordering entries means renumbering the constants that follow. Entries in every
     * array run in ascending order. The arrays are static final but not compile-time constants, so
     * they are read at run time rather than inlined. Arrays and indices are identical to
     * ResourceIdsAlt.StyleableIdsAlt.
     */
    public static final class StyleableIds{


        /**
         * Seven entries indexed styleH (0) to styleN (6); the first six equal attrC to attrH,
         * while the last has no AttrIds constant.
         */
        public static final int[] styleArrayG = {2130969013, 2130969014, 2130969015, 2130969016, 2130969017,
                2130969018, 2130969019};
        public static final int styleH=0;
        public static final int styleI=1;
        public static final int styleJ=2;
        public static final int styleK=3;
        public static final int styleL=4;
        public static final int styleM=5;
        public static final int styleN=6;


        /**
         * Five entries indexed styleB (0) to styleF (4); styleE (3) selects the value of attrA.
         */
        public static final int[] styleArrayA = {16843173, 16843551, 16844359, 2130968618, 2130969161};
        public static final int styleB = 0;
        public static final int styleC = 1;
        public static final int styleD = 2;
        public static final int styleE = 3;
        public static final int styleF = 4;


        /**
         * Ten entries indexed styleP (0) to styleY (9); positions 5 to 9 hold attrB, attrI, attrJ,
         * attrK and attrL.
         */
        public static final int[] styleArrayO = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969011,
                2130969020, 2130969021, 2130969022, 2130969704};
        public static final int styleP=0;
        public static final int styleQ=1;
        public static final int styleR=2;
        public static final int styleS=3;
        public static final int styleT=4;
        public static final int styleU=5;
        public static final int styleV=6;
        public static final int styleW=7;
        public static final int styleX=8;
        public static final int styleY=9;


        /**
         * Twelve entries indexed styleUpperA (0) to styleUpperL (11); none of them equals an
         * AttrIds value.
         */
        public static final int[] styleArrayZ = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int styleUpperA=0;
        public static final int styleUpperB=1;
        public static final int styleUpperC=2;
        public static final int styleUpperD=3;
        public static final int styleUpperE=4;
        public static final int styleUpperF=5;
        public static final int styleUpperG=6;
        public static final int styleUpperH=7;
        public static final int styleUpperI=8;
        public static final int styleUpperJ=9;
        public static final int styleUpperK=10;
        public static final int styleUpperL=11;

        /**
         * Two entries; its first value is also the first entry of styleArrayA, so one value can
         * sit in several arrays.
         */
        public static final int[] styleArrayUpperM = {16843173, 16844052};
        public static final int styleUpperN=0;
        public static final int styleUpperO=1;

        private StyleableIds() {}
    }

    /**
     * Same names and values as ResourceIdsAlt.ThemeIdsAlt.
     */
    public static final class ThemeIds {
        public static final int themeA=2131820987;
        public static final int themeB=2131820988;
        public static final int themeC=2131820990;
        public static final int themeD=2131820993;
        public static final int themeE=2131820995;
        public static final int themeF=2131821338;
        public static final int themeG=2131821339;

        private ThemeIds() {}
    }
}
