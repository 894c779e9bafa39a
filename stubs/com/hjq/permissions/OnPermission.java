// Replacement for the XXPermissions library's callback (not served).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Some or all (isAll) of the asked permissions are granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some are denied; never is true when the system will not ask again. */
    void noPermission(List<String> denied, boolean never);
}
