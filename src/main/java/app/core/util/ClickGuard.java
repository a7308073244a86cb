/*
 * Reports a fast click for calls within 500 ms of the last accepted call; only accepted calls move
 * the shared static timestamp.
 */
package app.core.util;

public class ClickGuard {
    public static long lastClickTime = 0;

    public static boolean isFastClick(){
        long currTime = System.currentTimeMillis();
        if( currTime - lastClickTime > 500){
            lastClickTime = currTime;
            return false;
        }
        return true;
    }
}
