/*
 * Private constructor makes this pm1 subclass uninstantiable; it only carries ki1 annotation
 * values.
 */
package app.ui;

import app.ui.ki1;
import app.ui.pm1;

@ki1(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"x/nm1", "x/om1", "x/pm1"},
   d2 = {}
)
public final class KotlinFacade extends pm1 {
    private KotlinFacade() {}
}
