/*
 * Shows a non-dismissable-by-outside-tap dialog with a message and a looping Lottie animation
 * while work runs. showProgress starts the dialog and the animation, and dismissProgress closes
 * the dialog only if it is showing. Several alias methods forward to those two so callers can use
 * whichever name they expect.
 */
package app.dialog3;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import common.app.R;

public class ProgressDialog2 {
    private Dialog dialog;
    private TextView messageView;
    private AnimationDrawable animationDrawable = null;
    private LottieAnimationView animationView;
    public ProgressDialog2(Context context, String message){
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progress_view, null);
        messageView = v.findViewById(R.id.progress_messagess);
        messageView.setText(message);
        animationView=v.findViewById(R.id.animation_view);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(v);
        // Outside taps do nothing, so the dialog stays until code dismisses it.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismissProgress(){
        if(dialog.isShowing()){
            // Any exception thrown while dismissing is caught and ignored, so callers never see
            // it.
            try {
                dialog.dismiss();
                if(animationDrawable != null) {
                    animationDrawable.stop();
                }
            }catch (Exception e){

            }
        }
    }

    public boolean isShowing(){
        if(dialog.isShowing()){
            return true;
        }
        return false;
    }

    /**
     * Any exception thrown by show or by starting the animation is caught and ignored.
     */
    public void showProgress(){
        try {
            dialog.show();
            if(animationView!=null){
                // INFINITE makes the animation loop for as long as the dialog is up instead of
                // playing once.
                animationView.setRepeatCount(ValueAnimator.INFINITE);
                animationView.playAnimation();
            }
            if(animationDrawable != null) {
                animationDrawable.setOneShot(false);
                animationDrawable.start();
            }
        }catch (Exception e){

        }
    }

    /**
     * Can be called while showing to change the text in place.
     */
    public void setMessage(String message){
        messageView.setText(message);
    }

    // Other names callers use for showProgress and dismissProgress.
    public void show() {
        showProgress();
    }

    public void showDialog() {
        showProgress();
    }

    public void showLoading() {
        showProgress();
    }

    public void dismiss() {
        dismissProgress();
    }

    public void dismissDialog() {
        dismissProgress();
    }

    public void dismissLoading() {
        dismissProgress();
    }

    public void hideLoading() {
        dismissProgress();
    }
}
