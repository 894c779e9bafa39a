package app.ui;

/**
 * Resource id constants.
 */
public final class ResourceIds3 {
    private ResourceIds3() {}

    /**
     * Holds fixed resource id values. Private constructors prevent instances.
     */
    public static final class Ids {
        public static final int viewId = 0x7f100023;

        private Ids() {}
    }
}
