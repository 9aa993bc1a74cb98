package material.com.news.handler;

/**
 * The news_item layout's handler variable; the layout binds none of its events.
 */
public class NewsEventHandler {
}
