/*
 * Integer identifiers for binding variables: all is zero, handler one, news two; NewsItemBinding
 * matches them.
 */
package material.com.news;

public class BR {
    public static final int _all = 0;
    public static final int handler = 1;
    public static final int news = 2;
}
