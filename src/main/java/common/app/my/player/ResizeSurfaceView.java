package common.app.my.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

import app.player.PlayerManager;

/**
 * SurfaceView that sizes itself to the aspect ratio of the video that PlayerManager reports, with
 * a transparent pixel format.
 */
public class ResizeSurfaceView extends SurfaceView {

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width_video = PlayerManager.getInstance().videoWidth;
        int height_video = PlayerManager.getInstance().videoHeight;

        // no video size yet: adopt the default sizes for the given specs
        int default_width = getDefaultSize(width_video, widthMeasureSpec);
        int default_height = getDefaultSize(height_video, heightMeasureSpec);
        int width_final = default_width;
        int height_final = default_height;

        // While either video side is zero or less, the defaults stand, which also keeps the
        // divisions below from dividing by zero.
        if (width_video > 0 && height_video > 0) {

            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int width_surface = MeasureSpec.getSize(widthMeasureSpec);

            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int height_surface = MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {

                // the size is fixed, shrink one side to keep the aspect ratio
                width_final = width_surface;
                height_final = height_surface;
                // Cross-multiplying compares the ratios in integers. Each product is two pixel
                // sizes and overflows int once both pass about 46,340. For example, a 1920x1080
                // video in 1000x1000 gives 1,920,000 > 1,080,000, so it is too tall and the height
                // becomes 1000*1080/1920 = 562. Integer division truncates the 562.5.
                if (width_video * height_surface < width_surface * height_video) {
                    // too wide, decrease width
                    width_final = width_video * height_surface / height_video;
                } else if (width_video * height_surface > width_surface * height_video) {
                    // too tall, decrease height
                    height_final = width_surface * height_video / width_video;
                }

            } else if (widthSpecMode == MeasureSpec.EXACTLY) {

                // only the width is fixed, adjust the height to match aspect ratio if possible
                width_final = width_surface;
                // adjust height if possible to match aspect ratio
                height_final = width_final * height_video / width_video;
                // Under UNSPECIFIED the computed height stands even if larger than the spec size.
                if (heightSpecMode == MeasureSpec.AT_MOST && height_final > height_surface) {
                    // couldn't match aspect ratio within the constraints
                    height_final = height_surface;
                }

            } else if (heightSpecMode == MeasureSpec.EXACTLY) {

                // only the height is fixed, adjust the width to match aspect ratio if possible
                height_final = height_surface;
                // adjust width if possible to match aspect ratio
                width_final = height_final * width_video / height_video;
                if (widthSpecMode == MeasureSpec.AT_MOST && width_final > width_surface) {
                    // couldn't match aspect ratio within the constraints
                    width_final = width_surface;
                }

            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width_final = width_video;
                height_final = height_video;
                // The height is clamped first and the width second. The width clamp recomputes the
                // height, so with a 1920x1080 video and AT_MOST 800x1000, the height goes 1080 to
                // 1000, then the width 1777 to 800, giving height 450.
                if (heightSpecMode == MeasureSpec.AT_MOST && height_final > height_surface) {
                    // too tall, decrease both width and height
                    height_final = height_surface;
                    width_final = height_final * width_video / height_video;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width_final > width_surface) {
                    // too wide, decrease both width and height
                    width_final = width_surface;
                    height_final = width_final * height_video / width_video;
                }
            }
        }
        // onMeasure must always end with setMeasuredDimension, or the View throws.
        setMeasuredDimension(width_final, height_final);
    }
}
