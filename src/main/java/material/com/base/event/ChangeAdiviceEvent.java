/*
 * Event object carrying a single public, mutable url string.
 */
package material.com.base.event;

public class ChangeAdiviceEvent {

    public String url;

    public ChangeAdiviceEvent(String url) {
        this.url = url;
    }
}
