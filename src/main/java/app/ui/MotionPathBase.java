/*
 * Base for objects that build a Path between two points. Both constructors ignore their arguments;
 * subclasses supply getPath.
 */
package app.ui;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

public abstract class MotionPathBase {

    public  MotionPathBase(){

    }

    public MotionPathBase(Context context, AttributeSet attrs ) {

    }

    public abstract Path getPath(float fromX,float fromY, float toX, float toY );

}
