/*
 * A wheel entry whose identity rests only on key: equals and hashCode both use the key, two null
 * keys count as equal, and toString shows the value.
 */
package com.car.cjj.android.component.view.wheel;

/**
 * 滚轮中的一项：key为取值，value为显示的文字；key相同即视为同一项
 */
public class WheelBean {
    private String key;
    private String value;

    public WheelBean() {
    }

    public WheelBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WheelBean)) {
            return false;
        }
        String k = getKey();
        // Compares keys without failing on null; since instanceof is used, a subclass instance
        // with the same key is also equal.
        return k == null ? ((WheelBean) o).getKey() == null : k.equals(((WheelBean) o).getKey());
    }

    @Override
    public int hashCode() {
        return getKey() == null ? 0 : getKey().hashCode();
    }

    @Override
    public String toString() {
        return getValue();
    }
}
