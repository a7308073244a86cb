/*
 * Has no fields. The two-int constructor has an empty body, so instances carry no values.
 */
package app.model.error;

public class IntPair {
    public IntPair(int a,int b){
    }
}
