/*
 * Lets the user share either a snapshot of a supplied view or a link or card for the app, to QQ,
 * QZone, WeChat or Moments. share(title) shows a picker whose four options set shareType from 0 to
 * 3; share(int) sets it directly. Both routes go through requestStoragePermission, which asks for
 * storage access first when requestPermission is set and then calls performShare. performShare
 * picks snapshot sharing when directShare is true and link or card sharing otherwise. The social
 * helper reports results through socialError and shareSuccess, which pass them on to the
 * ShareCallback.
 */
package app.ui;

import com.pelnemex.man.utils.CashConfig;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.pelnemex.man.R;
import com.pelnemex.man.socialHelper.SocialHelper;
import com.pelnemex.man.socialHelper.callback.SocialShareCallback;
import com.pelnemex.man.socialHelper.entities.QQShareEntity;
import com.pelnemex.man.socialHelper.entities.ShareEntity;
import com.pelnemex.man.socialHelper.entities.WXShareEntity;
import com.pelnemex.man.utils.SocialUtil;
import com.pelnemex.man.utils.ZImageTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog implements SocialShareCallback {

    private ShareCallback callback;
    /**
     * Written before the permission request and read only later, when performShare runs. If it is
     * never set, the default 0 selects QQ.
     */
    private int shareType = 0;
    private Activity activity;
    private boolean requestPermission = true;
    private boolean directShare = true;
    /**
     * Can be null, so each share method builds its content and then returns without sharing when
     * no helper is present.
     */
    public SocialHelper shareService;

    public ShareDialog(ShareCallback callback,Activity activity,boolean requestPermission,boolean directShare){
        this.callback = callback;
        this.activity = activity;
        this.requestPermission = requestPermission;
        this.directShare = directShare;
        shareService = SocialUtil.INSTANCE.socialHelper;
    }

    /**
     * When requestPermission is false, the share runs at once. When it is true, permission is
     * requested even for the link and card paths, which write no file.
     */
    private void requestStoragePermission(){
        if (requestPermission) {
            XXPermissions.with(activity)
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted,boolean isAll) {
                            // isAll is false when only part of the storage group was granted. The
                            // retry button calls this method again, so the user can repeat the
                            // request as often as they like.
                            if (isAll) {
                                performShare();
                            } else {
                                new AlertBuilder(activity,"需要您授予获取存储权限以便分享图片")
                                        .setTitle("温馨提示")
                                        .setPositiveButton((dialog, which) -> {
                                            dialog.cancel();
                                            requestStoragePermission();
                                        }, "授权")
                                        .setNegativeButton((dialog, which) -> {
                                            dialog.cancel();
                                        }, "取消").show();
                            }
                        }

                        @Override
                        public void noPermission(final List<String> denied,boolean isNeverAsk) {
                            // When the system will no longer prompt, the positive button opens the
                            // settings screen instead of asking again. Nothing here resumes the
                            // share afterwards, so the user must choose share again.
                            if (isNeverAsk) {
                                new AlertBuilder(activity,"被永久拒绝授权，请手动授予存储权限")
                                        .setTitle("温馨提示")
                                        .setPositiveButton((dialog, which) -> {
                                            dialog.cancel();
                                            XXPermissions.gotoPermissionSettings(activity);
                                        }, "授权")
                                        .setNegativeButton((dialog, which) -> {
                                            dialog.cancel();
                                        }, "取消").show();
                            } else {
                                new AlertBuilder(activity,"需要您授予获取存储权限以便分享图片")
                                        .setTitle("温馨提示")
                                        .setPositiveButton((dialog, which) -> {
                                            dialog.cancel();
                                            requestStoragePermission();
                                        }, "授权")
                                        .setNegativeButton((dialog, which) -> {
                                            dialog.cancel();
                                        }, "取消").show();
                            }
                        }
                    });

        } else {
            performShare();
        }
    }

    public void share(String title) {
        Analytics.onEvent("shareApp");
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        View view = View.inflate(activity, R.layout.dialog_share_select, null);
        TextView dialogTitleTv = view.findViewById(R.id.tv_dialog_title);
        dialogTitleTv.setText(title);
        LinearLayout wechatLayout =  view.findViewById(R.id.wechatLayout);
        LinearLayout momentLayout =  view.findViewById(R.id.momentLayout);
        LinearLayout qqLayout =  view.findViewById(R.id.qqLayout);
        LinearLayout qzoneLayout =  view.findViewById(R.id.qzoneLayout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setView(view);
        // Each option sets shareType before requesting permission, because performShare reads the
        // field rather than taking a parameter.
        qqLayout.setOnClickListener(v -> {
            shareType = 0;
            requestStoragePermission();
            alertDialog.dismiss();
        });
        qzoneLayout.setOnClickListener(v -> {
            shareType = 1;
            requestStoragePermission();
            alertDialog.dismiss();
        });
        wechatLayout.setOnClickListener(v -> {
            shareType = 2;
            requestStoragePermission();
            alertDialog.dismiss();
        });
        momentLayout.setOnClickListener(v -> {
            shareType = 3;
            requestStoragePermission();
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    // shareType: 0 QQ, 1 QZone, 2 WeChat, 3 Moments
    private void performShare() {
       // A shareType outside 0 to 3 matches no branch, so nothing is shared.
       if(directShare){
           if(shareType==0){
               shareImage(false);
           }else if(shareType==1){
               shareImage(true);
           }else if(shareType==2){
               shareImageToWeChat(false);
           }else if(shareType==3){
               shareImageToWeChat(true);
           }
       }else{
           if(shareType==0){
               shareAppLink(false);
           }else if(shareType==1){
               shareAppLink(true);
           }else if(shareType==2){
               shareAppCard(false);
           }else if(shareType==3){
               shareAppCard(true);
           }
       }
    }

    /**
     * toQZone true builds list content for QZone; false builds single-image content for QQ.
     */
    private void shareImage(boolean toQZone) {
        // The toast appears before the capture and before the helper check, so it still shows when
        // shareService is null.
        ToastUtil.show(activity,"请稍后");
        // createShareImage returns its unchanged initial result if capture or writing fails, and
        // that value is still wrapped into the content.
        String path = createShareImage();
        ArrayList<String> paths = new ArrayList<>();
        paths.clear();
        paths.add(path);
        ShareEntity content;
        if(toQZone){
            // QZone content takes a list of paths, so the single path is wrapped in one.
            content = QQShareEntity.createImageInfoToQZone(paths);
        }else{
            content = QQShareEntity.createImageInfo(path,"时间规划局");
        }
        if (shareService == null) {
            return;
        }
        shareService.shareQQ(activity,content,this);
    }

    /**
     * Renders the callback's view to a bitmap, writes it as a PNG under AppConfig.storageDir and
     * returns the file's absolute path. On failure it shows a toast and returns the initial
     * result.
     */
    private String createShareImage() {
        String result = "";
        View view = callback.getShareView();
        Bitmap bitmap = ZImageTool.createBitmapFromView(view);
        // The share view is captured: the caller may show what it hid for the picture.
        callback.onShareViewCaptured();
        if (bitmap != null) {
            File dir = new File(AppConfig.storageDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The path is built by joining strings, so storageDir must end with a separator. For
            // example, "/a/b/" with the time 123 gives "/a/b/123.png".
            File file = new File( AppConfig.storageDir + System.currentTimeMillis() + ".png");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                // Set only after compress and flush have returned without throwing, so a failed
                // write leaves the initial result.
                result = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(activity, "生成图片失败");
            } finally {
                // Closes the stream on both success and failure. A failure to close is only logged
                // and does not change the result.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtil.show(activity,"生成图片失败");
        }
        return result;
    }

    /**
     * toQZone false builds single-image link content for QQ; true puts the same image URL into a list
     * for QZone.
     */
    private void shareAppLink(boolean toQZone) {
        LogUtil.d("share to qq");
        ShareEntity content;
        if(!toQZone){
            content = QQShareEntity.createImageTextInfo("时间规划局-记录我的秘密时光！", "http://info.appstore.vivo.com.cn/detail/2413465",CashConfig.shareIconUrl,"这个app记录了我好多秘密时光！太好用了！推荐给你！",  "时间规划局");
        }else{
            // QZone link content takes a list of image URLs, so the one icon URL is wrapped in a
            // list.
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(CashConfig.shareIconUrl);
            content = QQShareEntity.createImageTextInfoToQZone("时间规划局-记录我的秘密时光！", "http://info.appstore.vivo.com.cn/detail/2413465", imageUrls,"这个app记录了我好多秘密时光！太好用了！推荐给你！",  "时间规划局");
        }
        if (shareService == null) {
            return;
        }
        shareService.shareQQ(activity,content,this);
    }

    /**
     * isTimeLine true targets Moments and false targets WeChat.
     */
    private void shareImageToWeChat(boolean isTimeLine) {
        ToastUtil.show(activity,"请稍后");
        // Shares the capture path with shareImage, so a failed capture shows the same failure
        // toast before the content is built.
        String path = createShareImage();
        ShareEntity content = WXShareEntity.createImageInfo(isTimeLine,path);
        LogUtil.d(path);
        if (shareService == null) {
            return;
        }
        shareService.shareWX(activity,content,this);
    }

    private void shareAppCard(boolean isTimeLine) {
        // The thumbnail is a bundled drawable, so unlike the snapshot path this writes no file.
        ShareEntity content = WXShareEntity.createWebPageInfo(
                isTimeLine,
                "http://info.appstore.vivo.com.cn/detail/2413465",R.drawable.shareicon,
                "时间规划局-记录我的秘密时光！","这个app记录了我好多秘密时光！太好用了！推荐给你！");
        if (shareService == null) {
            return;
        }
        shareService.shareWX(activity,content,this);
    }

    @Override
    public void socialError(String errorCode) {
        // The error code is shown to the user as it arrives before it is forwarded.
        ToastUtil.show(activity, errorCode);
        callback.onShareFailed(errorCode);
    }

    @Override
    public void shareSuccess(int socialPlatform) {
        callback.onShareSuccess(socialPlatform);
    }

    /**
     * getShareView is read once per snapshot share. onShareViewCaptured follows straight after
     * rendering, before the file is written.
     */
    public interface ShareCallback{
        void onShareFailed(String errorCode);
        void onShareSuccess(int socialPlatform);
        View getShareView();
        void onShareViewCaptured();
    }

    public void release(){
        // Releases the helper taken at construction. This method performs no null check on
        // anything else.
        if(shareService!=null){
            shareService.release();
        }
    }

    /**
     * Skips the picker. The value must be 0 to 3 to match a branch in performShare.
     */
    public void share(int shareType) {
        this.shareType = shareType;
        requestStoragePermission();
    }

}
