/*
 * Defines the operations an implementation provides: creating a ThirdInfoEntity, logging in,
 * sharing a ShareEntity with results delivered through callbacks, and an onDestroy teardown hook.
 */
package com.pelnemex.man.socialHelper;

import com.pelnemex.man.socialHelper.callback.SocialLoginCallback;
import com.pelnemex.man.socialHelper.callback.SocialShareCallback;
import com.pelnemex.man.socialHelper.entities.ShareEntity;
import com.pelnemex.man.socialHelper.entities.ThirdInfoEntity;

public interface ISocial {

    ThirdInfoEntity createThirdInfo();

    void login(SocialLoginCallback callback);

    void share(SocialShareCallback callback, ShareEntity param);
    
    void onDestroy();


}
