/*
 * Static helpers that reach the application's Resources through the single application instance
 * from getApp, and use them for screen size, px/dp/sp conversion, lookup of strings, colors,
 * layouts, drawables, dimensions and views by id or by name, drawable tinting, locale switching
 * and toasts. Every by-name lookup goes through Resources.getIdentifier with this app's package
 * name, so a name that is not found resolves to id 0. The two compress methods sample a large
 * image file down, write a JPEG copy into a new file from createImageUri, and return the source
 * file when that cannot be done. The toast is the only static state the class keeps.
 */
package app.ui;

import androidx.core.graphics.drawable.DrawableCompat;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnemex.man.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class AndroidUtils {

  /**
   * Width in raw pixels, read from the application's display metrics.
   */
  public static int getScreenWidth(){
    return getResources().getDisplayMetrics().widthPixels;
  }

  public static String getString(int resId) {
    return getResources().getString(resId);
  }

  public static String getFormattedString(int resId, Object... formatArgs) {
    return getResources().getString(resId, formatArgs);
  }

  public static String getStringByName(String name) {
    // A name with no matching string resource resolves to id 0, and getString(0) then throws
    // Resources.NotFoundException.
    return getString(getResources().getIdentifier(name, "string", getApp().getPackageName()));
  }

  public static String[] getStringArray(int resId) {
    return getResources().getStringArray(resId);
  }

  public static int getTextHeight(String text, Paint paint) {
    Rect bounds = new Rect();
    paint.getTextBounds(text, 0, text.length(), bounds);
    return (bounds.bottom + bounds.height());
  }

  public static int getTextWidth(String text, Paint paint) {
    Rect bounds = new Rect();
    paint.getTextBounds(text, 0, text.length(), bounds);
    return (bounds.left + bounds.width());
  }

  public static View inflateView(int resId) {
    // Inflates with the application context and no parent, so layout_ attributes on the layout's
    // root element are not applied.
    return View.inflate(getApp(), resId, null);
  }

  public static View inflateViewInto(int resId, ViewGroup parent, boolean attachToRoot) {
    return LayoutInflater.from(getApp()).inflate(resId, parent, attachToRoot);
  }

  public static boolean isDecimal(String str) {
    // Accepts an optional minus, digits, then an optional fraction with at least one digit: "-3.5"
    // and "42" match, while "3.", ".5" and "+1" do not.
    String regex = "^(-?\\d+)(\\.\\d+)?$";
    return Pattern.compile(regex).matcher(str).matches();
  }

  public static boolean isInteger(String str) {
    // Accepts only an optional minus and digits: "-7" matches, while "+7", "7.0" and the empty
    // string do not.
    String regex = "^-?\\d+$";
    return Pattern.compile(regex).matcher(str).matches();
  }

  /**
   * Shared by every call of showToast, which creates the Toast on first use and afterwards only
   * replaces its text, so repeated calls reuse one Toast instead of making one per message.
   */
  public static Toast toast;
  public static void showToast(String msg) {
    if (toast == null) {
      toast = Toast.makeText(getApp(), msg, Toast.LENGTH_SHORT);
    }
    toast.setText(msg);
    toast.show();
  }

  // 根据手机的分辨率从 px(像素) 的单位转成为 dp
  public static int pxToDp(int value) {
    final float scale = getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to the nearest dp: 100 px at density 2.75 gives 36.36
    // + 0.5, cast to 36.
    return (int) (value / scale + 0.5f);
  }

  public static int spToPx(float sp) {
    // The cast truncates applyDimension's float, unlike spToPxDisplay, which adds 0.5 to round: 10
    // sp at scale 2.75 gives 27 here and 28 there.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, MyApplication.getInstance().getResources().getDisplayMetrics());
  }
  /**
   * 读取字节流为字节数组
   *
   * @param inStream 输入流，读取完毕后关闭
   */
  public static byte[] readStream(InputStream inStream) throws Exception {
    // Copies in 1024-byte chunks until read returns -1, so an empty stream yields a zero-length
    // array; the input stream is closed here, so callers must not read from it afterwards.
    byte[] buffer = new byte[1024];
    int len = -1;
    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
    while ((len = inStream.read(buffer)) != -1) {
      outStream.write(buffer, 0, len);
    }
    byte[] data = outStream.toByteArray();
    outStream.close();
    inStream.close();
    return data;
  }

  public static void removeFromParent(View view) {
    ViewParent parent = view.getParent();
    // A view with no parent, or whose parent is not a ViewGroup, is left as it is.
    if (parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(view);
    }
  }

  public static void setSpannedHint(int textSize, TextView tv, int strResId) {
    Resources resources = getResources();
    SpannableString hint = new SpannableString(resources.getString(strResId));
    // The true flag makes textSize a dp value; the span covers the whole hint text.
    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
    hint.setSpan(sizeSpan, 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tv.setHint(new SpannedString(hint));
  }

  public static int spToPxDisplay(float sp) {
    // Rounds scaledDensity times sp to the nearest pixel by adding 0.5 before the cast.
    return (int) (MyApplication.getInstance().getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
  }

  public static void startActivity(Activity activity, Class<?> clazz) {
    // The application context only supplies the package for the target class; the launch itself
    // goes through the given activity.
    activity.startActivity(new Intent(getApp(), clazz));
  }

  public static void makeFullscreenWindow(Activity act) {
    WindowManager.LayoutParams lp = act.getWindow().getAttributes();
    // Clears FLAG_FULLSCREEN first, then lets the window lay out over the whole screen and past
    // its limits, so content can reach under the system bars while they stay shown.
    lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
    act.getWindow().setAttributes(lp);
    act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }

  public static Drawable tintDrawable(Drawable drawable, int color) {
    // Callers must use the returned drawable, since the tint is set on the wrapper, which can be a
    // different object from the argument.
    Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
    DrawableCompat.setTint(wrappedDrawable, color);
    return wrappedDrawable;
  }

  public static Drawable tintDrawableList(Drawable drawable, ColorStateList color) {
    // Same as tintDrawable but with a ColorStateList, so the tint can change with the drawable's
    // state.
    Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
    DrawableCompat.setTintList(wrappedDrawable, color);
    return wrappedDrawable;
  }

  /**
   * 设置语言
   *
   * @param lang 语言编码
   */
  public static void setLocale(Context context, String lang) {
    // Read before config is changed, so it holds the language in effect when the method is
    // entered.
    String currLang = AndroidUtils.getLanguage(context);
    Resources resources = context.getResources();//获得res资源对象
    Configuration config = resources.getConfiguration();//获得设置对象
    DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
    // An empty or null code leaves the configuration untouched.
    if (TextUtils.isEmpty(lang)) {
      return;
    }
    Locale locale = AndroidUtils.localeFromCode(lang);
    // An unknown code keeps the existing locale, whose language then equals currLang, so the
    // method returns below without updating anything.
    if (locale != null) {
      config.locale = locale;
    }
    String newLang = config.locale.getLanguage();
    // Example: code "0007" while the app shows English gives "ru", which differs from "en", so the
    // default locale and resources are updated; a second call with "0007" stops here.
    if (currLang.equals(newLang)) {
      return;
    }
    Locale.setDefault(config.locale);
    resources.updateConfiguration(config, dm);
  }

  public static File compressImageUri(Uri imgUri, int maxSize) {
    String path =imgUri.getPath();
    File file = new File(path);

    long originLength = file.length();
    // maxSize is in kilobytes: with maxSize 100, any file under 102400 bytes comes back unchanged.
    if (originLength < maxSize * 1024) {
      return file;
    }
    //如果是压缩的拍照
    File compressFile;
    BitmapFactory.Options options = new BitmapFactory.Options();
    // 设置为true,decodeFile先不创建内存  
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    int originHeight = options.outHeight;
    int originWidth = options.outWidth;

    // 防止OOM发生  
    double sampleFactor = Math.sqrt((float) originLength / (float) (maxSize * 1024));
    int newHeight = (int) (originHeight / sampleFactor);
    int newWidth = (int) (originWidth / sampleFactor);
    options.outHeight = newHeight;
    options.outWidth = newWidth;
    // The factor is the square root of the size ratio because pixel count scales with both sides:
    // a 400 KB file with maxSize 100 gives ratio 4, factor 2.0, and inSampleSize (int)(2.5) = 2.
    options.inSampleSize = (int) (sampleFactor + 0.5D);
    // 这里一定要将其设置回false，因为之前我们将其设置成了true  
    // 否则无法进行读取图片之类的操作  
    options.inJustDecodeBounds = false;
    // Decodes the pixels for real at the reduced sample size set above.
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    // The compressed copy goes to a new file in the public Pictures directory; the source file is
    // left in place. A file that does not decode, or no new file to write to, comes back as it
    // is.
    Uri compressUri = bitmap == null ? null : createImageUri();
    if (compressUri == null) {
      return file;
    }
    compressFile = new File(compressUri.getPath());
    FileOutputStream stream;
    try {
      stream = new FileOutputStream(compressFile);
      // JPEG at quality 80; an IOException is printed and not rethrown, and compressFile is still
      // returned.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
      stream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    // 如果已经回收就不回收了
    if(!bitmap.isRecycled()){
      bitmap.recycle();
    }else{
      //如果已经回收了，，继续使用
      File copiedFile = new File(createImageUri().getPath());
      copyFile(compressFile, copiedFile);
      compressFile = copiedFile;
    }
    return compressFile;
  }

  /**
   * Same sampling steps and worked numbers as compressImageUri, starting from a plain file path;
   * here the recycle step runs inside the try, after the stream is closed.
   */
  public static File compressImagePath(String path, int maxSize) {
    File file = new File(path);

    long originLength = file.length();
    // maxSize is again in kilobytes; a file below that size is returned as it is.
    if (originLength < maxSize * 1024) {
      return file;
    }
    //如果是压缩的拍照
    File compressFile = file;
    BitmapFactory.Options options = new BitmapFactory.Options();
    // 设置为true,decodeFile先不创建内存  
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    int originHeight = options.outHeight;
    int originWidth = options.outWidth;

    // 防止OOM发生  
    double sampleFactor = Math.sqrt((float) originLength / (float) (maxSize * 1024));
    int newHeight = (int) (originHeight / sampleFactor);
    int newWidth = (int) (originWidth / sampleFactor);
    options.outHeight = newHeight;
    options.outWidth = newWidth;
    options.inSampleSize = (int) (sampleFactor + 0.5D);
    // 这里一定要将其设置回false，因为之前我们将其设置成了true  
    // 否则无法进行读取图片之类的操作  
    options.inJustDecodeBounds = false;
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    // A file that does not decode, or no new file to write to, returns the source file unchanged.
    Uri compressUri = bitmap == null ? null : createImageUri();
    if (compressUri == null) {
      return file;
    }
    compressFile = new File(compressUri.getPath());
    FileOutputStream stream;
    try {
      stream = new FileOutputStream(compressFile);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
      stream.close();
      if(bitmap != null && !bitmap.isRecycled()){
        bitmap.recycle();
      }else{
        //如果已经回收了，，继续使用
        File copiedFile = new File(createImageUri().getPath());
        copyFile(compressFile, copiedFile);
        compressFile = copiedFile;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return compressFile;
  }


  /**
   * 使用 java.nio.channels.FileChannel 复制文件
   *
   * @param source 源文件
   * @param target 目标文件
   */
  private static void copyFile(File source, File target) {
    // transferFrom copies the whole source starting at position 0; IOExceptions are printed rather
    // than thrown, and both channels are closed in the finally block.
    FileChannel in = null;
    FileChannel out = null;
    try {
      in = new FileInputStream(source).getChannel();
      out = new FileOutputStream(target).getChannel();
      out.transferFrom(in, 0, in.size());
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        in.close();
        out.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public static Uri createImageUri() {
    // Names the file JPEG_ plus the current time to the second; createTempFile adds a unique part
    // before ".jpg", so two calls in the same second still get separate files.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    // The public Pictures directory on shared storage; if the file cannot be created there, the
    // IOException is printed and null is returned.
    File storageDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES);
    File image = null;
    try {
      image = File.createTempFile(imageFileName,  /* prefix */
              ".jpg",         /* suffix */
              storageDir /* directory */
      );
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Gives a file: Uri, whose getPath() is the absolute path that the compress methods turn back
    // into a File, or null when the file could not be created.
    return image == null ? null : Uri.fromFile(image);
  }

  public static Bitmap decodeBitmap(byte[] data, int position, int length) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Decodes the slice data[position, position + length) at full size; bytes that are not an
    // image give null.
    options.inSampleSize = 1;
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeByteArray(data, position, length, options);
  }

  public static int dpToPx(float dp) {
    final float scale = getResources().getDisplayMetrics().density;
    // Example: 16 dp at density 2.75 gives 44.0 + 0.5, cast to 44.
    return (int) (dp * scale + 0.5f);
  }

  /**
   *  根据layout的字符串名字取到资源文件中的取值
   *
   * @param layoutStr layout的字符串名字
   * @return layoutId
   */
  public static int getLayoutId(String layoutStr) {
    // Returns 0 when no layout has that name; getLayoutIdByName does the same lookup.
    return getResources().getIdentifier(layoutStr, "layout", getApp().getPackageName());
  }

  /**
   * 通过页面的layout设置资源文件后，初始化资源文件中的id标示，
   *
   * @param resource 页面对象
   * @param id 设置的资源值
   */
  public static <T extends View> T findView(Activity resource, int id) {
    // The view type is inferred from the caller's variable, so a wrong type fails with
    // ClassCastException at the assignment.
    return resource.findViewById(id);
  }

  /**
   * 从dialog的layout 中找出某个资源的view控件
   */
  public static <T extends View> T findDialogView(Dialog dialog, int id) {
    return dialog.findViewById(id);
  }

  /**
   * 从当前view对象找出相应的ID
   *
   * @param resource 父级view对象
   * @param id 子视图的id映射
   */
  public static <T extends View> T findChildView(View resource, int id) {
    return resource.findViewById(id);
  }

  /**
   * 根据android的 布局文件 layout中的id字符串值取到id，并且拿到对应的响应的view对象
   *
   * @param resource 页面对象
   * @param idViewStr layout中的id字符串值，可以根据字符串找到对应的id，
   * @return 视图对象
   */
  public static <T extends View> T findViewByName(Activity resource, String idViewStr) {
    // An id name that does not exist resolves to id 0 before the view search.
    return resource.findViewById(getResources().getIdentifier(idViewStr, "id", getApp().getPackageName()));
  }

  public static <T extends View> T findChildViewByName(View resource, String idViewStr) {
    return resource.findViewById(getResources().getIdentifier(idViewStr, "id", getApp().getPackageName()));
  }

  public static MyApplication getApp() {
    return MyApplication.getInstance();
  }

  public static boolean isNull(Object obj) {
    return null == obj;
  }

  public static int getBackgroundDrawableId(int index) {
    // For example, index 3 looks up the drawable "bg_3"; a missing name yields 0.
    return getDrawableId(String.format("bg_%s", index));
  }

  public static int getWidgetBackgroundDrawableId(int index) {
    // Index 5 looks up the drawable "wbg_5"; as with the plain background, a missing name yields
    // 0.
    return getDrawableId(String.format("wbg_%s", index));
  }

  public static int getColor(int id) {
    return getResources().getColor(id);
  }

  public static int getColorByName(String name) {
    // A missing color name resolves to id 0, and getColor then throws Resources.NotFoundException.
    return getColor(getResources().getIdentifier(name, "color", getApp().getPackageName()));
  }

  public static String getLanguage(Context context) {
    // Only the language part, such as "en" or "ru", without the country; setLocale compares these
    // values.
    return context.getResources().getConfiguration().locale.getLanguage();
  }

  public static float getDimenByName(String dimenStr) {
    // Returns the dimension scaled to pixels as a float; an unknown name resolves to id 0, and
    // getDimension then throws.
    return AndroidUtils.getResources().getDimension(AndroidUtils.getResources().getIdentifier(dimenStr, "dimen", AndroidUtils.getApp().getPackageName()));
  }

  public static int getDimensionPixelSize(int resId) {
    // The cast truncates the pixel value: 10.8 px becomes 10.
    return (int) getResources().getDimension(resId);
  }


  public static int getDrawableId(String idStr){
    return getResources().getIdentifier(idStr,"drawable", getApp().getPackageName());
  }

  public static Drawable getDrawable(int drawableId){
    return getResources().getDrawable(drawableId);
  }

  /**
   * 通过语言编码获取语言
   */
  public static Locale localeFromCode(String lang) {
    // Four codes are mapped; any other value, or an empty or null one, gives null, which setLocale
    // treats as no change.
    if (!TextUtils.isEmpty(lang)) {
      if (lang.equals("0086")) {
        return Locale.CHINA;
      } else if (lang.equals("0001")) {
        return Locale.ENGLISH;
      } else if (lang.equals("0007")) {
        return new Locale("ru", "RU");
      } else if (lang.equals("0034")) {
        return new Locale("es", "ES");
      }
    }
    return null;
  }

  public static int getLayoutIdByName(String layoutStr) {
    return getResources().getIdentifier(layoutStr, "layout", getApp().getPackageName());
  }

  public static Resources getResources() {
    // Most helpers here read resources through this application-wide instance rather than through
    // an activity's resources.
    return MyApplication.getInstance().getResources();
  }

  public static int getScreenHeight(){
    // Height in raw pixels, read from the same application display metrics as getScreenWidth.
    return getResources().getDisplayMetrics().heightPixels;
  }
}
