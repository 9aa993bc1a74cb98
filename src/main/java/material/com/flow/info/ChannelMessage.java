/*
 * Carries one text string, stored by the constructor in a public, reassignable field.
 */
package material.com.flow.info;

public class ChannelMessage {
    public String txt;

    public ChannelMessage(String txt) {
        this.txt = txt;
    }
}
