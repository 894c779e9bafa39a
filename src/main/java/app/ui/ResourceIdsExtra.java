/*
 * Holds further int constants in uninstantiable nested holders; none of these values appears in
 * ResourceIds2 or ResourceIdsAlt. Fields with initializers are compile-time constants inlined at
 * their use sites, but those assigned in static blocks are not.
 */
package app.ui;

public final class ResourceIdsExtra {

    private ResourceIdsExtra() {}

    public static final class DrawableIdsExtra{
        public static final int drawableExtraA = 2131231013;
        public static final int drawableExtraB = 2131231014;

        private DrawableIdsExtra() {}
    }

    public static final class ViewIdsExtra{
        public static final int viewExtraA = 2131296277;
        /**
         * viewExtraB to viewExtraG are blank finals set in the static block below. Read from
         * another class, they are not constant expressions, so they cannot serve as switch case
         * labels. They are fetched at run time, which initializes this class first.
         */
        public static final int viewExtraB;
        public static final int viewExtraC;
        public static final int viewExtraD;

        public static final int viewExtraE;
        public static final int viewExtraF;
        public static final int viewExtraG;

        public static final int viewExtraH = 2131296738;
        public static final int viewExtraI = 2131296739;
        public static final int viewExtraJ = 2131297079;

        static {
            viewExtraB = 2131296278;
            viewExtraC = 2131296279;
            viewExtraD = 2131296280;
            viewExtraE = 2131296735;
            viewExtraF = 2131296736;
            viewExtraG = 2131296737;
        }

        private ViewIdsExtra() {}
    }

    public static final class LayoutIdsExtra{
        /**
         * Blank final set in the static block, so unlike most fields in these holders it is not
         * inlined into callers.
         */
        public static final int layoutExtraA;

        static {
            layoutExtraA = 2131493060;
        }

        private LayoutIdsExtra() {}
    }

    public static final class StringIdsExtra{
        public static final int stringExtraA = 2131755043;
        public static final int stringExtraB = 2131755127;

        public static final int stringExtraC = 2131755128;
        public static final int stringExtraD = 2131755129;

        private StringIdsExtra() {}
    }

    public static final class DimenIdsExtra{

        public static final int dimenExtraA = 2131165289;

        public static final int dimenExtraB = 2131165344;
        public static final int dimenExtraC=2131165419;
        public static final int dimenExtraD=2131165420;
        public static final int dimenExtraE=2131165456;
        public static final int dimenExtraF=2131165904;
        public static final int dimenExtraG=2131165906;

        public static final int dimenExtraH=2131165908;

        private DimenIdsExtra() {}
    }
}
