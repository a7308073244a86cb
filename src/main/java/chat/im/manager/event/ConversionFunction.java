/*
 * Event object carrying one public int type, readable through getType and printed by toString.
 */
package chat.im.manager.event;

/**
 * @类名：ConversionFunction
 * @包名: chat.im.manager.event
 */
public class ConversionFunction {
    public ConversionFunction(int type) {
        this.type = type;
    }

    public int type;

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ConversionFunction{" +
                "type=" + type +
                '}';
    }
}
