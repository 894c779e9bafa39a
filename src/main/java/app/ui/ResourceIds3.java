/*
 * Holds one string resource id constant in an uninstantiable nested holder class.
 */
package app.ui;

/**
 * Resource id constants.
 */
public final class ResourceIds3 {
    private ResourceIds3() {}

    public static final class StringIds {
        public static final int stringId = 0x7f100023;

        private StringIds() {}
    }
}
