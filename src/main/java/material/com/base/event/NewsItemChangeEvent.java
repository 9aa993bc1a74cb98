/*
 * Empty event class with no fields or methods.
 */
package material.com.base.event;

public class NewsItemChangeEvent {
}
