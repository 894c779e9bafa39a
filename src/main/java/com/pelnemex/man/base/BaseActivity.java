/*
 * Base screen that sets up an edge-to-edge window and a shared top bar for its subclasses.
 * onCreate creates the message helper. For subclasses that return a layout from getLayoutId, it
 * then calls the overridden setContentView, which sizes a status-bar spacer and sets window flags,
 * binds annotated fields and click methods by reflection, and finally calls initView. The top-bar
 * setters and setDarkMode look up fixed view ids and do nothing to a view the current layout
 * lacks. applyWindowInsetsPadding pads a given view by the navigation bar height, on a side chosen
 * by screen rotation.
 */
package com.pelnemex.man.base;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnemex.man.R;

import app.ui.AppConfig;
import app.ui.LogUtil;
import app.ui.MessageHandler;
import butterknife.BindView;
import butterknife.OnClick;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

public class BaseActivity extends AppCompatActivity implements MessageHandler.Callback {
    /**
     * Created in onCreate with this activity as its callback, so it is null until onCreate has
     * run.
     */
    public MessageHandler helper;

    /**
     * Each call sets all four padding sides, so earlier padding is replaced. Rotation 0 pads the
     * bottom, 90 the right and 270 the left, while 180 leaves the padding unchanged. For example,
     * navHeight 126 at ROTATION_90 gives padding (0, 0, 126, 0).
     */
    private void applyNavBarPadding(int navHeight, View view) {
        LogUtil.d("导航高:" + navHeight);
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (rotation != Surface.ROTATION_0) {
            if (rotation != Surface.ROTATION_90) {
                if (rotation == Surface.ROTATION_270) {
                    view.setPadding(navHeight, 0, 0, 0);
                    return;
                }
                return;
            }
            view.setPadding(0, 0, navHeight, 0);
            return;
        }
        view.setPadding(0, 0, 0, navHeight);
    }

    /**
     * Compares the full display size from getRealMetrics with the usable size from getMetrics,
     * which leaves out system decorations; any shortfall in width or height counts as a bar. For
     * example, real 1080x2340 against usable 1080x2208 differs by 132 in height, so it returns
     * true.
     */
    private boolean hasNavigationBar() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        int realHeight = displayMetrics.heightPixels;
        int realWidth = displayMetrics.widthPixels;
        Log.e("height - width", realHeight + " - " + realWidth);

        DisplayMetrics usableMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(usableMetrics);
        int usableHeight = usableMetrics.heightPixels;
        int usableWidth = usableMetrics.widthPixels;
        Log.e("ch - wh", usableHeight + " - " + usableWidth);
        return realWidth - usableWidth > 0 ||  realHeight - usableHeight > 0;
    }

    /**
     * Reads the framework dimension whether or not a bar is shown. If the identifier is absent,
     * getIdentifier gives 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public int getNavigationBarHeight() {
        Resources resources = getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    /**
     * Returns null when the layout has no such view; a view with this id that isn't an ImageView
     * makes the cast throw.
     */
    public ImageView getOtherIconView() {
        View otherIcon = findViewById(R.id.Layout_Top_Img_OtherIcon);
        if (otherIcon != null) {
            return (ImageView) otherIcon;
        }
        return null;
    }

    @Override
    public void handleMessage(Message message) {
    }

    /**
     * Like the other top-bar setters, this shows and wires the view only when the layout contains
     * the id, so screens without the shared bar can call it harmlessly.
     */
    public void setBackClickListener(View.OnClickListener onClickListener) {
        View back = findViewById(R.id.Layout_Top_Btn_Back);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(onClickListener);
        }
    }

    public void setOtherIcon(@DrawableRes int iconRes, View.OnClickListener onClickListener) {
        View otherIcon = findViewById(R.id.Layout_Top_Img_OtherIcon);
        if (otherIcon != null) {
            otherIcon.setVisibility(View.VISIBLE);
            ((ImageView) otherIcon).setImageResource(iconRes);
            otherIcon.setOnClickListener(onClickListener);
        }
    }

    public void setOtherTitle(String otherTitle, View.OnClickListener onClickListener) {
        View otherTitleView = findViewById(R.id.Layout_Top_Txt_OtherTitle);
        if (otherTitleView != null) {
            otherTitleView.setVisibility(View.VISIBLE);
            ((TextView) otherTitleView).setText(otherTitle);
            otherTitleView.setOnClickListener(onClickListener);
        }
    }

    public void setTitle2(String title) {
        View titleView = findViewById(R.id.Layout_Top_Txt_Title);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            ((TextView) titleView).setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.helper = new MessageHandler(this, this);
        // setContentView must run before bindViews so findViewById can resolve the annotated ids,
        // and bindViews must run before initView so the fields are filled when initView reads
        // them. A layout of 0 skips all three steps.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            bindViews();
            initView();
        }
    }

    /** Screens of the getLayoutId()/initView() form give their layout here; 0 for the others. */
    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    /** Binds the ButterKnife @BindView fields and @OnClick methods of this screen. */
    private void bindViews() {
        try {
            // getDeclaredFields covers only the runtime class itself, so @BindView fields in an
            // intermediate superclass stay unbound; an id missing from the layout stores null.
            for (Field field : getClass().getDeclaredFields()) {
                if (field.getAnnotation(BindView.class) == null) continue;
                field.setAccessible(true);
                field.set(this, findViewById(field.getAnnotation(BindView.class).value()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Each @OnClick method is invoked with the clicked view as its only argument, so it must
        // take exactly one parameter that accepts a View. Otherwise the call fails at click time
        // and is rethrown as IllegalStateException.
        for (final Method method : getClass().getDeclaredMethods()) {
            if (method.getAnnotation(OnClick.class) == null) continue;
            for (int id : method.getAnnotation(OnClick.class).value()) {
                findViewById(id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            method.invoke(BaseActivity.this, v);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        View statusSpacer = findViewById(R.id.Layout_Status);
        int currentapiVersion = Build.VERSION.SDK_INT;
        // From KitKat on, the spacer takes AppConfig.statusBarHeight, since content extends under
        // the status bar; on older versions the spacer is hidden instead.
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            if (statusSpacer != null) {
                ViewGroup.LayoutParams layoutParams = statusSpacer.getLayoutParams();
                layoutParams.height = AppConfig.statusBarHeight;
                statusSpacer.setLayoutParams(layoutParams);
            }
            if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                //透明状体栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //透明导航栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    // On Lollipop and later, the status colour set here is replaced by
                    // Color.TRANSPARENT a few steps below.
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorAccent));
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.colorAccent));
                }
            }
            if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Translucent status is cleared so the transparent status colour applies; the
                // translucent navigation flag stays set.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // Content draws under the status bar, which is why the spacer exists.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            return;
        }
        if (statusSpacer != null) {
            statusSpacer.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the whole system UI visibility, overriding the flags setContentView set. Dark gives
     * a black back icon and a #333333 title, otherwise both are white. Below Lollipop only the
     * top-bar views change.
     */
    public void setDarkMode(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (dark) {
                // Dark status icons, without LAYOUT_STABLE. The light flag only takes effect from
                // API 23.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        View view = findViewById(R.id.Layout_Top_Btn_Back);
        if (view != null)
            if (dark)
                ((ImageView) view).setImageResource(R.drawable.btn_back_black);
            else
                ((ImageView) view).setImageResource(R.drawable.btn_back_white);
        view = findViewById(R.id.Layout_Top_Txt_Title);
        if (view != null)
            if (dark)
                ((TextView) view).setTextColor(Color.parseColor("#333333"));
            else
                ((TextView) view).setTextColor(Color.parseColor("#FFFFFF"));
        view = findViewById(R.id.Layout_Top_Txt_OtherTitle);
    }

    /**
     * From Android P, the padding follows the stable bottom inset each time the decor view
     * receives insets, and this replaces any earlier insets listener on it. Before P, the padding
     * is applied once with navHeight, which is 0 when hasNavigationBar finds no bar.
     */
    public void applyWindowInsetsPadding(final View view) {
        final int navHeight = (hasNavigationBar() ? getNavigationBarHeight() : 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    applyNavBarPadding(insets.getStableInsetBottom(), view);
                    // Passing the insets on keeps the decor view's own inset handling.
                    return v.onApplyWindowInsets(insets);
                }
            });
        else
            applyNavBarPadding(navHeight, view);
    }

}
