package material.com.base.utils;

public class ShareDataUtil {

}
