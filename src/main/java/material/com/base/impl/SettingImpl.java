/*
 * Interface that takes one content string through setData.
 */
package material.com.base.impl;

public interface SettingImpl {
    void setData(String content);
}
