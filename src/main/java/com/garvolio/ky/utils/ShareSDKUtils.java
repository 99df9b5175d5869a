/*
 * Builds ShareSDK share parameters for Sina Weibo, QQ Zone, QQ, WeChat and WeChat Moments. Each
 * method then fetches the platform, attaches the caller's listener and calls share, and the result
 * reaches the caller only through that listener. The QQ and WeChat methods take title,
 * description, image and link in that order, but shareSina takes the image before the description
 * link, so argument order differs between them.
 */
package com.garvolio.ky.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 关于sharesdk分享工具类
 *
 */

public class ShareSDKUtils {

    //新浪微博
    public static void shareSina(String titleName,String imageUrl,String discribeUrl,PlatformActionListener listener){
        // The text is the title and the link joined with no separator, and the image is added only
        // when given.
        Platform.ShareParams sp = new Platform.ShareParams();
        //分享文本
        sp.setText(titleName+discribeUrl);
        if (imageUrl != null){
            //分享网络图片
            sp.setImageUrl(imageUrl);
        }
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(listener);
        //执行图文分享
        weibo.share(sp);
    }

    //QQ空间
    public static void shareQzone(String titleName,String discribeUrl,String imageUrl,String titleUrl,PlatformActionListener listener){
        // Title and description are always set, while the title link and image are added only when
        // non-null.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(titleName);
        sp.setText(discribeUrl);
        if(titleUrl!=null){
            sp.setTitleUrl(titleUrl);
        }
        if(imageUrl!=null){
            sp.setImageUrl(imageUrl);
        }
        Platform qzone = ShareSDK.getPlatform (QZone.NAME);
        qzone.setPlatformActionListener(listener);
        qzone.share(sp);
    }

    //QQ
    public static void shareQQ(String titleName,String discribeUrl,String imageUrl,String titleUrl,PlatformActionListener listener){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(titleName);
        sp.setText(discribeUrl);
        if(titleUrl!=null){
            sp.setTitleUrl(titleUrl);
        }
        if(imageUrl!=null){
            sp.setImageUrl(imageUrl);
        }
        // Uses the same parameters as shareQzone, sent to QQ instead.
        Platform qq = ShareSDK.getPlatform (QQ.NAME);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    //朋友圈
    public static void shareWXM(String titleName,String discribeUrl,String imageUrl,String titleUrl,PlatformActionListener listener){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(titleName);
        sp.setText(discribeUrl);
        if(imageUrl!=null){
            sp.setImageUrl(imageUrl);
        }
        // Shared as a web page card whose link is titleUrl.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(titleUrl);
        // This method and shareWX differ only in the target platform, WechatMoments versus Wechat.
        Platform weixin = ShareSDK.getPlatform (WechatMoments.NAME);
        weixin.setPlatformActionListener(listener);
        weixin.share(sp);
    }

    //微信
    public static void shareWX(String titleName,String discribeUrl,String imageUrl,String titleUrl,PlatformActionListener listener){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(titleName);
        sp.setText(discribeUrl);
        if(imageUrl!=null){
            sp.setImageUrl(imageUrl);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(titleUrl);
        Platform weixin = ShareSDK.getPlatform (Wechat.NAME);
        weixin.setPlatformActionListener(listener);
        weixin.share(sp);
    }

    //微信唤醒
    public static void shareWeiXinAwaken(String discripte,PlatformActionListener listener){
        // A plain text share: only the text is set, with no share type, title, link or image.
        Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(discripte);
        Platform weixin = ShareSDK.getPlatform (Wechat.NAME);
        weixin.setPlatformActionListener(listener);
        weixin.share(sp);
    }

    //QQ唤醒
    public static void shareQQAwaken(String discripte,PlatformActionListener listener){
        Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(discripte);
        // The same text-only share as the WeChat version, sent to QQ.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }
}
