/*
 * Mutable holder for a single int count, set at construction.
 */
package app.model.error;

public class Counter {
    public int count;
    public Counter(int count){
        this.count = count;
    }
}
