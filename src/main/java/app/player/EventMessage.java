/*
 * Carries an integer code and an optional payload; setCode returns this so it can be chained right
 * after new.
 */
package app.player;

public class EventMessage {
    public int code;
    public Object data;

    public EventMessage setCode(int code) {
        this.code = code;
        return this;
    }
}
