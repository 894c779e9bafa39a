/*
 * Adds nothing to BaseAppWidget; getClass() there limits refreshes to this provider's widgets.
 */
package com.pelnemex.man.widget;

public class GuiAppWidget4 extends BaseAppWidget {

}
