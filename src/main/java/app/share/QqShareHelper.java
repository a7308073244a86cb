/*
 * Wraps a Tencent instance made from the given app id and sends image or web shares to QQ. Both
 * methods fill a Bundle with the share fields, pick cflag from shareType, and pass the listener to
 * shareToQQ so it receives the result.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

/**
 * <br>类描述:QQ分享辅助类
 */
public class QqShareHelper {
	
	public Tencent tencent;

	public QqShareHelper(Context context,String appId){
		tencent = Tencent.createInstance(appId, context);	
	}
	 /**
   * 分享图片
  **/ 
  
  public void shareImageToQQ(int shareType,String localImageUrl,String appName,String title,String targetUrl,Context context,QqUiListener listener){
  	Bundle params = new Bundle();
  	params.putString("imageLocalUrl", localImageUrl);
  	params.putString("appName", appName);
  	params.putInt("req_type", 5);
  	// shareType 1 puts cflag 2, and any other value puts cflag 1. The context is cast to Activity,
  	// so a non-Activity context throws ClassCastException.
  	if(shareType == 1){
  		params.putInt("cflag", 2);
  		tencent.shareToQQ((Activity) context, params, listener);
  	}else{
  		params.putInt("cflag", 1);
  		tencent.shareToQQ((Activity) context, params, listener);
  	}
  }
  
   /**
   * 分享网页
  **/ 
  
  public void shareWebToQQ(int shareType,String title,String summary,String targetUrl,String imageUrl,Context context,QqUiListener listener){  	 
    Bundle params = new Bundle();
    // req_type is 1 here and 5 in the image share, which tells shareToQQ which kind of share the
    // Bundle holds.
    params.putInt("req_type", 1);
    params.putString("title", title);
    params.putString("summary", summary);
    params.putString("targetUrl", targetUrl);
    params.putString("imageUrl", imageUrl);
    params.putString("appName", "");
    if(shareType == 1){
  		params.putInt("cflag", 2);
  		tencent.shareToQQ((Activity) context, params, listener);
  	}else{
  		params.putInt("cflag", 1);
  		tencent.shareToQQ((Activity) context, params, listener);
  	}
  }
   
  
}
