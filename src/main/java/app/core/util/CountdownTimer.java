/*
 * Counts a whole number of steps down on a Handler, reporting each remainder split into days,
 * hours, minutes and seconds, then calls onFinish. start stores the count, listener and delay and
 * posts the first tick, and each tick reposts itself until the count reaches zero. stop removes
 * the pending tick and drops the listener.
 */
package app.core.util;

import android.os.Handler;

public class CountdownTimer {
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * timer, and ticks run on that thread.
     */
    private Handler handler = new Handler();
    private CountdownListener listener;


    private long endMills = 0;

    private long interval = 1000 ;


    public CountdownTimer(  ){

    }



    public interface CountdownListener{
        void onTick(int day,int   hour, int minute,int second);
        void onFinish();
    }


    public void stop(){
        if(handler != null){
            handler.removeCallbacks(tickTask);
        }
        if(listener !=null){
            listener = null;
        }

    }



    public void start(long endMills, CountdownListener listener,long interval){
        this.endMills = endMills;
        this.listener = listener;
        this.interval =interval;
        handler.postDelayed(tickTask, interval);

    }

    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Example: a count of 90061 becomes 90060, which splits into 1 day, 1 hour, 1
                // minute and 0 seconds.
                endMills= endMills-1;
                Long temp = endMills;
                int sec = temp.intValue();
                int minutes = 0;
                if(sec>=60){
                    minutes = sec / 60;
                    sec = sec % 60;
                }
                int hour = 0;
                if(minutes>=60){
                    hour    =  minutes /60;
                    minutes = minutes %60;
                }

                int day = 0;
                if(hour>=24){
                    day  = hour /24;
                    hour = hour %24;
                }
                if(listener != null){
                    listener.onTick(day,hour, minutes,sec);
                }
                if(endMills>0){
                    handler.postDelayed(tickTask, interval);
                }
                else{
                    handler.removeCallbacks(tickTask);
                    listener.onFinish();

                }


            } catch (Exception e) {
            }

        }
    };

}
